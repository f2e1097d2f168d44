/*
 * A callback pair for a view: one for a fling, with a float and from and to ints, and one for its
 * release.
 */
package app.dormenex;

import android.view.View;

public interface ViewFlingListener {
    void onViewFlung(View view, float value, int from, int to);

    void onViewReleased(View view);
}
