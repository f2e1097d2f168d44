/*
 * Observer bound to one EqualizerActivity that applies each emitted Integer through applyPreset,
 * logging any exception instead of throwing so the observer keeps receiving values.
 */
package app.base;

import androidx.lifecycle.Observer;

import com.music.player.ui.activity.EqualizerActivity;

import app.util.LogUtils;

public final class EqualizerObserver<T> implements Observer {
    public final EqualizerActivity activity;

    public EqualizerObserver(EqualizerActivity equalizerActivity) {
        this.activity = equalizerActivity;
    }

    @Override
    public void onChanged(Object o) {
        Integer it = (Integer) o;
        try {
            EqualizerActivity equalizerActivity = this.activity;
            equalizerActivity.applyPreset(it);
        } catch (Exception e1) {
            LogUtils.logDebug(e1.getMessage());
        }
    }
}
