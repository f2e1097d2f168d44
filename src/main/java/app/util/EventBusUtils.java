package app.util;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers and unregisters subscribers on the default bus.
 */
public final class EventBusUtils {
    /**
     * A subscriber that is already registered is ignored, so calling register twice does nothing.
     * A class with no @Subscribe methods throws EventBusException.
     */
    public static final void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }


    /**
     * Removes every subscription this subscriber holds, across all its event types. An unknown
     * subscriber returns silently.
     */
    public static final void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }
}
