package tasks;

/**
 * One ad slot's switch in the ad hub, told apart by its index. A slot starts enabled, so its ad
 * path runs (and the ad SDK answers with no fill); placementId starts empty, which callers parse
 * as 0.
 */
public final class IndexedTask {
    public final int index;
    public boolean enabled = true;
    public Object placementId = "";

    public IndexedTask(int index) {
        this.index = index;
    }

    public final boolean isOn() {
        return enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }
}
