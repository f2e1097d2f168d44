package app.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * State of the keyboard-resize workaround that KeyboardHeightListener runs: the activity's content
 * view and its layout params, its full height and the status-bar height added back.
 */
public final class ActivityAnimUtils {
    public static View contentView;
    public static FrameLayout.LayoutParams layoutParams;
    public static boolean heightPending = true;
    public static int cachedRootHeight;
    public static int lastVisibleHeight;
    public static int heightOffset;

    /** Makes the content view of activity follow the soft keyboard. */
    public static void setup(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        heightOffset = activity.getResources().getDimensionPixelSize(resourceId);
        if (contentView != null && contentView.getViewTreeObserver().isAlive()) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(KeyboardHeightListener.INSTANCE);
        }
        contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        heightPending = true;
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(KeyboardHeightListener.INSTANCE);
            layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        }
    }
}
