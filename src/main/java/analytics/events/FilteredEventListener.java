/*
 * Receives measurement events for a FilteredEventTracker and passes on only those whose name the
 * tracker has listed. Each one goes out as a message of type 2 that carries the event name under
 * "events".
 */
package analytics.events;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzgs;

import java.util.Set;

import receiver.AnalyticsEventReceiver;

/**
 * 只转发 eventNames 中包含的事件
 */
public final class FilteredEventListener implements AppMeasurementSdk.OnEventListener {

    public final FilteredEventTracker tracker;

    public FilteredEventListener(FilteredEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Names missing from the tracker's set are dropped here; origin, params and timestamp are
        // never used.
        if (!tracker.eventNames.contains(name)) {
            return;
        }
        Bundle bundle = new Bundle();
        // 读取静态字段以确保 ReservedEvents 已初始化
        Set<String> reserved = ReservedEvents.NAMES;
        String eventName = zzgs.zza(name);
        // The send that follows casts the tracker's listener to AnalyticsEventReceiver, so a
        // listener of any other type makes it throw ClassCastException.
        bundle.putString("events", eventName != null ? eventName : name);
        ((AnalyticsEventReceiver) tracker.listener).onMessageTriggered(2, bundle);
    }
}
