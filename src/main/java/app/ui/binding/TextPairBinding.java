/*
 * Binds a ConstraintLayout that holds two TextViews, firstText and secondText, each set once by
 * the constructor. getRoot returns the ConstraintLayout for a host to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {

  @NonNull public final ConstraintLayout root;

  @NonNull public final TextView firstText;

  @NonNull public final TextView secondText;

  public TextPairBinding(@NonNull ConstraintLayout root, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.root = root;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
