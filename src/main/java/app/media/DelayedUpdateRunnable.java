/*
 * Updates the trim screen of a MusicTrimPresenter when run. Action 0 re-reads the trim end from
 * the waveform view, shows it and then refreshes the beats. Any other action only refreshes the
 * beats.
 */
package app.media;

import android.widget.TextView;

import app.dormenex.DormeNexView;
import app.billing.log.PlayerUtils;

import com.music.player.mvvm.ui.view.customwaveview.EnAudioLineScrollView;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedUpdateRunnable implements Runnable {
    /**
     * The value 0 selects the end-time update, and every other value falls to the default branch.
     */
    public final int action;
    public final MusicTrimPresenter presenter;

    public DelayedUpdateRunnable(MusicTrimPresenter musicTrimPresenter, int i) {
        this.action = i;
        this.presenter = musicTrimPresenter;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                MusicTrimPresenter presenter = this.presenter;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                EnAudioLineScrollView scrollView = presenter.audioLineScrollView;
                DormeNexView audioLineView;
                // When the scroll view or its waveform view is absent, the end falls back to the
                // full track length, so the end covers the whole track.
                if (scrollView != null && (audioLineView = scrollView.getAudioLineView()) != null) {
                    // The drag time is a long and is cut down to int here.
                    presenter.trimEndTime = (int) audioLineView.getRightDragTime();
                } else {
                    presenter.trimEndTime = presenter.maxDuration;
                }
                TextView textView = presenter.endTimeText;
                if (textView != null) {
                    // The label shows the end that was just chosen, whichever branch set it.
                    textView.setText(PlayerUtils.formatTime(presenter.trimEndTime));
                }

                presenter.refreshTrimBeats();
                return;
            }
            default: {
                MusicTrimPresenter presenter = this.presenter;
                Intrinsics.checkNotNullParameter(presenter, "this$0");
                presenter.refreshTrimBeats();
                return;
            }
        }
    }
}
