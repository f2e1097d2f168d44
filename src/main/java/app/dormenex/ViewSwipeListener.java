/*
 * A single callback for a swipe on a view at x and y that returns a boolean result.
 */
package app.dormenex;

import android.view.View;

public interface ViewSwipeListener {
    boolean onViewSwiped(View view, float x, float y);
}
