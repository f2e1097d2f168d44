/*
 * Holds typed references for a card under a LinearLayout root. The card shows a title, subtitle
 * and footer text, an info panel with a cover image, and a WebView in its own container. The views
 * are passed to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class WebViewCardBinding implements ViewBinding {
    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final RelativeLayout infoPanel;

    @NonNull
    public final LinearLayout webContainer;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final WebView webView;

    /**
     * Parameter names differ from field names: artistText becomes subtitle, albumText becomes
     * footerText and coverUrlImage becomes coverImage, with the coverCard argument between
     * container and the image.
     */
    public WebViewCardBinding(@NonNull LinearLayout rootView, @NonNull TextView textView,
            @NonNull RelativeLayout infoLayout, @NonNull TextView artistText,
            @NonNull TextView albumText, @NonNull LinearLayout container,
            @NonNull CardView coverCard, @NonNull ImageView coverUrlImage,
            @NonNull WebView webView) {
        this.root = rootView;
        this.titleText = textView;
        this.infoPanel = infoLayout;
        this.subtitle = artistText;
        this.footerText = albumText;
        this.webContainer = container;
        this.coverImage = coverUrlImage;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
