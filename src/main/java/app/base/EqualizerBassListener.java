/*
 * Reacts to the bass dial of the equalizer screen. Each value change first switches the equalizer
 * on if its switch is off. It then stores the value as a short in PlayConfig, persists it on the
 * IO coroutine scope and mirrors it in the view model's bandLevelA, skipping those three steps
 * when bandLevelA already holds the same value. Every call ends by posting a TO_CHANGE_EQUALIZER
 * intent, tagged with NORMAL_VALUE 1, as a MusicServiceEvent on the default EventBus.
 */
package app.base;

import android.content.Intent;
import android.os.Build;
import android.widget.Switch;

import com.music.player.mvvm.ui.service.AudioPlayerService;
import com.music.player.ui.activity.EqualizerActivity;
import com.music.player.view.AnalogController;

import java.util.Objects;

import analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;
import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;
import event.MusicServiceEvent;
import app.datastore.PlayConfig;
import app.datastore.SetEqualizerBassKt;
import app.util.LogUtils;
import app.viewmodel.EqualizerViewModel;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;

public final class EqualizerBassListener implements AnalogController.ValueListener {
    public final EqualizerActivity activity;

    public EqualizerBassListener(EqualizerActivity equalizerActivity) {
        this.activity = equalizerActivity;
    }

    @Override
    public final void onValueChanged(int i) {
        LogUtils.logInfo(" controllerBass:" + i);
        Switch equalizerSwitch = (Switch) this.activity.findViewById(R.id.equalizer_switch);
        Intrinsics.checkNotNullExpressionValue(equalizerSwitch, "equalizer_switch");
        // Turning the dial while the equalizer is off enables it both in the UI and in the view
        // model before the new level is applied.
        if (!equalizerSwitch.isChecked()) {
            AnalyticsTracker.getInstance(this.activity).logEvent("均衡器关闭时修改预设", "均衡器关闭时修改预设");
            this.activity.setEnabledState(true);
            ((EqualizerViewModel) this.activity.getViewModel()).setEqualizerEnable(this.activity, true);
        }
        EqualizerViewModel equalizerViewModel = (EqualizerViewModel) this.activity.getViewModel();
        // The dial value is narrowed to a short, so ints outside -32768..32767 wrap; for example,
        // 32768 becomes -32768.
        short s = (short) i;
        Objects.requireNonNull(equalizerViewModel);
        LogUtils.logInfo("setEqualizerBass", Short.valueOf(s), equalizerViewModel.bandLevelA.getValue());
        Short value = equalizerViewModel.bandLevelA.getValue();
        // A null bandLevelA counts as a change. Repeating the current level, such as 5 after 5,
        // writes nothing but still notifies the service below.
        if (value == null || value.shortValue() != s) {
            PlayConfig playConfig = PlayConfig.INSTANCE;
            PlayConfig.equalizerBass = s;
            CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetEqualizerBassKt.setEqualizerBass(s, continuation), 3, null);
            equalizerViewModel.bandLevelA.setValue(Short.valueOf(s));
        }
        EqualizerActivity equalizerActivity = this.activity;
        Intrinsics.checkNotNullParameter(equalizerActivity, "$this$sendIntent");
        String action = "com.music.player.action.TO_CHANGE_EQUALIZER";
        Intrinsics.checkNotNullParameter(action, "action");
        Intent intent = new Intent(equalizerActivity, AudioPlayerService.class);
        intent.setAction(action);
        Intrinsics.checkNotNullParameter(intent, "it");
        // NORMAL_VALUE 1 here differs from the 2 that the virtualizer listener sends with the same
        // action.
        intent.putExtra("NORMAL_VALUE", 1);
        // Only TO_INIT starts the service directly. Every other action is posted as a
        // MusicServiceEvent.
        if (!Intrinsics.areEqual(action, "com.music.player.action.TO_INIT")) {
            MusicServiceEvent intentEvent = new MusicServiceEvent(intent);
            EventBus.getDefault().post(intentEvent);
        } else {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    equalizerActivity.startForegroundService(intent);
                } else {
                    equalizerActivity.startService(intent);
                }
            } catch (Exception e) {
                // Failure to start the service is ignored
            }
        }
    }
}
