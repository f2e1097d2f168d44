/*
 * Base activity that puts the saved app language into every screen built on it. attachBaseContext
 * reads the "LANGUAGE" value from the "language_config" preferences, applies it and attaches an
 * application context whose resources use it. onCreate locks portrait, starts a language-config
 * coroutine and draws the layout under a transparent status bar. runWithWriteAccess runs a write
 * action; on Android Q and later it turns a recoverable security error into a system consent
 * prompt, parking the action in the static permissionCallback until an activity is destroyed.
 */
package app.ui.callbacks;

import android.app.RecoverableSecurityException;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import app.media.DebugLog;
import app.media.LocaleUpdater;
import app.media.LocaleUtils;
import app.media.LanguageConfigCoroutine;
import app.coroutine.CoroutineLauncher;
import app.logging.LogManager;
import kotlinx.coroutines.GlobalScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class LocalizedBaseActivity extends AppCompatActivity {

    /**
     * Shared by all subclasses. It is set by runWithWriteAccess when a write is refused and
     * cleared by the onDestroy of any instance.
     */
    public static Function1<? super Boolean, Unit> permissionCallback;
    /**
     * Registered as a field initializer because an activity must register result launchers before
     * it is started. Results are delivered to PermissionResultCallback.instance.
     */
    public final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher = registerForActivityResult(
            new ActivityResultContracts.StartIntentSenderForResult(), PermissionResultCallback.instance);

    @Override
    public void attachBaseContext(Context newBase) {
        // When newBase is null, the super call receives null unchanged and no language work is
        // done.
        if (newBase != null) {
            Intrinsics.checkNotNullParameter(newBase, "context");
            Context applicationContext = newBase.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");

            Intrinsics.checkNotNullParameter(applicationContext, "context");
            // The device locale tag is the fallback both when no language was saved and when the
            // preferences read throws.
            String localeTag = LocaleUtils.getLocaleTag(applicationContext);
            Intrinsics.checkNotNullParameter(applicationContext, "applicationContext");
            Intrinsics.checkNotNullParameter(localeTag, "defaultValue");
            Intrinsics.checkNotNullParameter(applicationContext, "context");
            Intrinsics.checkNotNullParameter(localeTag, "defaultValue");
            Object resultValue = localeTag;
            if (!TextUtils.isEmpty("LANGUAGE")) {
                try {
                    SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("language_config", MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context\n                \u2026ME, Context.MODE_PRIVATE)");
                    resultValue = sharedPreferences.getString("LANGUAGE", localeTag);
                } catch (Exception unused) {
                    // keep the default language
                }
                resultValue = String.valueOf(resultValue);
            }
            String appliedLanguage = (String) resultValue;
            // An empty saved value skips applyLanguage, but resources are still updated below from
            // the same lookup.
            if (!(TextUtils.isEmpty(appliedLanguage))) {
                LocaleUpdater.applyLanguage(applicationContext, appliedLanguage);
            }

            // The saved language is looked up a second time, with the same key and fallback, to
            // drive the resource update.
            Context applicationContext2 = newBase.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext2, "context.applicationContext");
            String localeTag2 = LocaleUtils.getLocaleTag(applicationContext2);
            Context applicationContext3 = newBase.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext3, "context.applicationContext");
            Intrinsics.checkNotNullParameter(applicationContext3, "applicationContext");
            Intrinsics.checkNotNullParameter(localeTag2, "defaultValue");
            Intrinsics.checkNotNullParameter(applicationContext3, "context");
            Intrinsics.checkNotNullParameter(localeTag2, "defaultValue");
            Object resultValue2 = localeTag2;
            if (!TextUtils.isEmpty("LANGUAGE")) {
                try {
                    SharedPreferences sharedPreferences2 = applicationContext3.getSharedPreferences("language_config", MODE_PRIVATE);
                    Intrinsics.checkNotNullExpressionValue(sharedPreferences2, "context\n                \u2026ME, Context.MODE_PRIVATE)");
                    resultValue2 = sharedPreferences2.getString("LANGUAGE", localeTag2);
                } catch (Exception unused2) {
                    // keep the default language
                }
                resultValue2 = String.valueOf(resultValue2);
            }
            String resourceLanguage = (String) resultValue2;

            Context applicationContext4 = newBase.getApplicationContext();

            Intrinsics.checkNotNullExpressionValue(applicationContext4, "context.applicationContext");

            Intrinsics.checkNotNullParameter(applicationContext4, "context");
            Intrinsics.checkNotNullParameter(resourceLanguage, "language");

            // The application context, with its resources switched to the saved language, replaces
            // newBase, so the activity is attached to it rather than to the context it was given.
            LocaleUpdater.updateResources(applicationContext4, resourceLanguage);
            newBase = applicationContext4;
        }
        super.attachBaseContext(newBase);
    }

    /**
     * The block always receives true. If it throws SecurityException, the block is stored in
     * permissionCallback first. On Q and later, a RecoverableSecurityException starts its
     * user-action intent through intentSenderLauncher and returns, so the write is not retried
     * here, and any other SecurityException is rethrown. Below Q the block is simply invoked
     * again, and an exception from that second call propagates.
     */
    public final void runWithWriteAccess(Function1<? super Boolean, Unit> block) {
        try {
            block.invoke(true);
        } catch (SecurityException e) {
            permissionCallback = block;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                RecoverableSecurityException recoverableException = e instanceof RecoverableSecurityException ? (RecoverableSecurityException) e : null;
                if (recoverableException != null) {
                    IntentSender intentSender = recoverableException.getUserAction().getActionIntent().getIntentSender();
                    Intrinsics.checkNotNullExpressionValue(intentSender, "recoverableSecurityExcep\u2026actionIntent.intentSender");
                    IntentSenderRequest build = new IntentSenderRequest.Builder(intentSender).build();
                    Intrinsics.checkNotNullExpressionValue(build, "Builder(intentSender).build()");
                    intentSenderLauncher.launch(build);
                    return;
                }

                throw e;
            }
            block.invoke(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Orientation is requested before super.onCreate, and a failure there is only logged
            // so the screen still opens.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } catch (Exception e) {
            DebugLog.logInfo(e.getMessage());
        }
        super.onCreate(savedInstanceState);
        DebugLog.logDebug("base_Create", this.getLocalClassName());
        // The coroutine runs in GlobalScope, so it is not cancelled when this activity is
        // destroyed.
        CoroutineLauncher.launch(GlobalScope.INSTANCE, null, null, new LanguageConfigCoroutine(this, null), 3, null);

        Window win = getWindow();
        View decorView = win.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar. Together
        // with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, the transparent colour set next lets that
        // content show through the bar.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        win.setStatusBarColor(Color.TRANSPARENT);
    }

    @Override
    public void onDestroy() {
        // Clearing the static callback drops the reference to a block that may hold this activity.
        // Because the field is shared, it also clears a callback set by another instance.
        permissionCallback = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        String name = getClass().getSimpleName();
        // Logs the concrete subclass name followed by " resume", so each screen is identified
        // separately.
        LogManager.getInstance().log(Intrinsics.stringPlus(name, " resume"));
    }

    /**
     * Same lookup as AppCompatActivity's, declared non-null so that the Kotlin screens reach their
     * views without null checks, as they were written.
     */
    @Override
    @androidx.annotation.NonNull
    public <V extends View> V findViewById(int id) {
        return super.findViewById(id);
    }
}
