package viewref;

import android.view.View;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

/**
 * 视图弱引用
 */

public class WebViewRef extends WeakReference<WebView> {

    /**
     *  视图弱引用构造函数
     * @param r - 被弱引用的视图
     */
    public WebViewRef(View r) {
        // The cast throws ClassCastException when the view is not a WebView.
        super((WebView) r);
    }

    /**
     *  视图弱引用构造函数
     * @param r - 被弱引用的视图
     */
    public WebViewRef(WebView r) {
        super(r);
    }
}
