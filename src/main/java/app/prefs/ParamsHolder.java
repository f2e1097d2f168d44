/*
 * Keeps whatever array the varargs call produced; the int argument is ignored.
 */
package app.prefs;

public final class ParamsHolder {

    public final Object[] values;

    public ParamsHolder(int i, Object... values) {
        this.values = values;
    }
}
