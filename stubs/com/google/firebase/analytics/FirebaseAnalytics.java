// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served here and not
// usable without Play services): events are written to the log and kept in memory.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    /** Every event logged in this process, oldest first, as "name" + the params' toString. */
    public static final List<String> loggedEvents = Collections.synchronizedList(new ArrayList<String>());

    private String userId;

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        String line = name + " " + (params == null ? "{}" : params.toString());
        loggedEvents.add(line);
        Log.i("FirebaseAnalytics", "event " + line + (userId == null ? "" : " user=" + userId));
    }

    public void setUserId(String id) {
        userId = id;
        Log.i("FirebaseAnalytics", "user id " + id);
    }

    public void setUserProperty(String name, String value) {
        Log.i("FirebaseAnalytics", "user property " + name + "=" + value);
    }

    public static class Param {
        public static final String VALUE = "value";
        public static final String CURRENCY = "currency";
    }

    public static class Event {
        public static final String AD_IMPRESSION = "ad_impression";
        public static final String PURCHASE = "purchase";
    }
}
