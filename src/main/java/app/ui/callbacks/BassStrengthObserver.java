/*
 * Applies bass-boost strength changes, observed from live data, to the player service's shared
 * BassBoost effect. Each emitted Short is logged and converted by AudioEffectMapper into a
 * BassBoost strength. The strength is set only when the static effect exists and reports that it
 * supports strength.
 */
package app.ui.callbacks;

import android.media.audiofx.BassBoost;

import androidx.lifecycle.Observer;

import com.music.player.ui.activity.EqualizerActivity;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.media.DebugLog;
import app.player.jobs.AudioEffectMapper;
import kotlin.jvm.internal.Intrinsics;

public final class BassStrengthObserver implements Observer {
    /**
     * One shared observer that keeps no state, so the same instance can observe any number of
     * sources.
     */
    public static final BassStrengthObserver instance = new BassStrengthObserver();

    @Override
    public final void onChanged(Object value) {
        Short bassValue = (Short) value;
        int classFlag = EqualizerActivity.classFlag;
        DebugLog.logDebug(" ba\u00b7ssValue:" + bassValue);
        AudioPlayerService service = AudioPlayerService.instance;
        BassBoost bassBoost = AudioPlayerService.bassBoost;
        // A missing effect, or one without strength support, drops the value without logging.
        if (bassBoost != null) {
            Intrinsics.checkNotNull(bassBoost);
            if (bassBoost.getStrengthSupported()) {
                // A null value fails the check inside this block, and so does a rejected
                // setStrength call; both are caught and only logged, so the observer never throws.
                try {
                    BassBoost currentBassBoost = AudioPlayerService.bassBoost;
                    if (currentBassBoost != null) {
                        AudioEffectMapper mapper = AudioEffectMapper.INSTANCE;
                        Intrinsics.checkNotNullExpressionValue(bassValue, "it");
                        currentBassBoost.setStrength(mapper.toBassStrength(bassValue));
                    }
                } catch (Exception e) {
                    DebugLog.logInfo(e.getMessage());
                }
            }
        }

    }
}
