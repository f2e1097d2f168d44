package billing;

import androidx.lifecycle.Observer;

import app.media.DebugLog;

/**
 * Two streams, told apart by type: 0 is the connection state, 1 a billing response code other
 * than OK; both are logged.
 */
public final class BillingStatusObserver implements Observer<Object> {
    public final BillingHelper helper;
    public final int type;

    public BillingStatusObserver(BillingHelper helper, int type) {
        this.helper = helper;
        this.type = type;
    }

    @Override
    public void onChanged(Object value) {
        if (type == 0) {
            DebugLog.logDebug("billing", "connected: " + value);
        } else {
            DebugLog.logDebug("billing", "billing error code: " + value);
        }
    }
}
