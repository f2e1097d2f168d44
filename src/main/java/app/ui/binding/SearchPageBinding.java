/*
 * Gathers the views of a search page, each stored once by the constructor: an EditText for input,
 * an ImageButton, a MaterialButton, two RobotoRegularTextView labels, an ImageView, a LinearLayout
 * and a ViewPager2. getRoot returns the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.music.player.widget.RobotoMediumTextView;
import com.music.player.widget.RobotoRegularTextView;

public final class SearchPageBinding implements ViewBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final MaterialButton materialButton;

  /**
   * Callers read the typed query from this field, for example with editText.getText().toString().
   */
  @NonNull public final EditText editText;

  @NonNull public final ImageButton imageButton;

  @NonNull public final ImageView imageView;

  @NonNull public final LinearLayout linearLayout;

  @NonNull public final RobotoRegularTextView firstText;

  @NonNull public final RobotoRegularTextView secondText;

  /**
   * A ViewPager2 shows no pages until it is given an adapter, and this binding supplies only the
   * view.
   */
  @NonNull public final ViewPager2 viewPager;

  /**
   * Several parameters repeat a type, such as three RelativeLayouts and two ImageViews, so the
   * argument order must follow the layout. A swap compiles and passes the wrong view.
   */
  public SearchPageBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton materialButton,
      @NonNull EditText editText, @NonNull ImageButton imageButton, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull RelativeLayout relativeLayout3, @NonNull RobotoRegularTextView firstText,
      @NonNull RobotoRegularTextView secondText, @NonNull RobotoMediumTextView mediumText,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.materialButton = materialButton;
    this.editText = editText;
    this.imageButton = imageButton;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
