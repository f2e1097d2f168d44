/*
 * Forwards an activity result to the static LocalizedBaseActivity.permissionCallback as a granted
 * or denied Boolean, logging the result code first. The callback is read again in each branch, so
 * whatever is set when the result arrives is used. A null callback means nothing is invoked.
 */
package app.ui.callbacks;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.logging.LogManager;
import app.media.DebugLog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PermissionResultCallback implements ActivityResultCallback {
    public static final PermissionResultCallback instance = new PermissionResultCallback();

    @Override
    public final void onActivityResult(Object object) {
        ActivityResult result = (ActivityResult) object;
        Function1<? super Boolean, Unit> callback = LocalizedBaseActivity.permissionCallback;
        DebugLog.logInfo("ask_for_permission", result.getResultCode());
        try {
            // -1 is Activity.RESULT_OK; any other code, including a cancel, is passed on as false.
            if (result.getResultCode() == -1) {
                Function1 function1 = LocalizedBaseActivity.permissionCallback;
                if (function1 != null) {
                    function1.invoke(Boolean.TRUE);
                }
            } else {
                Function1 function12 = LocalizedBaseActivity.permissionCallback;
                if (function12 != null) {
                    function12.invoke(Boolean.FALSE);
                }
            }
        } catch (Exception e) {
            // Exceptions thrown by the callback are logged rather than rethrown, with a fixed
            // fallback text used when the exception has no message.
            DebugLog.logInfo(e.getMessage());
            String message = e.getMessage();
            if (message == null) {
                message = "权限异常";
            }
            LogManager.getInstance().log(message);
        }
    }
}
