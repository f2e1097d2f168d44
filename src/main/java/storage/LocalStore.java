package storage;

/**
 * Slot of the ad hub that no caller reads.
 */
public final class LocalStore {
}
