/*
 * Background task that forgets the last visible-state JSON stored on the payload. The next
 * ShowViewsTask therefore compares against null and sends its state. It returns null, which the
 * inherited finish ignores before releasing the executor.
 */
package app.report;

import app.viewability.ViewabilityPayload;

public class ClearStateTask extends QueuedTask {
    public ClearStateTask(Callback callback) {
        super(callback);
    }

    @Override
    public Object doInBackground(Object[] params) {
        ((ViewabilityPayload) this.callback).json = null;
        return null;
    }
}
