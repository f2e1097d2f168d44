/*
 * Watches a system setting and, when the music stream volume changes, pushes the new fraction to
 * every ad session. onChange computes the volume, compares it with the last value and calls
 * notifyVolumeChanged only on a change. That method stores the value in the VolumeSettings target
 * and publishes it to each session from the registry.
 */
package volume;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import events.BusEvent;

import registry.VolumeSettings;
import registry.VolumeSettingsHolder;

import sessions.AudioSettings;

public final class VolumeObserver extends ContentObserver {

    public final Context context;
    public final AudioManager audioManager;
    public final BusEvent volumeListener;
    public final VolumeTarget target;
    /**
     * Starts at 0, so the first change to any audible level notifies, while a change that leaves
     * the volume at 0 does not.
     */
    public float volume;

    public VolumeObserver(final Handler handler, final Context context, final BusEvent busEvent, final VolumeTarget target) {
        super(handler);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        volumeListener = busEvent;
        this.target = target;
    }

    @Override
    public void onChange(final boolean b) {
        super.onChange(b);
        final float currentVolume;
        currentVolume = getCurrentVolume();
        // An exact float compare suffices because equal step counts always give the same ratio.
        if (currentVolume != volume) {
            volume = currentVolume;
            notifyVolumeChanged();
        }
    }

    public final void notifyVolumeChanged() {
        float currentVolume = volume;
        // The target must be a VolumeSettings, or this cast throws.
        VolumeSettings settings = (VolumeSettings) target;
        settings.deviceVolume = currentVolume;
        // The registry is filled in lazily from the shared holder on first use and then kept.
        if (settings.sessionRegistry == null) {
            settings.sessionRegistry = VolumeSettingsHolder.instance;
        }
        for (AudioSettings session : settings.sessionRegistry.getAdSessions()) {
            session.statePublisher.publishDeviceVolume(currentVolume);
        }
    }

    public final float getCurrentVolume() {
        final int currMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        final int maxMusicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float ratio;
        // Volume as a fraction of the maximum, clamped to [0, 1]
        if (maxMusicVolume > 0 && currMusicVolume > 0) {
            // For example, 7 of 15 steps gives about 0.467. A maximum or current volume of 0 or
            // less gives 0 and avoids dividing by zero.
            ratio = (float) currMusicVolume / maxMusicVolume;
            if (ratio > 1.0F) {
                ratio = 1.0F;
            }
        } else {
            ratio = 0.0F;
        }
        return ratio;
    }
}
