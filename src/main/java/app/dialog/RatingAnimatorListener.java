/*
 * Reveals the rating dialog's star row once the intro star animation finishes, and removes the
 * animation view. The other three callbacks only check that their argument is not null.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;

import app.ui.binding.EvaluateBinding;

public final class RatingAnimatorListener implements Animator.AnimatorListener {

    public final EvaluateBinding binding;

    public RatingAnimatorListener(EvaluateBinding binding) {
        this.binding = binding;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, "animation");
        // GONE rather than INVISIBLE, so the finished animation no longer takes up layout space
        // next to the star row.
        this.binding.selectStar.setVisibility(View.VISIBLE);
        this.binding.showStarAnim.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public void onAnimationStart(Animator animator) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(animator, "animation");
    }
}
