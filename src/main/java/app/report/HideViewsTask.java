/*
 * Marks tracked sessions as not visible and pushes the given view-hierarchy JSON to each one. The
 * JSON string is built on the worker thread, then finish runs on the main thread. There it updates
 * each matching session whose agent's state is not newer than this task. It finally hands control
 * back to the SerialExecutor so the next queued task can start.
 */
package app.report;

import java.util.HashSet;

import org.json.JSONObject;

import session.TrackedSession;
import state.SessionAgent;
import tracking.ScriptBridge;
import tracking.SessionRegistry;

public class HideViewsTask extends StateUpdateTask {

    public HideViewsTask(Callback callback, HashSet<String> sessionIds, JSONObject json, long timestamp) {
        super(callback, sessionIds, json, timestamp);
    }

    @Override
    public Object doInBackground(Object[] params) {
        // Only turns the JSON into text; unlike ShowViewsTask, no comparison with the previous
        // state is made.
        return this.json.toString();
    }

    @Override
    public void finish(String str) {
        SessionRegistry registry = SessionRegistry.instance;
        // With no registry yet, no session is updated, but the executor is still released below.
        if (registry != null) {
            for (TrackedSession session : registry.getSessions()) {
                if (this.sessionIds.contains(session.sessionId)) {
                    SessionAgent agent = session.sessionAgent;
                    // Only states newer than the agent's last update are applied
                    if (timestamp >= agent.stateTimestamp) {
                        SessionAgent.VisibilityState current = agent.visibilityState;
                        SessionAgent.VisibilityState hidden = SessionAgent.VisibilityState.AD_STATE_NOTVISIBLE;
                        // Agents already hidden are left alone and get no second push.
                        if (current != hidden) {
                            agent.visibilityState = hidden;
                            ScriptBridge.instance.invoke(agent.getTarget(), "setNativeViewHierarchy", str);
                        }
                    }
                }
            }
        }
        // Without clearing active and scheduling the next task, the serial queue would stop after
        // this task.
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
