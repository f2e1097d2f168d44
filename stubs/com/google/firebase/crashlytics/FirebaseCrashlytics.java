// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here and
// not usable without a configured FirebaseApp): recorded exceptions are written to the log and kept
// in memory.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Every exception recorded in this process, oldest first. */
    public final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<Throwable>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        recorded.add(throwable);
        Log.e("FirebaseCrashlytics", "recorded", throwable);
    }
}
