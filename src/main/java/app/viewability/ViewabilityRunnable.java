/*
 * When run, queues a ClearStateTask on the SerialExecutor of the handler's current payload, which
 * is fetched at run time rather than at construction.
 */
package app.viewability;

import app.report.ClearStateTask;

public class ViewabilityRunnable implements Runnable {
    public final ActionHandler handler;

    public ViewabilityRunnable(ActionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ViewabilityPayload payload = this.handler.payload;
        payload.viewability.execute(new ClearStateTask(payload));
    }
}
