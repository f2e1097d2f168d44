/*
 * Creates one playlist through PlaylistSelectViewModel and checks that it appears both in the view
 * model's live playlist list and in the playlist repository. The database is emptied first, and
 * the view model's list is seeded with an empty list. Then savePlaylist is called, and the test
 * waits until both the stored table and the live list hold exactly one playlist before it compares
 * their names.
 */
package app.viewmodel;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Playlist;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A playlist created on the playlist picker is listed at once and stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistCreateTest {
    @Test
    public void createdPlaylistIsListedAndStored() throws Exception {
        // Set before the database or view model is touched, so AppContextHolder.appContext already
        // holds the Robolectric application when they start.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
        PlaylistSelectViewModel picker = new PlaylistSelectViewModel();
        // The list gets a value before the save, so that the wait below has a list whose size can
        // reach 1.
        picker.getPlaylists().setValue(new ArrayList<>());

        picker.savePlaylist(new Playlist("Gym", "", 0, 1L, 0L));

        // Both sizes must be 1 together. The stored row and the shown row may appear at different
        // times, and checking only one of them could read the other too early.
        idleUntil(() -> io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists()).size() == 1
                && picker.getPlaylists().getValue().size() == 1);
        List<Playlist> stored = io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists());
        assertEquals("Gym", stored.get(0).getName());
        assertEquals("Gym", picker.getPlaylists().getValue().get(0).getName());
    }
}
