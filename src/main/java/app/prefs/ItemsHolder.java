/*
 * Stores the varargs array unchanged; the int parameter is never read.
 */
package app.prefs;

public final class ItemsHolder {

    public final Object[] values;

    public ItemsHolder(int i, Object... values) {
        this.values = values;
    }
}
