/*
 * Driven by a ValueAnimator, each frame sets the view's animatorValue field first and only then
 * calls applyAnimatorValue and refresh, in that order.
 */
package ui;

import android.animation.ValueAnimator;

import com.music.player.mvvm.ui.view.LyricView;

/**
 * Pushes each animated value into the lyric view and refreshes it.
 */
public class LyricAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final LyricView lyricView;

    public LyricAnimatorUpdateListener(LyricView lyricView) {
        this.lyricView = lyricView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the animator must produce float values; an int animator
        // would throw ClassCastException here.
        lyricView.animatorValue = (float) animation.getAnimatedValue();
        lyricView.applyAnimatorValue();
        lyricView.refresh();
    }
}
