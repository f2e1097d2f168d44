package ads;

/**
 * Slot of the ad hub that no caller reads.
 */
public final class AdRegistry {
}
