/*
 * Shared observer that maps each emitted Short through ArtworkLoader.scaleDown and sets the result
 * as the preset of the player service's static PresetReverb. Nothing happens when no reverb
 * exists.
 */
package app.base;

import android.media.audiofx.PresetReverb;

import androidx.lifecycle.Observer;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.mapper.ArtworkLoader;
import app.util.LogUtils;

public final class VirtualizerObserver<T> implements Observer {
    public static final VirtualizerObserver instance = new VirtualizerObserver<>();

    @Override
    public void onChanged(Object o) {
        Short it = (Short) o;
        LogUtils.logInfo(" virtualizerValue:" + it);

        // A failing mapping or setPreset is only logged.
        try {
            if (AudioPlayerService.presetReverb != null) {
                PresetReverb pv = AudioPlayerService.presetReverb;
                ArtworkLoader mapper = ArtworkLoader.INSTANCE;
                pv.setPreset(mapper.scaleDown(it));
            }
        } catch (Exception e1) {
            LogUtils.logDebug(e1.getMessage());
        }
    }
}
