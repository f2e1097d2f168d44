/*
 * Accepts a boolean but stores nothing; instances carry no state.
 */
package app.prefs;

public final class FlagHolder {

    public FlagHolder(boolean flag) {
    }
}
