package adstate;

/**
 * The exit dialog's ad state, created once when the exit dialog is first built (MainActivity).
 */
public final class ExitAdState {
    private static ExitAdState instance;

    public static ExitAdState getInstance() {
        if (instance == null) {
            instance = new ExitAdState();
        }
        return instance;
    }
}
