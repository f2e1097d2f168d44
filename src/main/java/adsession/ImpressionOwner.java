/*
 * Lists the three impression owners, each with the lowercase label that toString returns.
 */
package adsession;

public enum ImpressionOwner {

    NATIVE("native"),

    JAVASCRIPT("javascript"),

    NONE("none");

    /**
     * Label of the impression owner.
     */
    public final String label;

    ImpressionOwner(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
