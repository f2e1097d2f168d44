/*
 * Supplies the rows of the home-screen widget's play-queue list. The service gives each host
 * request a PlayQueueRemoteViewsFactory, which keeps the queue in musicList. MakeListCoroutine
 * refills that list: onCreate launches it in the background, and each onDataSetChanged runs it to
 * completion. getCount and getViewAt then read the list and build one row per track, showing its
 * position, title and artist, coloured by whether it is playing, with a click extra carrying the
 * track id.
 */
package com.music.player.mvvm.ui.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.ArrayList;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.viewmodel.PlayQueueViewModel;

import com.music.player.data.PlayState;

public final class WidgetPlayQueueService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new PlayQueueRemoteViewsFactory(getApplicationContext(), intent);
    }

    /**
     * 再生リスト
     */
    public static final class PlayQueueRemoteViewsFactory implements RemoteViewsFactory {
        public Context context = null;

        /**
         * ファイルリスト
         */
        public final ArrayList<Music> musicList;

        public PlayQueueViewModel queueHelper = new PlayQueueViewModel();

        public PlayQueueRemoteViewsFactory(Context context, Intent intent) {
            this.context = context;
            musicList = new ArrayList<>();
        }

        @Override
        public void onCreate() {
            // onCreate does not wait for this load, which runs on the IO dispatcher. getCount can
            // therefore return 0 until the load finishes or onDataSetChanged runs.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> new MakeListCoroutine(this).makeList(continuation));
        }

        @Override
        public void onDestroy() {
            // Once the list is cleared, any later getCount returns 0.
            musicList.clear();
        }

        @Override
        public int getCount() {
            return musicList.size();
        }

        @Override
        public RemoteViews getViewAt(int position) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_item_play_queue);
            // The list can change between getCount and this call; an index past the end yields an
            // empty row instead of an exception. The lock keeps MakeListCoroutine's refill out
            // between the check and the read.
            Music item;
            synchronized (musicList) {
                if (position >= musicList.size()) {
                    return views;
                }
                item = musicList.get(position);
            }
            // Row numbers are 1-based, so position 0 shows as 1.
            views.setTextViewText(R.id.number, String.valueOf(position + 1));
            views.setTextViewText(R.id.name, item.getName());
            views.setTextViewText(R.id.artist, item.getArtist());

            // Any state other than NOT_PLAY gets the first colour on both title and artist; a
            // track that is not playing gets the second colour.
            if (item.isPlaying() != PlayState.NOT_PLAY) {
                views.setInt(R.id.name, "setTextColor", Color.parseColor("#FFFF6259"));
                views.setInt(R.id.artist, "setTextColor", Color.parseColor("#FFFF6259"));
            } else {
                views.setInt(R.id.name, "setTextColor", Color.parseColor("#FF121212"));
                views.setInt(R.id.artist, "setTextColor", Color.parseColor("#FF121212"));
            }

            final Context context = this.context;
            final long id = item.getId();

            // On a tap, the host merges these extras into the list's pending-intent template. The
            // click handler therefore receives MUSIC_ID together with the WIDGET_LIST flag.
            Intent fillInIntent = new Intent(context, PlayQueueRemoteViewsFactory.class);
            fillInIntent.putExtra("MUSIC_ID", id);
            fillInIntent.putExtra("WIDGET_LIST", true);
            views.setOnClickFillInIntent(R.id.container, fillInIntent);

            return views;
        }

        @Override
        public RemoteViews getLoadingView() {
            // A null return lets the host show its default loading view.
            return null;
        }

        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public long getItemId(int position) {
            // The ids are row positions, not track ids.
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public void onDataSetChanged() {
            // Each refresh reloads the list and waits for the load, so the host reads the new rows.
            try {
                BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> new MakeListCoroutine(this).makeList(continuation));
            } catch (InterruptedException e) {
                // An interrupt during the blocking wait ends the refresh early and restores the
                // thread's interrupt flag for the caller.
                Thread.currentThread().interrupt();
            }
        }
    }
}
