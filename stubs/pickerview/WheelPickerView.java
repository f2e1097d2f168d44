// Stand-in for Android-PickerView (com.contrarywind / bigkoo, not on Maven Central): the base of a
// picker, shown either in a dialog or attached to the options' decor view.
package pickerview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import picker.WheelPickerOptions;

public class WheelPickerView {
    public final WheelPickerOptions pickerOptions;
    /** Outer view: the dialog's content or the overlay added to the decor view. */
    public ViewGroup rootView;
    /** Holds the wheels and buttons. */
    public ViewGroup contentContainer;
    public Dialog dialog;
    public boolean showing;
    public Animation inAnimation;

    public WheelPickerView(WheelPickerOptions options) {
        this.pickerOptions = options;
        FrameLayout root = new FrameLayout(options.context);
        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(options.backgroundColor);
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        rootView = root;
        contentContainer = content;
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        inAnimation.setDuration(200);
        if (options.decorView == null && options.context instanceof Activity) {
            options.decorView = (ViewGroup) ((Activity) options.context).getWindow().getDecorView();
        }
        if (options.isDialog) {
            dialog = new Dialog(options.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
        }
    }

    public boolean isShowing() {
        if (pickerOptions.isDialog) {
            return dialog != null && dialog.isShowing();
        }
        // A picker that is not a dialog counts as showing only once a caller sets showing, since
        // there is no show() here, unlike the library's BasePickerView.
        return showing && rootView.getParent() != null;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (pickerOptions.decorView != null && rootView.getParent() != null) {
            // Removed at once, where the library first plays its out animation.
            pickerOptions.decorView.removeView(rootView);
        }
        showing = false;
    }
}
