/*
 * Two process-wide mutable static values, starting at 0 and -1.
 */
package app.media;

public final class StateHolder {
    
    public static long lastTimeMillis = 0;

    public static int currentState = -1;
}
