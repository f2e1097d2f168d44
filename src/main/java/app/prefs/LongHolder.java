/*
 * Takes a long argument and discards it; instances hold no fields.
 */
package app.prefs;

public final class LongHolder {

    public LongHolder(long time) {
    }
}
