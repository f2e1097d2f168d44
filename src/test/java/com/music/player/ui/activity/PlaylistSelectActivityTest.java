/*
 * Tests the song menu's "add to playlist" picker. songsSavedTo creates a named playlist, opens
 * PlaylistSelectActivity with the given intent, taps that playlist's row and then ok. It waits
 * until the playlist holds two tracks and returns their music ids. One test sends only song ids.
 * The other also sends an empty playlist-id array. The database is not cleared here, so the helper
 * finds its playlist by name among whatever playlists already exist.
 */
package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.entity.Playlist;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The song menu's "add to playlist": the chosen playlist receives the chosen songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistSelectActivityTest {

    @Test
    public void chosenPlaylistHoldsTheChosenSongs() throws Exception {
        // the extras the song menu's "add to playlist" sends
        List<Long> songs = songsSavedTo("Road", new Intent(RuntimeEnvironment.getApplication(), PlaylistSelectActivity.class)
                .putExtra("MUSIC_ID", new long[]{11L, 12L}));
        // Track order is not asserted, only that both sent ids are present.
        assertEquals(2, songs.size());
        assertEquals(true, songs.containsAll(Arrays.asList(11L, 12L)));
    }

    @Test
    public void songsAreAddedWhenThePlaylistIdsAreEmpty() throws Exception {
        // an empty playlist-id array beside the songs
        List<Long> songs = songsSavedTo("Trip", new Intent(RuntimeEnvironment.getApplication(), PlaylistSelectActivity.class)
                .putExtra("PLAYLIST_ID", new long[0])
                .putExtra("MUSIC_ID", new long[]{13L, 14L}));
        // Only membership is checked: the empty PLAYLIST_ID array must not stop both songs from
        // being saved.
        assertEquals(true, songs.containsAll(Arrays.asList(13L, 14L)));
    }

    /**
     * Makes the playlist name, opens the picker with intent, chooses that playlist, saves, and
     * returns the playlist's songs once two are there.
     */
    private static List<Long> songsSavedTo(String name, Intent intent) throws Exception {
        // The app context is set before any repository call.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist(name, "", 0, 5000L, 0L));
            return null;
        });
        // Other playlists may already exist, so the list is searched for the first one with this
        // name.
        List<Playlist> all = io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists());
        int row = 0;
        while (!name.equals(all.get(row).getName())) row++;
        long id = all.get(row).getId();

        PlaylistSelectActivity activity = Robolectric.buildActivity(PlaylistSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.playlist);
        // row 0 creates a playlist, the playlists follow
        idleUntil(() -> list.getAdapter().getItemCount() == all.size() + 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Adapter positions are shifted by one because of the create row; for example, the
        // playlist at item index 0 sits at position 1.
        int position = 0;
        for (int i = 0; i < activity.getPlaylistAdapter().items.size(); i++) {
            if (activity.getPlaylistAdapter().items.get(i).getId() == id) position = i + 1;
        }
        // Ticks the playlist's row, then ok saves the songs from MUSIC_ID to it.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_playlist_select).performClick();
        activity.findViewById(R.id.ok).performClick();

        // Polls through io until the playlist holds both songs.
        idleUntil(() -> io(() -> RepositoryProvider.getPlaylistTrackRepository().getTrackCount(id)) == 2);
        // Returns the playlist's music ids as getPlaylist gives them.
        return io(() -> RepositoryProvider.getPlaylistTrackRepository().getPlaylist(id));
    }
}
