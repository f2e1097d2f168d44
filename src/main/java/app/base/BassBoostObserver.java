/*
 * Shared LiveData observer that takes each emitted Short strength, maps it through
 * ArtworkLoader.scaleUp and applies it to the player service's static BassBoost.
 */
package app.base;

import android.media.audiofx.BassBoost;

import androidx.lifecycle.Observer;

import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.mapper.ArtworkLoader;
import app.util.LogUtils;

public final class BassBoostObserver<T> implements Observer {
    public static final BassBoostObserver instance = new BassBoostObserver<>();

    @Override
    public void onChanged(Object o) {
        Short it = (Short) o;
        LogUtils.logInfo(" ba·ssValue:" + it);
        if (AudioPlayerService.bassBoost != null) {
            // Nothing is applied when no BassBoost exists or the device reports no strength
            // support, and a failing setStrength is only logged.
            if (AudioPlayerService.bassBoost.getStrengthSupported()) {
                try {
                    if (AudioPlayerService.bassBoost != null) {
                        BassBoost bb = AudioPlayerService.bassBoost;
                        ArtworkLoader mapper = ArtworkLoader.INSTANCE;
                        bb.setStrength(mapper.scaleUp(it));
                    }
                } catch (Exception e1) {
                    LogUtils.logDebug(e1.getMessage());
                }
            }
        }
    }
}
