/*
 * Holds direct references to an overlay layout: a FrameLayout root, two ImageViews and a
 * RelativeLayout, all set once by the constructor and exposed as final fields. getRoot returns the
 * frame so a host can attach it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImageOverlayBinding implements ViewBinding {

  @NonNull public final FrameLayout root;

  @NonNull public final ImageView firstImage;

  @NonNull public final ImageView secondImage;

  @NonNull public final RelativeLayout relativeLayout;

  public ImageOverlayBinding(@NonNull FrameLayout root, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull RelativeLayout relativeLayout) {
    this.root = root;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
