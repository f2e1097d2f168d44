/*
 * Seeds the repositories through io(...) with two songs and one playlist that already holds one of
 * them, then opens the selection screen for that playlist. The test waits for the adapter to hold
 * both songs and lays the list out so rows exist. It checks that the song already in the playlist
 * is locked, taps the other one and confirms. It then polls the playlist's track count until the
 * write lands, and checks that both song ids are in it.
 */
package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.adapter.MusicSelectAdapter;
import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** A playlist's "add songs" screen: songs already in it are locked, a chosen one is added. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicSelectActivityTest {

    /**
     * Sets only the name, artist and creation time and no id, so the test reads the ids back from
     * getAll after the insert.
     */
    private static Music song(String name, long createTime) {
        Music music = new Music();
        music.setName(name);
        music.setArtist("Artist");
        music.setCreateTime(createTime);
        return music;
    }

    @Test
    public void chosenSongIsAddedToThePlaylist() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Alpha", 1000L));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Beta", 2000L));
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 5000L, 0L));
            return null;
        });
        // The playlist's id is read back because it was not set; get(0) is the only playlist this
        // test inserted.
        long roadId = io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists().get(0).getId());
        List<Music> all = io(() -> RepositoryProvider.getMusicListRepository().getMusicListDao().getAll());
        // Does not rely on getAll's order: each id is picked by name from the two-element list.
        // For example, with all = [Beta, Alpha], alpha takes all.get(1) and beta takes all.get(0).
        long alpha = all.get(0).getName().equals("Alpha") ? all.get(0).getId() : all.get(1).getId();
        long beta = all.get(0).getName().equals("Beta") ? all.get(0).getId() : all.get(1).getId();
        io(() -> {
            // Alpha is put into the playlist beforehand, so the screen must show its row as
            // already in the group.
            RepositoryProvider.getPlaylistTrackRepository().insertTracks(Arrays.asList(new PlaylistMusic(roadId, alpha, 1, 0L)));
            return null;
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicSelectActivity.class).putExtra("PLAYLIST_ID", roadId);
        MusicSelectActivity activity = Robolectric.buildActivity(MusicSelectActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.music_list);
        MusicSelectAdapter adapter = (MusicSelectAdapter) list.getAdapter();
        idleUntil(() -> adapter.getItemCount() == 2);
        // Without a measure and layout, findViewHolderForAdapterPosition would find no bound
        // holder for the click below.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Finds Beta's row whatever the adapter order is; the other row is Alpha, which must be
        // flagged isInGroup.
        int betaRow = adapter.items.get(0).getId() == beta ? 0 : 1;
        assertTrue(adapter.items.get(1 - betaRow).isInGroup());
        list.findViewHolderForAdapterPosition(betaRow).itemView.findViewById(R.id.item_music_select_list).performClick();
        activity.findViewById(R.id.ok).performClick();

        // Polls until the insert behind the OK click has run and the count reaches 2 (Alpha plus
        // Beta).
        idleUntil(() -> io(() -> RepositoryProvider.getPlaylistTrackRepository().getTrackCount(roadId)) == 2);
        List<Long> songs = io(() -> RepositoryProvider.getPlaylistTrackRepository().getPlaylist(roadId));
        assertEquals(2, songs.size());
        assertTrue(songs.containsAll(Arrays.asList(alpha, beta)));
    }
}
