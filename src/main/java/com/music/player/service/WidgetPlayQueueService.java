/*
 * Feeds a home-screen widget's play-queue list: the service hands out a factory that copies the
 * queue from the shared PlayQueueViewModel into its own list and builds one row per entry.
 * onCreate fills the list once and onDataSetChanged clears and refills it, while getCount and
 * getViewAt read only that copy. Each row shows a 1-based number, the song name and artist, tinted
 * by play state, and carries the song id as a click fill-in extra.
 */
package com.music.player.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;

import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.viewmodel.PlayQueueViewModel;
import app.viewmodel.ViewModelHolder;

public final class WidgetPlayQueueService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetPlayQueueService.WidgetPlayQueueFactory(this.getApplicationContext(), intent);
    }

    public static final class WidgetPlayQueueFactory implements RemoteViewsFactory {

        public Context context;
        /**
         * Snapshot of the queue that every row and the count are read from; it is only changed by
         * loadMusicList, onDataSetChanged and onDestroy.
         */
        public final ArrayList<Music> musicList;

        public WidgetPlayQueueFactory(Context context, Intent intent) {
            this.context = context;
            this.musicList = new ArrayList();
        }

        /**
         * Appends the queue rather than replacing it, so a caller must empty the list first;
         * onCreate runs on the empty list from the constructor and onDataSetChanged clears it. The
         * shared view model is created here if no one has made it yet.
         */
        public final void loadMusicList() {
            if (ViewModelHolder.playerViewModel == null) {
                ViewModelHolder.playerViewModel = new PlayQueueViewModel();
            }

            PlayQueueViewModel viewModel = ViewModelHolder.playerViewModel;
            List<Music> list = viewModel.getQueueMusics();
            musicList.addAll(list);
        }

        @Override
        public int getCount() {
            return musicList.size();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, which is why hasStableIds reports false: after a
            // reload the same id can belong to a different song.
            return position;
        }

        @Override
        public RemoteViews getLoadingView() {
            // Returning null lets the widget host use its default loading row.
            return null;
        }

        @Override
        public RemoteViews getViewAt(int position) {
            Context viewContext = this.context;

            RemoteViews views = new RemoteViews(viewContext.getPackageName(), R.layout.widget_item_play_queue);

            // A position at or past the list end gets the bare layout with no text instead of
            // throwing IndexOutOfBoundsException.
            if (position >= musicList.size()) {
                return views;
            }

            Music music = musicList.get(position);
            // Numbering is 1-based, so position 0 shows "1".
            views.setTextViewText(R.id.number, String.valueOf(position + 1));
            views.setTextViewText(R.id.name, music.name);
            views.setTextViewText(com.mopub.mobileads.R.id.artist, music.artist);

            // Rows whose playState is anything other than NOT_PLAY get one text colour on both
            // name and artist, and NOT_PLAY rows get the other.
            if (music.playState != PlayState.NOT_PLAY) {
                views.setInt(R.id.name, "setTextColor", Color.parseColor("#FFFF6259"));
                views.setInt(com.mopub.mobileads.R.id.artist, "setTextColor", Color.parseColor("#FFFF6259"));
            } else {
                views.setInt(R.id.name, "setTextColor", Color.parseColor("#FF121212"));
                views.setInt(com.mopub.mobileads.R.id.artist, "setTextColor", Color.parseColor("#FF121212"));
            }

            long id = music.id;

            // The fill-in intent is merged into the click template set for the list, so a click on
            // the row container delivers this song's id under MUSIC_ID.
            Intent intent = new Intent(context, WidgetPlayQueueFactory.class);
            intent.putExtra("MUSIC_ID", id);
            views.setOnClickFillInIntent(R.id.container, intent);

            return views;
        }

        @Override
        public int getViewTypeCount() {
            // All rows use the same widget_item_play_queue layout.
            return 1;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public void onCreate() {
            this.loadMusicList();
        }

        @Override
        public void onDataSetChanged() {
            // Clearing first is required because loadMusicList appends; without it each refresh
            // would repeat every queued song.
            this.musicList.clear();
            this.loadMusicList();
        }

        @Override
        public void onDestroy() {
            // Drops the song references when the widget host discards the factory.
            this.musicList.clear();
        }
    }
}
