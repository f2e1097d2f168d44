/*
 * Shared activity-result callback that reports the outcome to BaseActivity's static
 * pendingPermissionCallback: true when the result code is -1 (Activity.RESULT_OK), and false for
 * any other code, such as a cancellation.
 */
package app.base;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.logging.LogManager;
import app.util.LogUtils;
import kotlin.jvm.functions.Function1;

public final class PermissionResultListener<O> implements ActivityResultCallback {
    public static final PermissionResultListener instance = new PermissionResultListener<>();

    @Override
    public void onActivityResult(Object o) {
        ActivityResult result = (ActivityResult) o;
        LogUtils.logDebug("ask_for_permission", result.getResultCode());

        // Nothing is invoked when no callback is pending. An exception thrown by the callback is
        // logged to both LogUtils and LogManager, with fixed fallback text when its message is
        // null.
        try {
            if (result.getResultCode() == -1) {
                if (BaseActivity.pendingPermissionCallback != null) {
                    Function1 callback = BaseActivity.pendingPermissionCallback;
                    callback.invoke(true);
                }
            } else if (BaseActivity.pendingPermissionCallback != null) {
                Function1 callback = BaseActivity.pendingPermissionCallback;
                callback.invoke(false);
            }
        } catch (Exception e1) {
            LogUtils.logDebug(e1.getMessage());
            LogManager.getInstance().log(e1.getMessage() == null ? "权限异常" : e1.getMessage());
        }
    }
}
