/*
 * Drives a widget of type TYPE4 that shows the play queue as a remote list backed by
 * WidgetPlayQueueService. udpateOtherViews binds that list and its click template. updatePlay
 * binds it on the instance's first call and then asks the host to refresh the list data, while
 * updateQueueChanged rebinds and refreshes every placed widget of this provider.
 */
package com.music.player.mvvm.ui.provider;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.WidgetPlayQueueService;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import widget.WidgetType;

/**
 * 带播放列表的Widget
 */
public final class PlayWidget4Provider extends PlayWidgetProvider {

    /**
     * Set after the first updatePlay so later calls on this instance skip rebinding the adapter.
     */
    private boolean isInited;

    @Override
    public WidgetType getWidgetType() {
        return WidgetType.TYPE4;
    }

    @Override
    public void udpateOtherViews(Context context, RemoteViews views, int widgetId, Music music){
        super.udpateOtherViews(context, views, widgetId, music);
        Intent intent = new Intent(context, WidgetPlayQueueService.class);
        // Intent equality compares data but not extras, so the data URI is what can tell bound
        // intents apart.
        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
        intent.putExtra("appWidgetId", widgetId);
        views.setRemoteAdapter(R.id.playQueue, intent);
        // Clicks on list rows go through this template with the TO_PLAY action.
        setupIntentTemplate(context, views, "com.music.player.action.TO_PLAY", R.id.playQueue);
    }

    @Override
    public void updatePlay(Context context, AppWidgetManager appMgr, RemoteViews views, int widgetId, Music music){
        super.updatePlay(context, appMgr, views, widgetId, music);
        if (!this.isInited) {
            udpateOtherViews(context, views, widgetId, music);
            this.isInited = true;
        }
        appMgr.notifyAppWidgetViewDataChanged(widgetId, R.id.playQueue);
    }

    @Override
    public void updateQueueChanged(Context context, Intent intent){
        super.updateQueueChanged(context, intent);
        AppWidgetManager appMgr = AppWidgetManager.getInstance(context);
        if (appMgr == null) {
            return;
        }
        // One RemoteViews object is reused for all ids, and a partial update applies only the
        // queue binding without replacing the widget's other views.
        int[] widgetIds = appMgr.getAppWidgetIds(getComponentName(context));
        int layoutId = getRemoteViewId(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), layoutId);
        int length = widgetIds.length;
        for (int index = 0; index < length; index++) {
            int widgetId = widgetIds[index];
            // music is null here since only the queue binding changes.
            udpateOtherViews(context, views, widgetId, null);
            appMgr.partiallyUpdateAppWidget(widgetId, views);
            appMgr.notifyAppWidgetViewDataChanged(widgetId, R.id.playQueue);
        }
    }

    @Override
    public int getRemoteViewId(Context context){
        return R.layout.view_widget4;
    }
}
