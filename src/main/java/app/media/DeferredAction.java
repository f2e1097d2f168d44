/*
 * Wraps one of two deferred jobs in a Runnable, chosen by which constructor set kind: kind 0 makes
 * a View focusable, including in touch mode, and any other kind disposes a coroutine
 * DisposableHandle.
 */
package app.media;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run and fixes the runtime type that target is cast to there.
     */
    public final int kind;
    public final Object target;

    public DeferredAction(View view) {
        this.kind = 0;
        this.target = view;
    }

    public DeferredAction(kotlinx.coroutines.DisposableHandle disposable) {
        this.kind = 1;
        this.target = disposable;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View view = (View) this.target;
                Intrinsics.checkNotNullParameter(view, "$view");
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                return;
            default:
                ((kotlinx.coroutines.DisposableHandle) this.target).dispose();
                return;
        }
    }
}
