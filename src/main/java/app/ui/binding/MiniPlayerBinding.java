/*
 * Wraps the LinearLayout root of a small player layout as a ViewBinding, and getRoot returns that
 * root for a host to attach.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MiniPlayerBinding implements ViewBinding {

  @NonNull public final LinearLayout root;

  public MiniPlayerBinding(@NonNull LinearLayout root, @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull TextView label) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
