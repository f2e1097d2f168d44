/*
 * Runs the player settings screen: five switches for play on plug-in, pause on plug-out, play on
 * Bluetooth-on, pause on Bluetooth-off and lock-screen display, plus a row that clears search
 * records. Each switch change goes through onCheckedChanged, which writes the new value to the
 * matching PlayConfig field, saves it through a coroutine on IoScope, logs analytics and, for
 * every switch except the lock-screen one, starts the player service with an action and an extras
 * setter carrying the value. onCreate attaches the listeners and then copies the PlayConfig fields
 * into the switches, so the in-memory PlayConfig is both the source and the target of the switch
 * state. Clearing search records runs in the BooleanStateViewModel scope, and its flagData drives
 * ClearedObserver's toast.
 */
package com.music.player.ui.activity;

import kotlin.jvm.internal.Intrinsics;

import app.util.StatusBarHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;
import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;
import app.billing.log.PlayerUtils;
import app.datastore.PlayConfig;
import app.datastore.SetPlugInAutoPlayKt;
import app.datastore.SetPlugOutAutoPauseKt;
import app.datastore.SetScreenLockShowKt;
import app.datastore.SetBluetoothOffAutoPauseKt;
import app.datastore.SetBluetoothOnAutoPlayKt;
import app.viewmodel.BaseViewModel;
import app.viewmodel.BooleanStateViewModel;
import app.viewmodel.ClearSearchRecordsCoroutine;
import app.viewmodel.NormalValueExtraSetterA;
import app.viewmodel.NormalValueExtraSetterB;
import app.viewmodel.NormalValueExtraSetterC;
import app.viewmodel.NormalValueExtraSetterD;

import analytics.AnalyticsTracker;

import java.util.HashMap;
import java.util.Objects;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import androidx.lifecycle.ViewModelKt;

public final class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Created lazily by findViewCached; maps a view id to its View.
     */
    public HashMap viewCache;

    public SettingActivity() {
    }

    /**
     * Dispatches on the switch id through nested checks; a null button or an id outside the five
     * switches does nothing.
     */
    @Override
    public void onCheckedChanged(final CompoundButton compoundButton, final boolean checked) {
        final Integer id = (compoundButton != null) ? compoundButton.getId() : null;
        if (id == null || id != R.id.auto_play_when_plug_in_switch) {
            if (id == null || id != R.id.auto_pause_when_plug_out_switch) {
                if (id == null || id != R.id.auto_play_when_bluetooth_in_switch) {
                    if (id == null || id != R.id.auto_play_when_bluetooth_out_switch) {
                        // Lock-screen switch: logs two events when turned on and one when turned
                        // off, then stores the value.
                        if (id != null && id == R.id.screen_lock_show_switch) {
                            if (checked) {
                                AnalyticsTracker.getInstance(this).logEvent("\u8bbe\u7f6e\u5f00\u542f\u9501\u5c4f\u663e\u793a", "\u8bbe\u7f6e\u5f00\u542f\u9501\u5c4f\u663e\u793a");
                                AnalyticsTracker.getInstance(this).logEvent("\u7528\u6237\u4e3b\u52a8\u6253\u5f00\u9501\u5c4f", "\u7528\u6237\u4e3b\u52a8\u6253\u5f00\u9501\u5c4f");
                            }
                            else {
                                AnalyticsTracker.getInstance(this).logEvent("\u8bbe\u7f6e\u5173\u95ed\u9501\u5c4f\u663e\u793a", "\u8bbe\u7f6e\u5173\u95ed\u9501\u5c4f\u663e\u793a");
                            }
                            final BooleanStateViewModel booleanStateViewModel = (BooleanStateViewModel) this.getViewModel();
                            // Throws a NullPointerException before the value is stored if no view
                            // model exists.
                            Objects.requireNonNull(booleanStateViewModel);
                            // The lock-screen switch is kept in PlayConfig.screenLockShow; onCreate
                            // reads the same field back. Unlike the other switches, no service
                            // intent is sent.
                            PlayConfig.INSTANCE.screenLockShow = checked;
                            // The launch result is not awaited, so this method returns without
                            // waiting for the save.
                            CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetScreenLockShowKt.setScreenLockShow(checked, continuation), 3, null);
                        }
                    }
                    else {
                        final BooleanStateViewModel booleanStateViewModel = (BooleanStateViewModel) this.getViewModel();
                        Objects.requireNonNull(booleanStateViewModel);
                        Intrinsics.checkNotNullParameter(this, "activity");
                        // The Bluetooth-out switch is kept in PlayConfig.bluetoothOffAutoPause, the field
                        // onCreate restores it from. Memory is updated before the coroutine
                        // starts, so later reads see the new value at once.
                        PlayConfig.INSTANCE.bluetoothOffAutoPause = checked;
                        CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetBluetoothOffAutoPauseKt.setBluetoothOffAutoPause(checked, continuation), 3, null);
                        // Uses the same action string as the plug-out switch; only the extras
                        // setter, NormalValueExtraSetterB, differs.
                        PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLUG_OUT_CHANGE", new NormalValueExtraSetterB(checked));
                        if (checked) {
                            AnalyticsTracker.getInstance(this).logEvent("\u7528\u6237\u4e3b\u52a8\u5f00\u542f\u84dd\u7259\u81ea\u52a8\u6682\u505c", "\u7528\u6237\u4e3b\u52a8\u5f00\u542f\u84dd\u7259\u81ea\u52a8\u6682\u505c");
                        }
                        else {
                            AnalyticsTracker.getInstance(this).logEvent("\u7528\u6237\u4e3b\u52a8\u5173\u95ed\u84dd\u7259\u81ea\u52a8\u6682\u505c", "\u7528\u6237\u4e3b\u52a8\u5173\u95ed\u84dd\u7259\u81ea\u52a8\u6682\u505c");
                        }
                    }
                }
                else {
                    final BooleanStateViewModel booleanStateViewModel = (BooleanStateViewModel) this.getViewModel();
                    Objects.requireNonNull(booleanStateViewModel);
                    Intrinsics.checkNotNullParameter(this, "activity");
                    // The Bluetooth-in switch is kept in PlayConfig.bluetoothOnAutoPlay, the field
                    // onCreate restores it from.
                    PlayConfig.INSTANCE.bluetoothOnAutoPlay = checked;
                    CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetBluetoothOnAutoPlayKt.setBluetoothOnAutoPlay(checked, continuation), 3, null);
                    // Same action string as the plug-in switch, with NormalValueExtraSetterA
                    // carrying the value.
                    PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLUG_IN_CHANGE", new NormalValueExtraSetterA(checked));
                    if (checked) {
                        AnalyticsTracker.getInstance(this).logEvent("\u7528\u6237\u4e3b\u52a8\u5f00\u542f\u84dd\u7259\u81ea\u52a8\u64ad\u653e", "\u7528\u6237\u4e3b\u52a8\u5f00\u542f\u84dd\u7259\u81ea\u52a8\u64ad\u653e");
                    }
                    else {
                        AnalyticsTracker.getInstance(this).logEvent("\u7528\u6237\u4e3b\u52a8\u5173\u95ed\u84dd\u7259\u81ea\u52a8\u64ad\u653e", "\u7528\u6237\u4e3b\u52a8\u5173\u95ed\u84dd\u7259\u81ea\u52a8\u64ad\u653e");
                    }
                }
            }
            else {
                // Plug-out switch: the analytics event is logged before the value is stored,
                // whereas the Bluetooth branches log after starting the service.
                if (checked) {
                    AnalyticsTracker.getInstance(this).logEvent("\u8bbe\u7f6e\u5f00\u542f\u63d2\u5165\u65f6\u81ea\u52a8\u6682\u505c", "\u8bbe\u7f6e\u5f00\u542f\u63d2\u5165\u65f6\u81ea\u52a8\u6682\u505c");
                }
                else {
                    AnalyticsTracker.getInstance(this).logEvent("\u8bbe\u7f6e\u5173\u95ed\u63d2\u5165\u65f6\u81ea\u52a8\u6682\u505c", "\u8bbe\u7f6e\u5173\u95ed\u63d2\u5165\u65f6\u81ea\u52a8\u6682\u505c");
                }
                final BooleanStateViewModel booleanStateViewModel = (BooleanStateViewModel) this.getViewModel();
                Objects.requireNonNull(booleanStateViewModel);
                Intrinsics.checkNotNullParameter(this, "activity");
                // onCreate restores the switch from this field; it is updated in memory before the
                // save coroutine and the service start.
                PlayConfig.INSTANCE.plugOutAutoPause = checked;
                CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetPlugOutAutoPauseKt.setPlugOutAutoPause(checked, continuation), 3, null);
                // Carries the new value to the player service through NormalValueExtraSetterD.
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLUG_OUT_CHANGE", new NormalValueExtraSetterD(checked));
            }
        }
        else {
            if (checked) {
                AnalyticsTracker.getInstance(this).logEvent("\u8bbe\u7f6e\u5f00\u542f\u63d2\u5165\u65f6\u81ea\u52a8\u64ad\u653e", "\u8bbe\u7f6e\u5f00\u542f\u63d2\u5165\u65f6\u81ea\u52a8\u64ad\u653e");
            }
            else {
                AnalyticsTracker.getInstance(this).logEvent("\u8bbe\u7f6e\u5173\u95ed\u63d2\u5165\u65f6\u81ea\u52a8\u64ad\u653e", "\u8bbe\u7f6e\u5173\u95ed\u63d2\u5165\u65f6\u81ea\u52a8\u64ad\u653e");
            }
            final BooleanStateViewModel booleanStateViewModel = (BooleanStateViewModel) this.getViewModel();
            Objects.requireNonNull(booleanStateViewModel);
            Intrinsics.checkNotNullParameter(this, "activity");
            // onCreate restores the plug-in switch from this field; it is set before the save and
            // the service start.
            PlayConfig.INSTANCE.plugInAutoPlay = checked;
            CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetPlugInAutoPlayKt.setPlugInAutoPlay(checked, continuation), 3, null);
            // NormalValueExtraSetterC carries the value with the plug-in action.
            PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLUG_IN_CHANGE", new NormalValueExtraSetterC(checked));
        }
    }

    /**
     * Handles the back icon and the clear-records row; a null view or any other id is ignored.
     */
    @Override
    public void onClick(final View view) {
        final Integer id = (view != null) ? view.getId() : null;
        if (id == null || id != R.id.top_back) {
            if (id != null && id == R.id.clear_search_records_switch) {
                AnalyticsTracker.getInstance(this).logEvent("\u8bbe\u7f6e\u6e05\u7a7a\u641c\u7d22\u8bb0\u5f55", "\u8bbe\u7f6e\u6e05\u7a7a\u641c\u7d22\u8bb0\u5f55");
                // Each tap launches its own clearing coroutine.
                final BooleanStateViewModel booleanStateViewModel = (BooleanStateViewModel) this.getViewModel();
                Objects.requireNonNull(booleanStateViewModel);
                // Runs in the view model's scope. Completion is reported through
                // flagData, which onCreate connects to ClearedObserver.
                CoroutineLauncher.launch(ViewModelKt.getViewModelScope(booleanStateViewModel), null, null, new ClearSearchRecordsCoroutine(booleanStateViewModel), 3, null);
            }
        }
        else {
            // Closes the screen directly with finish().
            this.finish();
        }
    }

    @Override
    public BaseViewModel createViewModel() {
        // Activity-scoped, so the same BooleanStateViewModel, with its flagData, is returned
        // across configuration changes.
        return (BooleanStateViewModel) new ViewModelProvider(this).get(BooleanStateViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        StatusBarHelper.INSTANCE.setDarkStatusBar(this);
        ((ImageView) this.findViewCached(R.id.top_back)).setOnClickListener(this);
        ((Switch) this.findViewCached(R.id.auto_play_when_plug_in_switch)).setOnCheckedChangeListener(this);
        ((Switch) this.findViewCached(R.id.auto_pause_when_plug_out_switch)).setOnCheckedChangeListener(this);
        ((Switch) this.findViewCached(R.id.screen_lock_show_switch)).setOnCheckedChangeListener(this);
        ((LinearLayout) this.findViewCached(R.id.clear_search_records_switch)).setOnClickListener(this);
        ((Switch) this.findViewCached(R.id.auto_play_when_bluetooth_in_switch)).setOnCheckedChangeListener(this);
        ((Switch) this.findViewCached(R.id.auto_play_when_bluetooth_out_switch)).setOnCheckedChangeListener(this);
        // Each switch takes its state from the in-memory PlayConfig field that onCheckedChanged
        // writes.
        final Switch switch1 = (Switch) this.findViewCached(R.id.auto_play_when_bluetooth_in_switch);
        Intrinsics.checkNotNullExpressionValue(switch1, "auto_play_when_bluetooth_in_switch");
        switch1.setChecked(PlayConfig.INSTANCE.bluetoothOnAutoPlay);
        final Switch switch2 = (Switch) this.findViewCached(R.id.auto_play_when_bluetooth_out_switch);
        Intrinsics.checkNotNullExpressionValue(switch2, "auto_play_when_bluetooth_out_switch");
        switch2.setChecked(PlayConfig.INSTANCE.bluetoothOffAutoPause);
        final Switch switch3 = (Switch) this.findViewCached(R.id.auto_play_when_plug_in_switch);
        Intrinsics.checkNotNullExpressionValue(switch3, "auto_play_when_plug_in_switch");
        switch3.setChecked(PlayConfig.INSTANCE.plugInAutoPlay);
        final Switch switch4 = (Switch) this.findViewCached(R.id.auto_pause_when_plug_out_switch);
        Intrinsics.checkNotNullExpressionValue(switch4, "auto_pause_when_plug_out_switch");
        switch4.setChecked(PlayConfig.INSTANCE.plugOutAutoPause);
        final Switch switch5 = (Switch) this.findViewCached(R.id.screen_lock_show_switch);
        Intrinsics.checkNotNullExpressionValue(switch5, "screen_lock_show_switch");
        switch5.setChecked(PlayConfig.INSTANCE.screenLockShow);
        ((BooleanStateViewModel) this.getViewModel()).flagData.observe(this, ClearedObserver.INSTANCE);
    }

    // Looks a view up once and reuses it afterwards.
    public View findViewCached(final int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view;
        // A null from findViewById is stored, but reads back as null, so a missing id is searched
        // again on each call.
        if ((view = (View) this.viewCache.get(i)) == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }
}
