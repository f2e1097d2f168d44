/*
 * Live-data observer whose behaviour depends on a type fixed at construction. Type 0 takes a Short
 * and maps it through AudioEffectMapper to a reverb preset. It applies that preset to the player
 * service's shared PresetReverb. Any other type shows a toast confirming that the search items
 * were cleared.
 */
package app.ui.callbacks;

import android.media.audiofx.PresetReverb;

import androidx.lifecycle.Observer;

import com.music.player.ui.activity.EqualizerActivity;
import com.music.player.ui.activity.SettingActivity;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import app.media.DebugLog;
import app.media.ToastUtils;
import app.player.jobs.AudioEffectMapper;
import kotlin.jvm.internal.Intrinsics;

public final class EffectObserver implements Observer {
    public static final EffectObserver virtualizerInstance = new EffectObserver(0);
    public static final EffectObserver clearSearchInstance = new EffectObserver(1);

    /**
     * 0 selects the reverb path and every other value selects the toast path.
     */
    public final int type;

    public EffectObserver(int type) {
        this.type = type;
    }

    @Override
    public final void onChanged(Object t) {
        switch (type) {
            case 0:
                Short virtualizerValue = (Short) t;
                int equalizerFlag = EqualizerActivity.classFlag;
                DebugLog.logDebug(" virtualizerValue:" + virtualizerValue);
                // A null value or a rejected preset throws inside this block and is only logged; a
                // missing PresetReverb skips the update without logging.
                try {
                    AudioPlayerService service = AudioPlayerService.instance;
                    PresetReverb presetReverb = AudioPlayerService.presetReverb;
                    if (presetReverb != null) {
                        AudioEffectMapper mapper = AudioEffectMapper.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(virtualizerValue, "it");
                        presetReverb.setPreset(mapper.toReverbPreset(virtualizerValue));
                    }
                } catch (Exception e) {
                    DebugLog.logInfo(e.getMessage());
                }
                break;
            default:
                // The same toast is shown whether the emitted Boolean is true or false, once per
                // change.
                Boolean result = (Boolean) t;
                int settingFlag = SettingActivity.classFlag;
                ToastUtils.show(true, R.string.str_search_items_cleared, 1);
                break;
        }
    }
}
