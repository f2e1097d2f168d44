/*
 * Stores two TextView references, root and textView, each set once by the constructor. getRoot
 * hands back root as a plain View for a host to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The root of this view is {@code TextView} */
public final class TitleSubtitleBinding implements ViewBinding {

  @NonNull public final TextView root;

  @NonNull public final TextView textView;

  public TitleSubtitleBinding(@NonNull TextView root, @NonNull TextView textView) {
    this.root = root;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
