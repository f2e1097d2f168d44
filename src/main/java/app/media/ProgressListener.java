/*
 * Updates the trim screen while the waveform is dragged: it shows the current time, sets the title
 * and hint to one colour, and hides the size and duration labels. It shares firstRun and
 * lastPosition with PlayerSeekListener through the owner presenter.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dormenex.WaveSeekListener;
import app.billing.log.PlayerUtils;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class ProgressListener implements WaveSeekListener {
    public final MusicTrimPresenter owner;

    public ProgressListener(MusicTrimPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onWaveSeek(View view, int start, int end, boolean pinned, long time) {
        // A pinned seek also switches the owner to its paused state.
        if (pinned) {
            owner.showPaused();
        }
        // Every view update needs a live activity. Without one the event is ignored, including the
        // lastPosition update.
        if (owner.activity != null) {
            TextView currentTimeText = owner.currentTimeText;
            if (currentTimeText != null) {
                currentTimeText.setText(PlayerUtils.formatTime((int) time));
            }
            if (owner.titleText != null) {
                owner.titleText.setTextColor(ContextCompat.getColor(owner.activity,  R.color.color_121212));
            }
            if (owner.hintText != null) {
                owner.hintText.setTextColor(ContextCompat.getColor(owner.activity,  R.color.color_121212));
            }
            if (owner.sizeText != null) {
                // INVISIBLE keeps the labels' layout space, so the surrounding views do not shift.
                owner.sizeText.setVisibility(View.INVISIBLE);
            }
            if (owner.timeText != null) {
                owner.timeText.setVisibility(View.INVISIBLE);
            }
            // lastPosition follows the seek time only while no fling is in progress.
            // PlayerSeekListener scrolls back to this value after a fling.
            if (owner.firstRun) {
                owner.lastPosition = (int) time;
            }
        }
    }
}
