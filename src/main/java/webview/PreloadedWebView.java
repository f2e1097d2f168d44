/*
 * Wraps a WebView created on demand. load builds the view with JavaScript enabled, wraps it in a
 * WebViewRef, runs the script if one is set, walks the callbacks and then records a start time.
 * sendResponse copies the call message's handlers into a JSON body. destroy clears the reference
 * and destroys the view after a delay based on the time elapsed since loading.
 */
package webview;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import app.webview.WebViewRef;

import f6.CallMessage;
import f6.ResponseCallback;
import f6.ViewReference;

import g6.AppContextHolder;

import i6.ViewRectJson;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PreloadedWebView extends WebViewBase {
    public final Map<String, ResponseCallback> callbacks;
    public final String script;

    public WebView webView;
    /**
     * Stays null until load reaches its end; destroy then counts the elapsed time as 4000 ms,
     * which yields the 2000 ms minimum delay.
     */
    public Long startNanos = null;

    public PreloadedWebView(Map<String, ResponseCallback> callbacks, String script) {
        this.callbacks = callbacks;
        this.script = script;
    }

    @Override
    public void load() {
        webView = new WebView(AppContextHolder.instance.context);
        webView.getSettings().setJavaScriptEnabled(true);
        webViewRef = new WebViewRef(webView);

        if (webView != null && !TextUtils.isEmpty(script)) {
            // The script runs as a javascript: URL; a null or empty script skips this step.
            webView.loadUrl("javascript: " + script);
        }

        // A non-empty callback map ends here with a NullPointerException
        Iterator<String> iterator = callbacks.keySet().iterator();
        if (iterator.hasNext()) {
            String key = iterator.next();
            Objects.requireNonNull(callbacks.get(key));
            throw null;
        }

        startNanos = System.nanoTime();
    }

    @Override
    public void sendResponse(ViewReference viewReference, CallMessage callMessage) {
        JSONObject body = new JSONObject();

        Map<String, ResponseCallback> localCopy = Collections.unmodifiableMap(
                callMessage.handlers
        );

        for (String key : localCopy.keySet()) {
            ResponseCallback value = localCopy.get(key);
            // Each handler entry becomes a JSON field named after its map key, and the finished
            // body is sent with the original view reference and message.
            ViewRectJson.putField(body, key, value);
        }

        sendResponseWithBody(viewReference, callMessage, body);
    }

    @Override
    public void destroy() {
        webViewRef.clear();

        // Destroy 4 s after loading, but never sooner than 2 s from now
        long postDelayed = Math.max(
                4000L -
                        (startNanos == null ? 4000L :
                                TimeUnit.MILLISECONDS.convert(
                                        System.nanoTime() - startNanos,
                                        TimeUnit.NANOSECONDS
                                )
                        ),
                2000L
        );

        new Handler().postDelayed(new Runnable() {
            // The runnable copies the current view into its own field, so setting webView to null
            // afterwards does not stop the delayed destroy from reaching it.
            public final WebView webView;
            {
                webView = PreloadedWebView.this.webView;
            }

            @Override public void run() {
                webView.destroy();
            }
        }, postDelayed);

        webView = null;
    }
}
