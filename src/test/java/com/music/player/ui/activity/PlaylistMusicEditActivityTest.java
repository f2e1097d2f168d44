/*
 * Two tests cover a playlist's edit screen. In the first, a checked song is removed and its track
 * row disappears. In the second, a dragged song gets its new place both in the stored track order
 * and on the group screen that lists the playlist. Each test clears the database, resets the music
 * info, inserts two songs, runs getMusics and reads the songs back with their ids. It then creates
 * playlist "Road" with two tracks and opens the screen with the playlist type, playlist id and
 * song ids in display order. Database calls run through io, and Kotlin suspend functions are
 * called from Java through runBlocking.
 */
package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.media.AppContextHolder;
import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** A playlist's edit screen: a checked song removed there is gone from the playlist in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistMusicEditActivityTest {

    private static Music song(String name, String videoId) {
        return new Music("content://media/external/audio/media/" + videoId, "/music/" + name, "music", name,
                "Record", "", "Band", "audio/mpeg", 200000, 1L, videoId, 0, "", "", 0L);
    }

    @Test
    public void removedSongLeavesThePlaylist() throws Exception {
        // The app context is set before repositories are used.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        List<Music> songs = io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            // runBlocking calls the suspend function from Java, passing the continuation the
            // lambda receives.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(song("a.mp3", "1"));
            library.getMusicListDao().insert(song("b.mp3", "2"));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
            return library.getMusicListDao().getAll();
        });
        // The ids are taken in getAll's order, with a as the first song inserted and b as the
        // second.
        long a = songs.get(0).getId();
        long b = songs.get(1).getId();
        long roadId = io(() -> {
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 5000L, 0L));
            // After the clear this is the only playlist, so get(0) is the one just made.
            long id = RepositoryProvider.getPlaylistRepository().getAllPlaylists().get(0).getId();
            // The third PlaylistMusic argument orders the tracks; draggedSongKeepsItsPlace shows
            // that a track given 0 is listed first.
            RepositoryProvider.getPlaylistTrackRepository().insertTracks(
                    Arrays.asList(new PlaylistMusic(id, a, 0, 0L), new PlaylistMusic(id, b, 1, 0L)));
            return id;
        });

        // the extras a playlist's "edit" opens the screen with (type 7 = a user playlist)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistMusicEditActivity.class)
                .putExtra("PLAYLIST_TYPE", 7)
                .putExtra("PLAYLIST_ID", roadId)
                .putExtra("MUSIC_ID", new long[]{a, b});
        // The screen reads the playlist type, playlist id and song ids from the intent built
        // above.
        PlaylistMusicEditActivity activity = Robolectric.buildActivity(PlaylistMusicEditActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.playlist_music);
        // The list loads asynchronously, so the test waits for both rows before laying it out.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // check song a, then "remove"
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playlist_music_edit_select_change).performClick();
        // Row 0 holds song a because MUSIC_ID lists a first.
        activity.findViewById(R.id.remove).performClick();

        // Polls until the playlist's track count drops from 2 to 1.
        idleUntil(() -> io(() -> RepositoryProvider.getPlaylistTrackRepository().getTrackCount(roadId)) == 1);
        // Only b's id is left in the playlist.
        assertEquals(Arrays.asList(b), io(() -> RepositoryProvider.getPlaylistTrackRepository().getPlaylist(roadId)));
    }

    /**
     * Returns the playlist's music ids in the order getPlaylistTracks yields them, so the
     * assertions compare stored order.
     */
    private static List<Long> storedOrder(long playlistId) throws Exception {
        List<Long> ids = new java.util.ArrayList<>();
        for (PlaylistMusic row : io(() -> RepositoryProvider.getPlaylistTrackRepository().getPlaylistTracks(playlistId))) {
            ids.add(row.getMusicId());
        }
        return ids;
    }

    /**
     * A song dragged on a playlist's edit screen keeps its place when the screen is left: in the
     * stored order and on the playlist's group screen that opened the edit screen.
     */
    @Test
    public void draggedSongKeepsItsPlace() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        List<Music> songs = io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(song("Alpha", "1"));
            library.getMusicListDao().insert(song("Charlie", "2"));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
            return library.getMusicListDao().getAll();
        });
        // Alpha and Charlie get their ids from the order getAll returns.
        long alpha = songs.get(0).getId();
        long charlie = songs.get(1).getId();
        // Charlie is stored first (0) and Alpha second (1), so dragging Alpha to the top reverses
        // the order.
        long roadId = io(() -> {
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 5000L, 0L));
            long id = RepositoryProvider.getPlaylistRepository().getAllPlaylists().get(0).getId();
            RepositoryProvider.getPlaylistTrackRepository().insertTracks(
                    Arrays.asList(new PlaylistMusic(id, charlie, 0, 0L), new PlaylistMusic(id, alpha, 1, 0L)));
            return id;
        });
        // The group screen is opened before the edit screen and kept alive, so the test can see it
        // pick up the change.
        Intent group = new Intent(RuntimeEnvironment.getApplication(), GroupDetailNormalActivity.class)
                .putExtra("type", 7).putExtra("GROUP_NAME", "Road").putExtra("PLAYLIST_ID", roadId);
        org.robolectric.android.controller.ActivityController<GroupDetailNormalActivity> groupScreen =
                Robolectric.buildActivity(GroupDetailNormalActivity.class, group).setup();
        GroupDetailNormalActivity detail = groupScreen.get();
        // The adapter fills asynchronously; the test waits for both songs.
        idleUntil(() -> detail.songlistAdapter.getItemCount() == 2);
        // Confirms the starting order, with Charlie on top, before any drag.
        assertEquals("Charlie", detail.songlistAdapter.items.get(0).getName());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistMusicEditActivity.class)
                .putExtra("PLAYLIST_TYPE", 7)
                .putExtra("PLAYLIST_ID", roadId)
                .putExtra("MUSIC_ID", new long[]{charlie, alpha});
        // The controller is kept so the screen's lifecycle can be driven below.
        org.robolectric.android.controller.ActivityController<PlaylistMusicEditActivity> edit =
                Robolectric.buildActivity(PlaylistMusicEditActivity.class, intent).setup();
        RecyclerView list = edit.get().findViewById(R.id.playlist_music);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // Alpha dragged above Charlie (what the screen's ItemTouchHelper asks of its callback)
        new app.decoration.DragCallback<>(edit.get().adapter, false, 2).onMove(list,
                list.findViewHolderForAdapterPosition(1), list.findViewHolderForAdapterPosition(0));
        // leaving the screen (back)
        edit.get().finish();
        // Runs the screen through pause, stop and destroy, as leaving it would.
        edit.pause().stop().destroy();

        // Polls until the stored order reads Alpha then Charlie.
        idleUntil(() -> Arrays.asList(alpha, charlie).equals(storedOrder(roadId)));
        // the group screen reloads a second after the playlist's change
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Polls until the group screen's list has reloaded with Alpha on top.
        idleUntil(() -> "Alpha".equals(detail.songlistAdapter.items.get(0).getName()));
        assertEquals(Arrays.asList(alpha, charlie), storedOrder(roadId));
        assertEquals("Alpha", detail.songlistAdapter.items.get(0).getName());
        assertEquals("Charlie", detail.songlistAdapter.items.get(1).getName());
        // Destroys the group screen, which was left running for the checks above.
        groupScreen.destroy();
    }
}
