/*
 * Keeps the varargs array exactly as passed; the leading int is unused.
 */
package app.prefs;

public final class ArgsHolder {

    public final Object[] values;

    public ArgsHolder(int i, Object... values) {
        this.values = values;
    }
}
