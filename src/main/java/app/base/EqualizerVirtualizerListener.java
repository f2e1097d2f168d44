/*
 * Reacts to the virtualizer dial of the equalizer screen, in the same steps as the bass dial but
 * on bandLevelB and PlayConfig.equalizerVirtualizer. A change while the equalizer switch is off
 * enables the equalizer first. A value that differs from bandLevelB, or any value while bandLevelB
 * is null, is stored in PlayConfig, persisted on the IO coroutine scope and set on bandLevelB.
 * Every call then posts a TO_CHANGE_EQUALIZER intent with NORMAL_VALUE 2 as a MusicServiceEvent.
 */
package app.base;

import android.content.Intent;
import android.os.Build;
import android.widget.Switch;

import com.music.player.mvvm.ui.service.AudioPlayerService;
import com.music.player.ui.activity.EqualizerActivity;
import com.music.player.view.AnalogController;

import analytics.AnalyticsTracker;
import kotlin.jvm.internal.Intrinsics;
import app.coroutine.CoroutineLauncher;
import app.coroutine.IoScope;
import event.MusicServiceEvent;
import app.datastore.PlayConfig;
import app.datastore.SetEqualizerVirtualizerKt;
import app.util.LogUtils;
import app.viewmodel.EqualizerViewModel;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;

public final class EqualizerVirtualizerListener implements AnalogController.ValueListener {
    public final EqualizerActivity activity;

    public EqualizerVirtualizerListener(EqualizerActivity equalizerActivity) {
        this.activity = equalizerActivity;
    }

    @Override
    public final void onValueChanged(int i) {
        LogUtils.logInfo(" controllerVitualizer:" + i);
        Switch equalizerSwitch = (Switch) this.activity.findViewById(R.id.equalizer_switch);
        Intrinsics.checkNotNullExpressionValue(equalizerSwitch, "equalizer_switch");
        // This analytics event shares its name with the bass dial's, so changing either dial with
        // the equalizer off counts toward the same event.
        if (!equalizerSwitch.isChecked()) {
            AnalyticsTracker.getInstance(this.activity).logEvent("均衡器关闭时修改预设", "均衡器关闭时修改预设");
            this.activity.setEnabledState(true);
            ((EqualizerViewModel) this.activity.getViewModel()).setEqualizerEnable(this.activity, true);
        }
        EqualizerViewModel equalizerViewModel = (EqualizerViewModel) this.activity.getViewModel();
        // Narrowing to short wraps values past the short range; for example, 40000 becomes -25536.
        short s = (short) i;
        Short value = equalizerViewModel.bandLevelB.getValue();
        if (value == null || value.shortValue() != s) {
            PlayConfig playConfig = PlayConfig.INSTANCE;
            PlayConfig.equalizerVirtualizer = s;
            // The stored value is written through a coroutine on IoScope, while PlayConfig and
            // bandLevelB are set directly on this thread.
            CoroutineLauncher.launch(IoScope.INSTANCE, null, null, (scope, continuation) -> SetEqualizerVirtualizerKt.setEqualizerVirtualizer(s, continuation), 3, null);
            equalizerViewModel.bandLevelB.setValue(Short.valueOf(s));
        }
        EqualizerActivity equalizerActivity = this.activity;
        Intrinsics.checkNotNullParameter(equalizerActivity, "$this$sendIntent");
        Intrinsics.checkNotNullParameter("com.music.player.action.TO_CHANGE_EQUALIZER", "action");
        Intent intent = new Intent(equalizerActivity, AudioPlayerService.class);
        intent.setAction("com.music.player.action.TO_CHANGE_EQUALIZER");
        Intrinsics.checkNotNullParameter(intent, "it");
        // NORMAL_VALUE 2 is what separates this dial's event from the bass dial's, which sends 1
        // with the same action.
        intent.putExtra("NORMAL_VALUE", 2);
        // Both operands are constants, so this action is always posted as a MusicServiceEvent.
        if (!Intrinsics.areEqual("com.music.player.action.TO_CHANGE_EQUALIZER", "com.music.player.action.TO_INIT")) {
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
