/*
 * Forwards measurement events to an EventListenerRegistrar's listener as message type 3. The
 * message packs the event name, its timestamp in milliseconds and the params bundle.
 */
package analytics.events;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import receiver.AnalyticsEventReceiver;

/**
 * 把测量事件转发给分析监听器
 */
public final class ForwardingEventListener implements AppMeasurementSdk.OnEventListener {

    public final EventListenerRegistrar registrar;

    public ForwardingEventListener(EventListenerRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // 跳过没有来源、来源为 crash 以及保留的事件
        if (origin == null || origin.equals("crash") || ReservedEvents.NAMES.contains(name)) {
            return;
        }
        // A new bundle is built for each event; params goes in whole under "params" rather than
        // being flattened.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putLong("timestampInMillis", timestamp);
        // The send that follows casts the registrar's listener to AnalyticsEventReceiver, so any
        // other listener type throws ClassCastException.
        bundle.putBundle("params", params);
        ((AnalyticsEventReceiver) registrar.listener).onMessageTriggered(3, bundle);
    }
}
