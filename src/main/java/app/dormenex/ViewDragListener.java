/*
 * A callback pair for a view: one call while it is dragged, with a float and an int, and one when
 * it is released.
 */
package app.dormenex;

import android.view.View;

public interface ViewDragListener {
    void onViewDragged(View view, float value, int number);

    void onViewReleased(View view);
}
