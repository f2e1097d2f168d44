/*
 * Adapts an existing WebView to the shared base class by turning JavaScript on if it is off and
 * wrapping the view in a WebViewRef; a null view is still wrapped.
 */
package webview;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import app.webview.WebViewRef;

public class WebViewAdapter extends WebViewBase {

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewAdapter(WebView webView) {
        if (webView != null && !webView.getSettings().getJavaScriptEnabled()) {
            webView.getSettings().setJavaScriptEnabled(true);
        }
        webViewRef = new WebViewRef(webView);
    }
}
