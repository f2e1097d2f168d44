/*
 * Weak reference to a WebView, so holding one does not keep the view alive, and get() returns null
 * once the view has been collected.
 */
package webview.cache;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference<WebView> {

    public WebViewRef(WebView view) {
        super(view);
    }
}
