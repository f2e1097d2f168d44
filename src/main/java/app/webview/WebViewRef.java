/*
 * Weak reference to a WebView; get() returns null once the view has been garbage-collected.
 */
package app.webview;

import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class WebViewRef extends WeakReference<WebView> {
    public WebViewRef(WebView webView) {
        super(webView);
    }
}
