/*
 * A single callback that reports a view's new toggled state as a boolean.
 */
package app.dormenex;

import android.view.View;

public interface ViewToggleListener {
    void onViewToggled(View view, boolean toggled);
}
