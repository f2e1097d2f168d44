/*
 * Binds a scrollable text layout whose root is a NestedScrollView, holding two
 * RobotoRegularTextView fields for its text. root and scrollView are separate fields of the same
 * type, and whether they point to one view depends on what the caller passes in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.music.player.widget.RobotoRegularTextView;

public final class ScrollTextBinding implements ViewBinding {

  @NonNull public final NestedScrollView root;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final RobotoRegularTextView firstText;

  @NonNull public final RobotoRegularTextView secondText;

  public ScrollTextBinding(@NonNull NestedScrollView root, @NonNull NestedScrollView scrollView,
      @NonNull RobotoRegularTextView firstText, @NonNull RobotoRegularTextView secondText) {
    this.root = root;
    this.scrollView = scrollView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
