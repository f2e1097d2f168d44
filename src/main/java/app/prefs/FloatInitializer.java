/*
 * Object with no fields; its constructor takes a float and only calls the Object constructor.
 */
package app.prefs;

public final class FloatInitializer {

    public FloatInitializer(float value) {
        super();
    }
}
