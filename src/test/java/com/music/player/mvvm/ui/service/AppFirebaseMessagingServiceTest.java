/*
 * Hands AppFirebaseMessagingService a RemoteMessage built from a Bundle with gcm.n notification
 * keys and a Deeplink entry. The notification it posts under id 100 must carry the message's title
 * and body. Its content intent must open PopularSongActivity with from_type 9.
 */
package com.music.player.mvvm.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.music.player.mvvm.ui.activity.PopularSongActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push message with a notification part is shown; its deep link opens the popular songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppFirebaseMessagingServiceTest {

    @Test
    public void aPushMessageShowsItsNotification() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs onCreate, so onMessageReceived is called on a
        // started instance.
        AppFirebaseMessagingService service = Robolectric.setupService(AppFirebaseMessagingService.class);
        // RemoteMessage treats the gcm.n.* keys as its notification part and plain keys such as
        // Deeplink as data.
        Bundle message = new Bundle();
        message.putString("from", "/topics/all");
        message.putString("gcm.n.title", "New this week");
        message.putString("gcm.n.body", "The popular songs are updated");
        message.putString("Deeplink", "Popular_Song");

        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(100);
        assertNotNull(shown);
        assertEquals("New this week", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("The popular songs are updated", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the intent that the PendingIntent wraps, so its target and extras
        // can be checked without firing it.
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(PopularSongActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(9, opens.getIntExtra("from_type", 0));
    }
}
