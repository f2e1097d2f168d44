/*
 * Shows tracked views through the native bridge as one step of a SerialExecutor queue, skipping a
 * payload identical to the host's last rect. The background step compares the payload with
 * lastRect and records it. finish, reached through onPostExecute, marks matching views visible,
 * sends the string to setNativeViewHierarchy and frees the queue.
 */
package app.task;

import android.text.TextUtils;

import adviews.ViewReference;
import bridge.ViewHierarchyBridge;
import bridge.ViewRefRegistry;
import jsonutil.ViewRectJson;
import walker.RectHost;
import webview.WebViewHolder;

import java.util.HashSet;

import org.json.JSONObject;

public class ShowViewsTask extends ViewsTask {
    public ShowViewsTask(QueuedTask.TaskOwner taskOwner, HashSet<String> hashSet, JSONObject jSONObject, long j) {
        super(taskOwner, hashSet, jSONObject, j);
    }

    // Returns null when the payload matches the last one that was sent.
    @Override
    public Object doInBackground(Object[] objArr) {
        String str;
        if (ViewRectJson.isSameRect(this.payload, ((RectHost) this.host).lastRect)) {
            str = null;
        } else {
            ((RectHost) this.host).lastRect = this.payload;
            str = this.payload.toString();
        }
        return str;
    }

    @Override
    public void onPostExecute(Object obj) {
        finish((String) obj);
    }

    @Override
    public void finish(String str) {
        // A null result from a duplicate skips the bridge but still reaches the queue release
        // below.
        if (!TextUtils.isEmpty(str)) {
            ViewRefRegistry viewRefRegistry = ViewRefRegistry.instance;
            if (viewRefRegistry != null) {
                for (ViewReference viewReference : viewRefRegistry.getViewRefs()) {
                    if (this.viewIds.contains(viewReference.viewId)) {
                        WebViewHolder webView = viewReference.webView;
                        if (this.elapsed >= webView.minElapsed) {
                            // Unlike HideViewsTask, this sets the state and calls the bridge even
                            // when a view is already visible.
                            webView.adState = WebViewHolder.AdState.AD_STATE_VISIBLE;
                            ViewHierarchyBridge viewHierarchyBridge = ViewHierarchyBridge.instance;
                            viewHierarchyBridge.callNative(webView.getView(), "setNativeViewHierarchy", str);
                        }
                    }
                }
            }
        }
        // The queue is released on every path so that the next queued task can start.
        QueuedTask.QueueCallback queueCallback = this.queue;
        if (queueCallback != null) {
            SerialExecutor serialExecutor = (SerialExecutor) queueCallback;
            serialExecutor.active = null;
            serialExecutor.runNext();
        }
    }
}
