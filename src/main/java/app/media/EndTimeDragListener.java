/*
 * Reacts to drags on the end handle of the trim waveform for a MusicTrimPresenter. While the
 * handle moves, onWaveSegmentUpdated highlights the end label, reveals the indicator, shows the
 * live end time and switches to the paused state. When the handle settles, onWaveSegmentChanged
 * clamps and stores the new end, updates the shown length, copies the end into TrimSession, seeks,
 * refreshes the beats and logs an analytics event.
 */
package app.media;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.dormenex.WaveSegmentListener;
import app.billing.log.PlayerUtils;
import analytics.AdRevenueTracker;
import com.music.player.mvvm.ui.view.customwaveview.HorizontalSide;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class EndTimeDragListener implements WaveSegmentListener {

    public final MusicTrimPresenter presenter;

    public EndTimeDragListener(MusicTrimPresenter musicTrimPresenter) {
        this.presenter = musicTrimPresenter;
    }

    @Override
    public void onWaveSegmentUpdated(View view, HorizontalSide select, int index, int distance, long displayTime) {
        MusicTrimPresenter presenter = this.presenter;
        FragmentActivity activity = presenter.activity;
        // The color lookup needs the activity as its Context. Without one, all label changes are
        // skipped and only the pause below runs.
        if (activity != null) {
            TextView endLabel = presenter.hintText;
            if (endLabel != null) {
                endLabel.setTextColor(ContextCompat.getColor(activity, R.color.color_FF4D42));
            }
            TextView endIndicator = presenter.timeText;
            if (endIndicator != null) {
                endIndicator.setVisibility(View.VISIBLE);
            }
            TextView endTimeText = presenter.endTimeText;
            if (endTimeText != null) {
                // The live drag time is shown unclamped, while the stored end is clamped only on
                // change.
                endTimeText.setText(PlayerUtils.formatTime((int) displayTime));
            }
        }
        // Runs even when no activity is attached.
        presenter.showPaused();
    }

    @Override
    public void onWaveSegmentChanged(View view, HorizontalSide select, int index, long displayTime) {
        MusicTrimPresenter presenter = this.presenter;
        // The end of the trim range cannot pass the track length
        presenter.trimEndTime = Math.min((int) displayTime, presenter.maxDuration);
        // The shown length is end minus start; for example, end 90000 and start 30000 give 60000.
        presenter.showTrimDuration(presenter.activity, presenter.trimEndTime - presenter.trimStartTime);
        // TrimSession receives the clamped value, not the raw drag time.
        TrimSession.endTime = presenter.trimEndTime;
        // The argument is false here, while the start-handle listener passes true.
        presenter.seekToTrimBound(false);
        presenter.refreshTrimBeats();
        // Logs the same fixed string as both the event name and its value.
        AdRevenueTracker.getInstance(presenter.activity)
                .logEvent("\u7535\u53f0\u5f55\u5236\u9875\u62d6\u62fd\u66f4\u6539\u7ed3\u675f\u65f6\u95f4",
                "\u7535\u53f0\u5f55\u5236\u9875\u62d6\u62fd\u66f4\u6539\u7ed3\u675f\u65f6\u95f4");
    }
}
