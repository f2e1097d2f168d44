/*
 * Resizes a content view to follow the soft keyboard, as a singleton global-layout listener that
 * reads and writes shared static fields in ActivityAnimUtils. contentView and layoutParams must be
 * set there before a layout pass fires, or the null checks throw. The first pass after
 * heightPending is set records the content view's height at that moment, which is restored when
 * the keyboard is judged hidden.
 */
package app.media;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final KeyboardHeightListener INSTANCE = new KeyboardHeightListener();

    @Override
    public final void onGlobalLayout() {
        if (ActivityAnimUtils.heightPending) {
            View view = ActivityAnimUtils.contentView;
            Intrinsics.checkNotNull(view);
            ActivityAnimUtils.cachedRootHeight = view.getHeight();
            ActivityAnimUtils.heightPending = false;
        }
        Rect rect = new Rect();
        View visibleView = ActivityAnimUtils.contentView;
        Intrinsics.checkNotNull(visibleView);
        visibleView.getWindowVisibleDisplayFrame(rect);
        int bottom = rect.bottom;
        int top = rect.top;
        int visibleHeight = bottom - top;
        // Acting only when the visible height changes stops the requestLayout below from repeating
        // on each layout pass it triggers.
        if (visibleHeight != ActivityAnimUtils.lastVisibleHeight) {
            View rootSource = ActivityAnimUtils.contentView;
            Intrinsics.checkNotNull(rootSource);
            int height = rootSource.getRootView().getHeight();
            int hiddenHeight = height - visibleHeight;
            // More than a quarter of the screen hidden means the soft keyboard is shown.
            if (hiddenHeight > height / 4) {
                FrameLayout.LayoutParams layoutParams = ActivityAnimUtils.layoutParams;
                Intrinsics.checkNotNull(layoutParams);
                layoutParams.height = (height - hiddenHeight) + ActivityAnimUtils.heightOffset;
            } else {
                FrameLayout.LayoutParams layoutParams = ActivityAnimUtils.layoutParams;
                Intrinsics.checkNotNull(layoutParams);
                layoutParams.height = ActivityAnimUtils.cachedRootHeight;
            }
            View layoutView = ActivityAnimUtils.contentView;
            Intrinsics.checkNotNull(layoutView);
            layoutView.requestLayout();
            ActivityAnimUtils.lastVisibleHeight = visibleHeight;
        }
    }
}
