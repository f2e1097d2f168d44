/*
 * Receives the verify result for a restored purchase and only logs a fixed line, ignoring the
 * result.
 */
package app.base;

import app.result.VerifyResult;
import app.util.LogUtils;
import app.verify.RestoreResultCallback;

public final class PurchaseRestoreCallback implements RestoreResultCallback {
    @Override
    public void onRestoreResult(VerifyResult result) {
        LogUtils.logInfo("initGoogleIABSetup  ");
    }
}
