/*
 * Immutable holder for one name string, stored as given without a null check.
 */
package app.prefs;

public final class NameHolder {

    public final String name;

    public NameHolder(String name) {
        super();
        this.name = name;
    }
}
