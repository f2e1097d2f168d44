/*
 * Callback that reports a changed range as a start position and an item count.
 */
package app.adapter;

public interface OnRangeChangeListener<T> {
    void onRangeChanged(int positionStart, int itemCount);
}
