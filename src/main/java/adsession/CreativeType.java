/*
 * Lists the three creative kinds, each with the lowercase label that toString returns.
 */
package adsession;

public enum CreativeType {

    HTML("html"),
    NATIVE("native"),
    JAVASCRIPT("javascript");

    /**
     * String form of the creative type.
     */
    public final String label;

    CreativeType(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
