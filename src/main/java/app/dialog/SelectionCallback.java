/*
 * Callback receiving a variable list of values, such as a layout id, or a code and a tag.
 */
package app.dialog;

public interface SelectionCallback {
    void onSelected(Object... data);
}
