/*
 * Runs the steps that follow a prepared video: it reports the duration, sets full volume, picks a
 * companion ad, and uses that ad's resource type to set the countdown time before it calibrates
 * the progress bar and the radial countdown widgets. The countdown time must be set first, because
 * both widgets read getCountdownTimeMillis afterwards. Calibration is then marked done, and the
 * c_4 listener gets the companion ad, which may be null, together with the duration.
 */
package ad.vast.player;

import androidx.media2.player.MediaPlayer;

import com.mopub.mobileads.EndCardType;
import com.mopub.mobileads.VastCompanionAdConfig;
import com.mopub.mobileads.VastResource;
import com.mopub.mobileads.VastVideoViewController;

import java.util.concurrent.Executor;

public final class VastVideoPreparedRunnable implements Runnable {
    public final MediaPlayer mediaPlayer;
    public final Executor executor;
    public final VastVideoViewController viewController;

    public VastVideoPreparedRunnable(final MediaPlayer mediaPlayer,
            final VastVideoViewController viewController,
            final Executor executor) {
        this.mediaPlayer = mediaPlayer;
        this.viewController = viewController;
        this.executor = executor;
    }

    @Override
    public void run() {
        viewController.l.onVideoPrepared(mediaPlayer.getDuration());

        viewController.getMediaPlayer().setPlayerVolume(1f);

        final VastCompanionAdConfig vastCompanionAdConfig = VastVideoViewController._access$selectVastCompanionAd(viewController);

        // If there is no companion ad, or the ad has no resource, a null type is passed to
        // fromVastResourceType.
        final VastResource resource =
                vastCompanionAdConfig != null ? vastCompanionAdConfig.getVastResource() : null;
        VastVideoViewController._access$setCountdownTime(viewController,
                EndCardType.Companion_2.fromVastResourceType(resource != null ? resource.getType() : null));

        // The player's long duration and position are cast to int here.
        viewController.getProgressBarWidget()
                .calibrateAndMakeVisible((int) mediaPlayer.getDuration(), viewController.getCountdownTimeMillis());
        viewController.getRadialCountdownWidget().calibrate(viewController.getCountdownTimeMillis());
        viewController.getRadialCountdownWidget().updateCountdownProgress(viewController.getCountdownTimeMillis(),
                (int) mediaPlayer.getCurrentPosition());
        viewController.setCalibrationDone(true);

        viewController.c_4.onCompanionAdReady(vastCompanionAdConfig, (int) mediaPlayer.getDuration());
    }
}
