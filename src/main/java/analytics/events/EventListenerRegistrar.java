/*
 * Hooks a ForwardingEventListener into the measurement SDK when constructed, so each non-reserved
 * event with an origin reaches the given connector listener.
 */
package analytics.events;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import connector.AnalyticsConnector;

public final class EventListenerRegistrar {

    public final AnalyticsConnector.AnalyticsConnectorListener listener;

    public EventListenerRegistrar(AppMeasurementSdk appMeasurement, AnalyticsConnector.AnalyticsConnectorListener listener) {
        // Assigned before registering, since the forwarding listener reads this field on every
        // event.
        this.listener = listener;
        appMeasurement.registerOnMeasurementEventListener(new ForwardingEventListener(this));
    }
}
