/*
 * Receives a boolean that is dropped; no field records it.
 */
package app.prefs;

public final class ToggleHolder {

    public ToggleHolder(boolean toggle) {
    }
}
