/*
 * Hides tracked views through the native bridge as one step of a SerialExecutor queue. The
 * background step only turns the payload into a string. finish, reached through onPostExecute,
 * marks each matching view not visible and passes the string to setNativeViewHierarchy. It then
 * frees the queue for the next task.
 */
package app.task;

import adviews.ViewReference;
import bridge.ViewHierarchyBridge;
import bridge.ViewRefRegistry;
import webview.WebViewHolder;

import java.util.HashSet;

import org.json.JSONObject;

public class HideViewsTask extends ViewsTask {
    public HideViewsTask(QueuedTask.TaskOwner taskOwner, HashSet<String> hashSet, JSONObject jSONObject, long j) {
        super(taskOwner, hashSet, jSONObject, j);
    }

    @Override
    public Object doInBackground(Object[] objArr) {
        // Unlike ShowViewsTask, there is no comparison with lastRect, so every hide sends its
        // payload.
        return this.payload.toString();
    }

    @Override
    public void onPostExecute(Object obj) {
        finish((String) obj);
    }

    @Override
    public void finish(String str) {
        ViewRefRegistry viewRefRegistry = ViewRefRegistry.instance;
        if (viewRefRegistry != null) {
            for (ViewReference viewReference : viewRefRegistry.getViewRefs()) {
                if (this.viewIds.contains(viewReference.viewId)) {
                    WebViewHolder webView = viewReference.webView;
                    // A view is skipped until elapsed reaches its minElapsed. Views already not
                    // visible are also skipped, so the bridge is called only on a state change.
                    if (this.elapsed >= webView.minElapsed) {
                        WebViewHolder.AdState adState = webView.adState;
                        WebViewHolder.AdState adState2 = WebViewHolder.AdState.AD_STATE_NOTVISIBLE;
                        if (adState != adState2) {
                            webView.adState = adState2;
                            ViewHierarchyBridge viewHierarchyBridge = ViewHierarchyBridge.instance;
                            viewHierarchyBridge.callNative(webView.getView(), "setNativeViewHierarchy", str);
                        }
                    }
                }
            }
        }
        // The queue is freed even when no view matched; otherwise active would stay set and later
        // tasks would never start.
        QueuedTask.QueueCallback queueCallback = this.queue;
        if (queueCallback != null) {
            SerialExecutor serialExecutor = (SerialExecutor) queueCallback;
            serialExecutor.active = null;
            serialExecutor.runNext();
        }
    }
}
