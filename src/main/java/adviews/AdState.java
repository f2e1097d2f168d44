/*
 * A single shared static int, starting at -1, with no logic attached.
 */
package adviews;

public final class AdState {
    public static int state = -1;
}
