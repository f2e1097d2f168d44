/*
 * Adds a play-queue list to the shared widget provider. udpateOtherViews binds the play_queue view
 * to WidgetPlayQueueService and sets its item template with the TO_PLAY action. updatePlay
 * performs that binding once per provider instance and then asks the list to reload.
 * updateQueueChanged repeats the binding and the reload for every placed widget of this provider.
 */
package com.music.player.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.music.player.data.ItemType;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.service.WidgetPlayQueueService;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class PlayWidget4Provider extends PlayWidgetProvider {
    /**
     * The flag starts false and is set after the first updatePlay on this instance, so the adapter
     * is not rebound on every later playback update.
     */
    private boolean isInited;

    @Override
    public void udpateOtherViews(Context context, RemoteViews remoteViews, int appWidgetId, Music currentSong) {
        super.udpateOtherViews(context, remoteViews, appWidgetId, currentSong);
        Intent intent = new Intent(context, WidgetPlayQueueService.class);
        intent.setData(Uri.parse(intent.toUri(1)));
        intent.putExtra("appWidgetId", appWidgetId);
        // Binds the play_queue collection view to an adapter served by WidgetPlayQueueService. The
        // widget id travels with the intent as the appWidgetId extra.
        remoteViews.setRemoteAdapter(R.id.play_queue, intent);
        setupIntentTemplate(context, remoteViews, "com.music.player.action.TO_PLAY", R.id.play_queue);
    }

    @Override
    public void updatePlay(Context context, AppWidgetManager appWidgetManager, RemoteViews remoteViews, int appWidgetId, Music currentSong) {
        super.updatePlay(context, appWidgetManager, remoteViews, appWidgetId, currentSong);
        if (!this.isInited) {
            udpateOtherViews(context, remoteViews, appWidgetId, currentSong);
            this.isInited = true;
        }
        // This runs on every call, not only the first, so the queue list fetches its rows again
        // after each playback update.
        appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.play_queue);
    }

    @Override
    public void updateQueueChanged(Context context, Intent intent) {
        super.updateQueueChanged(context, intent);
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        if (instance != null) {
            // Every placed instance of this provider's component is updated. An empty array leaves
            // the loop idle.
            int[] appWidgetIds = instance.getAppWidgetIds(getComponentName(context));
            // One RemoteViews is built here and reused for all widget ids; it carries only the
            // list binding set in the loop.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getRemoteViewId(context));
            for (int appWidgetId : appWidgetIds) {
                udpateOtherViews(context, remoteViews, appWidgetId, null);
                // partiallyUpdateAppWidget merges these changes into the widget's existing views
                // instead of replacing the whole layout, so views set elsewhere stay intact.
                instance.partiallyUpdateAppWidget(appWidgetId, remoteViews);
                instance.notifyAppWidgetViewDataChanged(appWidgetId, R.id.play_queue);
            }
        }
    }

    @Override
    public int getRemoteViewId(Context context) {
        return R.layout.view_widget4;
    }

    @Override
    public ItemType getWidgetType() {
        return ItemType.TYPE4;
    }
}
