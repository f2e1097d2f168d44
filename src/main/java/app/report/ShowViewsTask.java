/*
 * Marks tracked sessions as visible and pushes the view-hierarchy JSON to them, but only when it
 * differs from the last state stored on the ViewabilityPayload. The comparison and the stored
 * update happen on the worker thread. Delivery to matching sessions happens in finish on the main
 * thread, which always releases the SerialExecutor afterwards.
 */
package app.report;

import android.text.TextUtils;

import app.viewability.ViewabilityPayload;

import java.util.HashSet;

import jsonutil.JsonUtils;

import org.json.JSONObject;

import session.TrackedSession;
import state.SessionAgent;
import tracking.ScriptBridge;
import tracking.SessionRegistry;

public class ShowViewsTask extends StateUpdateTask {

    public ShowViewsTask(Callback callback, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(callback, sessionIds, json, timestamp);
    }

    @Override
    public Object doInBackground(Object[] params) {
        String str;
        // Nothing is sent when the state equals the last one
        if (JsonUtils.isSame(this.json, ((ViewabilityPayload) this.callback).json)) {
            str = null;
        } else {
            str = this.json.toString();
            ((ViewabilityPayload) this.callback).json = this.json;
        }
        return str;
    }

    @Override
    public void finish(String str) {
        // A null result means the state was unchanged, so nothing is sent, though the executor is
        // still released.
        if (!TextUtils.isEmpty(str)) {
            SessionRegistry registry = SessionRegistry.instance;
            if (registry != null) {
                for (TrackedSession session : registry.getSessions()) {
                    if (this.sessionIds.contains(session.sessionId)) {
                        SessionAgent agent = session.sessionAgent;
                        // A task older than the agent's last state timestamp is skipped for that
                        // agent; an equal timestamp still applies.
                        if (timestamp >= agent.stateTimestamp) {
                            // Unlike HideViewsTask, the push here does not depend on the agent's
                            // current visibility, since the JSON change itself was already
                            // checked.
                            agent.visibilityState = SessionAgent.VisibilityState.AD_STATE_VISIBLE;
                            ScriptBridge.instance.invoke(agent.getTarget(), "setNativeViewHierarchy", str);
                        }
                    }
                }
            }
        }
        QueueListener queueListener = this.listener;
        if (queueListener != null) {
            SerialExecutor serialExecutor = (SerialExecutor) queueListener;
            serialExecutor.active = null;
            serialExecutor.scheduleNext();
        }
    }

    @Override
    public void onPostExecute(Object obj) {
        finish((String) obj);
    }
}
