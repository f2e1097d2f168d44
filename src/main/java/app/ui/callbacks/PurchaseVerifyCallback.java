/*
 * Verification callback that ignores the action id, result code and response, and only logs a
 * fixed message.
 */
package app.ui.callbacks;

import com.music.player.VsCommunity.Api.VSApiInterFace;
import app.media.DebugLog;

public final class PurchaseVerifyCallback implements VSApiInterFace {
    @Override
    public void VideoShowActionApiCallBake(String actionId, int retCode, String response) {
        DebugLog.logDebug("initGoogleIABSetup  ");
    }
}
