/*
 * Handles fling gestures on the trim view by pausing playback, seeking in the background and
 * scrolling the waveform back to the owner's lastPosition. firstRun, shared with ProgressListener,
 * is false while a fling is handled, so lastPosition stops following seek updates until the view
 * is released.
 */
package app.media;

import android.view.View;

import app.dormenex.ViewFlingListener;

public final class PlayerSeekListener implements ViewFlingListener {
    public final MusicTrimPresenter owner;

    public PlayerSeekListener(MusicTrimPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onViewReleased(View view) {
        owner.firstRun = true;
    }

    @Override
    public void onViewFlung(View view, float flungSpeedPerSecond, int direction, int distance) {
        owner.firstRun = false;
        owner.showPaused();
        // FlingSeekTask receives the fling distance and runs on pool 1, off the calling thread.
        ThreadPools.getThreadPool(1).execute(new FlingSeekTask(owner, distance));
        if (owner.audioLineScrollView != null) {
            owner.audioLineScrollView.scrollToPosition(owner.lastPosition);
        }
    }
}
