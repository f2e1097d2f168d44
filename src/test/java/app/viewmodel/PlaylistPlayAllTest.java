/*
 * Checks the two ways PlaylistViewModel starts playback: playlistPlayAll for a stored playlist,
 * and addToPlayAll for the library's songs. The test class registers itself on the default
 * EventBus and records the intent of each MusicServiceEvent. Each test triggers playback and waits
 * until a command has been recorded. It then compares the ids returned by queuedIds with the
 * expected songs, and checks that the first command is TO_PLAY_START carrying the first queued
 * song's id. The database is cleared before each test.
 */
package app.viewmodel;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static net.Waits.queuedIds;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import event.MusicServiceEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * "Play" on a playlist row of the tab: its songs become the play queue and the first one starts;
 * on a row that stands for no stored playlist the library's songs are played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistPlayAllTest {
    /**
     * Filled by EventBus delivery to onCommand. idleUntil polls it, and an empty list means no
     * command has arrived yet.
     */
    private final List<Intent> commands = new ArrayList<>();

    @Subscribe
    public void onCommand(MusicServiceEvent event) {
        commands.add(event.getIntent());
    }

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
        // Registered after the database is cleared and unregistered in tearDown, so commands sent
        // outside this test are not recorded here.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void playlistSongsReplaceTheQueueAndTheFirstPlays() throws Exception {
        // A started activity is built because both play methods take one.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        long road = io(() -> {
            // An old queue row for song 99 is stored first. The expected queue of exactly [7, 8]
            // then shows that the playlist replaced the queue rather than being appended to it.
            RepositoryProvider.getPlayQueueRepository().insertQueue(Arrays.asList(new PlayQueue(99L, 0, true, 0, 0L)));
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 1L, 0L));
            // The id is read back because the database assigns it. With the tables just cleared,
            // this is the only playlist.
            long id = RepositoryProvider.getPlaylistRepository().getAllPlaylists().get(0).getId();
            RepositoryProvider.getPlaylistTrackRepository().insertTracks(Arrays.asList(
                    new PlaylistMusic(id, 7L, 1, 0L), new PlaylistMusic(id, 8L, 2, 0L)));
            return id;
        });

        new PlaylistViewModel().playlistPlayAll(road, activity);

        idleUntil(() -> !commands.isEmpty());
        assertEquals(Arrays.asList(7L, 8L), queuedIds());
        assertEquals("com.music.player.action.TO_PLAY_START", commands.get(0).getAction());
        // getLongExtra defaults to 0, which is not one of the inserted song ids, so a missing
        // extra fails the check.
        assertEquals(7L, commands.get(0).getLongExtra("MUSIC_ID", 0L));
    }

    @Test
    public void libraryRowPlaysTheLibrarySongs() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Long> library = io(() -> {
            for (String name : new String[]{"One", "Two"}) {
                Music song = new Music();
                song.setName(name);
                song.setVideoId(name);
                RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song);
            }
            List<Long> ids = new ArrayList<>();
            // Ids are read back after the inserts because the database generates them. They are
            // the only songs, since the tables were cleared in setUp.
            for (Music song : RepositoryProvider.getMusicListRepository().getMusicListDao().getAll()) {
                ids.add(song.getId());
            }
            return ids;
        });

        new PlaylistViewModel().addToPlayAll(activity);

        idleUntil(() -> !commands.isEmpty());
        List<Long> queued = queuedIds();
        // Compared as sets because this test does not fix the order in which the library is
        // queued. Only the first queued id has to match the play command.
        assertEquals(new HashSet<>(library), new HashSet<>(queued));
        assertEquals("com.music.player.action.TO_PLAY_START", commands.get(0).getAction());
        // The song started is whichever one ended up first in the queue.
        assertEquals((long) queued.get(0), commands.get(0).getLongExtra("MUSIC_ID", 0L));
    }
}
