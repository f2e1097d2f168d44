/*
 * Callback for item taps, where type tells which control in the row was tapped.
 */
package app.adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(int position, View view, T data, Integer type);
}
