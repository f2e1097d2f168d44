// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served here
// and not usable without Play services): the service base class. Nothing delivers messages here;
// a run or test hands a RemoteMessage to onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
