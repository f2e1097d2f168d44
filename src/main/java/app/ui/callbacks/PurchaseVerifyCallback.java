package app.ui.callbacks;

import app.billing.ui.ResultCallback;
import app.media.DebugLog;
import app.network.ApiResponse;

public final class PurchaseVerifyCallback implements ResultCallback {
    @Override
    public void onDataLoaded(ApiResponse result) {
        DebugLog.logDebug("initGoogleIABSetup  ");
    }
}
