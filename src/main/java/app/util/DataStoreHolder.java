/*
 * Builds one process-wide preferences DataStore named "musicplayer", created lazily. The static
 * block records a single property reference for getDataStore and creates the q0.c_2 delegate from
 * the name, q0.a_2.a and a g0_2 scope. getDataStore uses double-checked locking on delegate.d, so
 * only the first caller builds the store. That call wires the migrations, file producer,
 * serializer, corruption handler and init task into the store, then caches it in delegate.e. Every
 * later call returns that cached instance.
 */
package app.util;

import android.content.Context;

import java.util.List;

import app.coroutine.g0_2;
import app.coroutine.r0_2;

public final class DataStoreHolder {

    public static final nd.f_2[] properties;

    public static final jd.a_2 dataStoreDelegate;

    static {
        nd.f_2[] propertyArray = new nd.f_2[1];
        hd.m_2 reference = new hd.m_2(DataStoreHolder.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 1);
        propertyArray[0] = reference;
        properties = propertyArray;
        q0.a_2 produceMigrations = q0.a_2.a;
        g0_2 scope = qd.h_2.a(r0_2.c.plus(qd.f_2.a(null, 1)));
        dataStoreDelegate = new q0.c_2("musicplayer", produceMigrations, scope);
    }

    // creates the preferences DataStore once, on first access
    public static final o0.i_2<r0.d_2> getDataStore(Context context) {
        q0.c_2 delegate = (q0.c_2) dataStoreDelegate;
        o0.i_2<r0.d_2> instance = delegate.e;
        // The unlocked read is a fast path; the second null check inside the lock stops two racing
        // callers from each building a store.
        if (instance == null) {
            synchronized (delegate.d) {
                if (delegate.e == null) {
                    // The application context is used so the store does not hold on to whatever
                    // context the first caller passed.
                    Context applicationContext = context.getApplicationContext();
                    gd.l_2<Context, List<o0.d_2<r0.d_2>>> produceMigrations = delegate.b;
                    List<o0.d_2<r0.d_2>> migrations = produceMigrations.invoke(applicationContext);
                    g0_2 scope = delegate.c;
                    q0.b_2 produceFile = new q0.b_2(applicationContext, delegate);
                    r0.f_2 serializer = r0.f_2.a;
                    r0.c_2 preferencesFile = new r0.c_2(produceFile);
                    p0.a_2 corruptionHandler = new p0.a_2<>();
                    List initTasks = c6.a_2.s(new o0.e_2(migrations, null));
                    o0.o_2 dataStore = new o0.o_2<>(preferencesFile, serializer, initTasks, corruptionHandler, scope);
                    delegate.e = new r0.b_2(dataStore);
                }
                // Read inside the lock, so a caller that lost the race gets the instance the
                // winner built.
                instance = delegate.e;
            }
        }
        return instance;
    }
}
