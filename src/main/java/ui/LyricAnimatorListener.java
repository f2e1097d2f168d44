/*
 * Keeps a LyricView's animation state in step with an Animator. On start it resets animationOffset
 * to 0 and sets animating; on end it clears animating.
 */
package ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.music.player.mvvm.ui.view.LyricView;

public class LyricAnimatorListener extends AnimatorListenerAdapter {

    public final LyricView lyricView;

    public LyricAnimatorListener(LyricView lyricView) {
        this.lyricView = lyricView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        lyricView.animationOffset = 0;
        lyricView.animating = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // No state change here; Android's Animator calls onAnimationEnd after a cancel, which
        // clears animating.
        super.onAnimationCancel(animation);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        lyricView.animating = false;
    }
}
