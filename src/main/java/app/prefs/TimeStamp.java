/*
 * Wraps a single long in an immutable holder exposed through one final field.
 */
package app.prefs;

public final class TimeStamp {

    public final long value;

    public TimeStamp(long value) {
        this.value = value;
    }
}
