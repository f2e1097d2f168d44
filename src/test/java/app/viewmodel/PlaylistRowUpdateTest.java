/*
 * Checks two updates PlaylistViewModel makes to a playlist row already in its live list. setUp
 * clears the database, stores playlist Road with songs 7 and 8, and puts the stored row into the
 * view model's list directly, so each test starts from a loaded row without running a load. One
 * test renames the row through updatePlaylist and waits until both the live list and the
 * repository show the new name. The other test stores play records and waits for updatePlayCount
 * to set the row's count.
 */
package app.viewmodel;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.PlayRecord;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A loaded playlist row of the tab: a rename is stored and shown in the loaded list, and a play
 * record update gives the row the summed play count of its songs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistRowUpdateTest {
    private PlaylistViewModel tab;
    private Playlist road;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // The stored row is returned so that its generated id is the one in the live list and the
        // one the rename targets.
        road = io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 1L, 0L));
            Playlist stored = RepositoryProvider.getPlaylistRepository().getAllPlaylists().get(0);
            RepositoryProvider.getPlaylistTrackRepository().insertTracks(Arrays.asList(
                    new PlaylistMusic(stored.getId(), 7L, 1, 0L), new PlaylistMusic(stored.getId(), 8L, 2, 0L)));
            return stored;
        });
        tab = new PlaylistViewModel();
        // The row is placed in the list by hand, so the updates below act on a list holding
        // exactly this one row.
        tab.getPlaylists().setValue(Arrays.asList(road));
    }

    @Test
    public void renameIsStoredAndShown() throws Exception {
        Playlist edited = new Playlist("Night", "", 0, 1L, 0L);
        // The edited copy takes Road's id, so updatePlaylist matches it to the existing row
        // instead of treating it as a new playlist.
        edited.setId(road.getId());
        tab.updatePlaylist(edited);

        // The wait needs both sides to change, because the shown list and the stored table can be
        // updated at different times.
        idleUntil(() -> "Night".equals(tab.getPlaylists().getValue().get(0).getName())
                && "Night".equals(io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists()).get(0).getName()));
        assertEquals("Night", tab.getPlaylists().getValue().get(0).getName());
        assertEquals("Night", io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists()).get(0).getName());
    }

    @Test
    public void playCountIsTheSumOfItsSongs() throws Exception {
        io(() -> {
            // With 3 recorded for song 7 and 2 for song 8, the expected row count is 3 + 2 = 5.
            RepositoryProvider.getHistoryRepository().playlistDao.insert(new PlayRecord(7L, 1L, 3, 0L));
            RepositoryProvider.getHistoryRepository().playlistDao.insert(new PlayRecord(8L, 1L, 2, 0L));
            return null;
        });
        tab.updatePlayCount();

        // updatePlayCount returns before the count is set, so the test waits until the row reads
        // 5.
        idleUntil(() -> tab.getPlaylists().getValue().get(0).getPlayCount() == 5);
        List<Playlist> shown = tab.getPlaylists().getValue();
        assertEquals(5, shown.get(0).getPlayCount());
    }
}
