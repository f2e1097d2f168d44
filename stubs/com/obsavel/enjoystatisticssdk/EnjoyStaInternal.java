// Stand-in for the EnjoySta statistics SDK's entry class (com.obsavel.enjoystatisticssdk, not in
// the tree and served nowhere): each call is written to the log; the device id is a random UUID
// kept in the app's preferences.
package com.obsavel.enjoystatisticssdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public final class EnjoyStaInternal {
    private static final String TAG = "EnjoySta";
    private static volatile EnjoyStaInternal instance;

    private Context context;
    private boolean debug;
    private int appId;
    private String requestChannel = "";
    private String uuid;

    public static EnjoyStaInternal getInstance() {
        if (instance == null) {
            synchronized (EnjoyStaInternal.class) {
                if (instance == null) {
                    instance = new EnjoyStaInternal();
                }
            }
        }
        return instance;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void init(Context context, int appId) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.appId = appId;
        Log.i(TAG, "init appId=" + appId + " debug=" + debug);
    }

    public void setRequestChannel(String channel) {
        requestChannel = channel;
        Log.i(TAG, "channel " + channel);
    }

    public synchronized String getUuid(boolean create) {
        if (uuid == null && context != null) {
            SharedPreferences prefs = context.getSharedPreferences("enjoy_statistics" + appId, Context.MODE_PRIVATE);
            uuid = prefs.getString("uuid", null);
            if (uuid == null && create) {
                uuid = UUID.randomUUID().toString();
                prefs.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid == null ? "" : uuid;
    }

    public void eventRegisterDevice(Object listener) {
        Log.i(TAG, "register device " + getUuid(true) + " channel=" + requestChannel);
    }

    public void eventReportActiveDevice() {
        Log.i(TAG, "active device " + getUuid(true));
    }

    public void eventReportGpInstallReferrer(String referrer) {
        Log.i(TAG, "install referrer " + referrer);
    }

    public void eventReportPurchase(String orderId, String productId, long purchaseTime, String purchaseToken) {
        Log.i(TAG, "purchase order=" + orderId + " product=" + productId + " time=" + purchaseTime);
    }

    public void eventReportPurchaseHistory(List<?> history, String accountId, boolean restore) {
        Log.i(TAG, "purchase history " + (history == null ? 0 : history.size()) + " account=" + accountId);
    }

    public void onActivityStopped() {
        Log.i(TAG, "activity stopped");
    }

    /** One queued statistics event, as the SDK's store keeps them. */
    public static class EventData {
        public String eventName;
        public String eventValue;
        public long time;
    }
}
