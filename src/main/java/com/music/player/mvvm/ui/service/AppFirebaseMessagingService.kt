/*
 * Receives Firebase Cloud Messaging pushes, logs their sender and data, and turns any notification
 * payload into a local notification. That notification opens MainActivity, or PopularSongActivity
 * when the data asks for it. Each notification takes the next id from a counter kept in the
 * companion, so separate service instances do not reuse ids.
 */
package com.music.player.mvvm.ui.service

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.music.player.ui.activity.MainActivity
import com.music.player.mvvm.ui.activity.PopularSongActivity
import app.media.DebugLog
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class AppFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Copied from the shared counter when the instance is created and incremented per
     * notification. For example, the first instance posts id 100 and leaves 101 for the next.
     */
    @JvmField
    var notificationId = nextNotificationId

    /**
     * Channel id used when the notification payload names none.
     */
    @JvmField
    val NOTIFICATION_CHANNEL = "firebase_channel"

    @SuppressLint("UnspecifiedImmutableFlag")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        DebugLog.logDebug("From: ${remoteMessage.from}")
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            DebugLog.logDebug("Message data payload: ${remoteMessage.data}")
        }

        // Check if message contains a notification payload.
        remoteMessage.notification?.let {
            var intent = Intent(this, MainActivity::class.java)
            // Any data value equal to Popular_Song selects PopularSongActivity, and this already
            // covers a Deeplink entry with that value.
            if (remoteMessage.data.values.contains("Popular_Song")
                || "Popular_Song" == remoteMessage.data["Deeplink"]) {
                intent = Intent(this, PopularSongActivity::class.java)
            }
            intent.putExtra("from_type", 9)
            val channelId =
                it.channelId ?: NOTIFICATION_CHANNEL
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from Android O. On those versions the low channel importance,
            // not the builder's priority, decides how the notification is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelName =
                    resources.getString(R.string.str_app_name)
                val channelImportance = NotificationManager.IMPORTANCE_LOW
                val notificationChannel = NotificationChannel(
                    channelId, channelName, channelImportance
                )
                notificationManager.createNotificationChannel(notificationChannel)
            }

            // Request code 0 gives every notification for the same activity one shared
            // PendingIntent. On S and later, FLAG_UPDATE_CURRENT refreshes its extras and a
            // mutability flag must be given.
            val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(this, 0, intent, 0)
            }
            val builder = NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setShowWhen(false)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setChannelId(channelId)
                .setCategory(Notification.CATEGORY_SERVICE)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setContentTitle(it.title)
                .setContentText(it.body)
            val notification = builder.build()
            // Assignment replaces any flags the builder set, leaving only auto-cancel so that a
            // tap dismisses the notification.
            notification.flags = Notification.FLAG_AUTO_CANCEL
            notificationManager.notify(notificationId++, notification)
            nextNotificationId = notificationId
        }

    }

    override fun onNewToken(token: String) {
        DebugLog.logDebug("new token: $token")
    }

    private companion object {
        /**
         * Process-wide counter starting at 100. It is not saved, so it starts over in a new
         * process.
         */
        var nextNotificationId = 100
    }

}
