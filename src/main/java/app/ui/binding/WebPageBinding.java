/*
 * Binds a page layout with a LinearLayout root, an ImageView and a WebView, each stored once.
 * Callers load content through webWebview, for example with webWebview.loadUrl(...), and attach
 * the page through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WebPageBinding implements ViewBinding {

  @NonNull public final LinearLayout root;

  @NonNull public final ImageView image;

  @NonNull public final WebView webWebview;

  public WebPageBinding(@NonNull LinearLayout root, @NonNull ImageView image,
      @NonNull WebView webWebview) {
    this.root = root;
    this.image = image;
    this.webWebview = webWebview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }
}
