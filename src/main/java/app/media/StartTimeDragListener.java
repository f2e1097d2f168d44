/*
 * Handles drags on the start handle of the trim waveform for a MusicTrimPresenter. During a drag
 * it shows the live start time, highlights the start label, reveals the indicator and switches to
 * the paused state. Once the handle settles, it stores the new start, updates the shown length,
 * seeks to the start bound, refreshes the beats and logs an analytics event.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dormenex.WaveSegmentListener;
import app.billing.log.PlayerUtils;
import analytics.AdRevenueTracker;
import com.music.player.mvvm.ui.view.customwaveview.HorizontalSide;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class StartTimeDragListener implements WaveSegmentListener {
    public final MusicTrimPresenter presenter;

    public StartTimeDragListener(MusicTrimPresenter musicTrimPresenter) {
        this.presenter = musicTrimPresenter;
    }

    @Override
    public void onWaveSegmentUpdated(View view, HorizontalSide select, int index, int distance, long displayTime) {
        MusicTrimPresenter presenter = this.presenter;
        // The label updates need the activity for the color lookup. The pause below runs whether
        // or not one is attached.
        if (presenter.activity != null) {
            TextView startTimeText = presenter.startTimeText;
            if (startTimeText != null) {
                startTimeText.setText(PlayerUtils.formatTime((int) displayTime));
            }
            TextView startLabel = presenter.titleText;
            if (startLabel != null) {
                startLabel.setTextColor(ContextCompat.getColor(presenter.activity, R.color.color_FF4D42));
            }
            TextView startIndicator = presenter.sizeText;
            if (startIndicator != null) {
                startIndicator.setVisibility(View.VISIBLE);
            }
        }
        presenter.showPaused();
    }

    @Override
    public void onWaveSegmentChanged(View view, HorizontalSide select, int index, long displayTime) {
        MusicTrimPresenter presenter = this.presenter;
        // The drag time is cast to int and stored directly as the trim start.
        int startTime = presenter.trimStartTime = (int) displayTime;
        // The length is the current end minus the new start; for example, end 60000 and start
        // 15000 give 45000.
        presenter.showTrimDuration(presenter.activity, presenter.trimEndTime - startTime);
        // The argument is true here, while the end-handle listener passes false.
        presenter.seekToTrimBound(true);
        presenter.refreshTrimBeats();
        // Logs the same fixed string as both the event name and its value.
        AdRevenueTracker.getInstance(presenter.activity)
                .logEvent("\u7535\u53f0\u5f55\u5236\u9875\u62d6\u62fd\u66f4\u6539\u5f00\u59cb\u65f6\u95f4",
                "\u7535\u53f0\u5f55\u5236\u9875\u62d6\u62fd\u66f4\u6539\u5f00\u59cb\u65f6\u95f4");
    }
}
