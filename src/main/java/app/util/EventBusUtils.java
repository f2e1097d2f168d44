package app.util;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import errors.EventBusException;
import eventbus.SubscriberMethod;
import eventbus.SubscriberMethodFinder;
import eventbus.Subscription;
import eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.EventBus;

/**
 * Works directly on the default bus's internal maps and finder. Every read or write of
 * typesBySubscriber and the subscription lists happens while holding the bus monitor.
 */
public final class EventBusUtils {
    public static final void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        boolean containsKey;
        synchronized (eventBus) {
            containsKey = eventBus.typesBySubscriber.containsKey(subscriber);
        }
        // A subscriber that is already registered is ignored, so calling register twice does
        // nothing.
        if (!containsKey) {
            Class subscriberClass = subscriber.getClass();
            SubscriberMethodFinder finder = eventBus.subscriberMethodFinder;
            Objects.requireNonNull(finder);
            // Methods are cached per class, so the walk below runs only on the first registration
            // of each subscriber class.
            List subscriberMethods = (List) ((ConcurrentHashMap) SubscriberMethodFinder.METHOD_CACHE).get(subscriberClass);
            if (subscriberMethods == null) {
                SubscriberMethodFinder.FindState state = finder.prepareFindState();
                state.clazz = subscriberClass;
                state.skipSuperClasses = false;
                state.subscriberInfo = null;
                // Walks from the subscriber class up through its superclasses until
                // moveToSuperclass leaves clazz null. Stored info is used only when it describes
                // exactly the current class; otherwise that class is scanned by reflection.
                while (state.clazz != null) {
                    SubscriberInfo info = state.subscriberInfo;
                    SubscriberInfo superclassInfo = null;
                    if (info != null && info.getSuperSubscriberInfo() != null) {
                        superclassInfo = state.subscriberInfo.getSuperSubscriberInfo();
                        if (state.clazz != superclassInfo.getSubscriberClass()) {
                            superclassInfo = null;
                        }
                    }
                    state.subscriberInfo = superclassInfo;
                    if (superclassInfo != null) {
                        for (SubscriberMethod subscriberMethod : superclassInfo.getSubscriberMethods()) {
                            // Only methods that checkAdd accepts for their event type are
                            // collected.
                            if (state.checkAdd(subscriberMethod.method, subscriberMethod.eventType)) {
                                state.subscriberMethods.add(subscriberMethod);
                            }
                        }
                    } else {
                        finder.findUsingReflectionInSingleClass(state);
                    }
                    state.moveToSuperclass();
                }
                // A class with no subscriber methods throws before the cache put, so every later
                // attempt rescans it and throws again.
                subscriberMethods = finder.getMethodsAndRelease(state);
                if (subscriberMethods.isEmpty()) {
                    throw new EventBusException("Subscriber " + subscriberClass + " and its super classes have no public methods with the @Subscribe annotation");
                }
                ((ConcurrentHashMap) SubscriberMethodFinder.METHOD_CACHE).put(subscriberClass, subscriberMethods);
            }
            // All methods are subscribed under one hold of the bus lock, so the bus maps change
            // together.
            synchronized (eventBus) {
                for (SubscriberMethod subscriberMethod : (List<SubscriberMethod>) subscriberMethods) {
                    eventBus.subscribe(subscriber, subscriberMethod);
                }
            }
        }
    }


    /**
     * Removes every subscription this subscriber holds, across all its event types. An unknown
     * subscriber returns silently; the warning is reached only if the map holds the key with a
     * null list.
     */
    public static final void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        boolean containsKey;
        synchronized (eventBus) {
            containsKey = eventBus.typesBySubscriber.containsKey(subscriber);
        }
        if (containsKey) {
            synchronized (eventBus) {
                List eventTypes = (List) eventBus.typesBySubscriber.get(subscriber);
                if (eventTypes != null) {
                    Iterator it = eventTypes.iterator();
                    while (it.hasNext()) {
                        Class eventType = (Class) it.next();
                        List subscriptions = (List) eventBus.subscriptionsByEventType.get(eventType);
                        if (subscriptions != null) {
                            int size = subscriptions.size();
                            for (int i = 0; i < size; i++) {
                                Subscription subscription = (Subscription) subscriptions.get(i);
                                if (subscription.subscriber == subscriber) {
                                    // The subscription is flagged inactive as well as removed, so
                                    // any holder of this Subscription object can see it is gone.
                                    subscription.active = false;
                                    subscriptions.remove(i);
                                    // Steps back so the element shifted into slot i is checked
                                    // too. For example, removing index 2 of 5 leaves size 4 and
                                    // index 2 is read again.
                                    i--;
                                    size--;
                                }
                            }
                        }
                    }
                    eventBus.typesBySubscriber.remove(subscriber);
                } else {
                    eventBus.logger.log(Level.WARNING, "Subscriber to unregister was not registered before: " + subscriber.getClass());
                }
            }
        }
    }
}
