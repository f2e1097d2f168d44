/*
 * Pairs a mutable JSON object with a SerialExecutor; tasks such as ClearStateTask receive the
 * whole payload and run on that executor.
 */
package app.viewability;

import org.json.JSONObject;

import app.report.QueuedTask;
import app.report.SerialExecutor;

public class ViewabilityPayload implements QueuedTask.Callback {
    public final SerialExecutor viewability;
    public JSONObject json;

    public ViewabilityPayload(SerialExecutor serialExecutor) {
        this.viewability = serialExecutor;
    }
}
