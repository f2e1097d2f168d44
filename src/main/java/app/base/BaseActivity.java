package app.base;

import android.app.PendingIntent;
import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;

import app.logging.LogManager;
import app.util.LogUtils;
import app.viewmodel.BaseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseActivity<T extends BaseViewModel> extends e.i_2 {
    public static Function1<? super Boolean, Unit> pendingPermissionCallback;
    public T viewModel;
    public final ActivityResultLauncher<IntentSenderRequest> permissionLauncher =
            this.registerForActivityResult(new c.e_2(0), PermissionResultListener.instance);

    public abstract int getLayoutId();

    public abstract T createViewModel();

    @Override
    public void onCreate(Bundle bundle) {
        try {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e1) {
            LogUtils.logDebug(e1.getMessage());
        }
        super.onCreate(bundle);
        LogUtils.logInfo("base_Create", getLocalClassName());
        setContentView(getLayoutId());
        Window window = this.getWindow();
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(1280);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        this.viewModel = createViewModel();
    }

    @Override
    public void onDestroy() {
        pendingPermissionCallback = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.getInstance().log(this.getClass().getSimpleName() + " resume");
    }

    public final T getViewModel() {
        T p = this.viewModel;
        return p;
    }

    public final void requestPermission(Function1<? super Boolean, Unit> callback) {
        try {
            callback.invoke(true);
        } catch (SecurityException e1) {
            pendingPermissionCallback = callback;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RecoverableSecurityException e2 = e1 instanceof RecoverableSecurityException ? (RecoverableSecurityException) e1 : null;
                if (e2 == null) {
                    throw e1;
                }
                RemoteAction userAction = e2.getUserAction();
                PendingIntent actionIntent = userAction.getActionIntent();
                IntentSender intentSender = actionIntent.getIntentSender();
                IntentSenderRequest request = new IntentSenderRequest(intentSender, null, 0, 0);
                this.permissionLauncher.launch(request, null);
            } else {
                callback.invoke(true);
            }
        }
    }
}
