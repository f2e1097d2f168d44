/*
 * Static, process-wide ad state: an enabled flag that starts false, and the shared ServiceHub.
 */
package ads;

public final class AdState {

    public static boolean enabled = false;

    public static final AdState NONE = null;

    public static ServiceHub serviceHub = new ServiceHub();
}
