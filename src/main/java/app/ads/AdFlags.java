/*
 * Holds one process-wide ad switch as a boxed Boolean that starts out false.
 */
package app.ads;

public class AdFlags {
    public static Boolean enabled = false;
}
