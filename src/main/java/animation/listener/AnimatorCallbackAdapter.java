/*
 * Adapts an Animator's start and end notifications to an AnimationCallback; cancel and repeat fall
 * to AnimatorListenerAdapter's empty defaults.
 */
package animation.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorCallbackAdapter extends AnimatorListenerAdapter {
  public final AnimationCallback callback;

  public AnimatorCallbackAdapter(AnimationCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    callback.onStart();
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // Android also calls onAnimationEnd after a cancel, so onEnd fires for cancelled animations
    // too.
    callback.onEnd();
  }
}
