/*
 * Owns the set of event names to pass on and registers a FilteredEventListener that checks each
 * event against it. The set starts empty, so nothing is forwarded until names are added to
 * eventNames.
 */
package analytics.events;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

import connector.AnalyticsConnector;

// 只会Track已经存在于 eventNames中的事件
public final class FilteredEventTracker {

    public final AnalyticsConnector.AnalyticsConnectorListener listener;
    /**
     * Mutable and shared: FilteredEventListener reads it on every event, so adding or removing a
     * name changes forwarding from then on.
     */
    public final Set<String> eventNames;

    public FilteredEventTracker(AppMeasurementSdk appMeasurement, AnalyticsConnector.AnalyticsConnectorListener listener) {
        this.listener = listener;
        appMeasurement.registerOnMeasurementEventListener(new FilteredEventListener(this));
        eventNames = new HashSet<>();
    }
}
