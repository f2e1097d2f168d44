package app.viewmodel;

import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;

import com.music.player.mvvm.model.db.entity.MyFavorite;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Favourites and playlists through the view models and coroutines the screens launch: a song
 * marked favourite is found again, a playlist is listed with its song count, reordered, loses a
 * song and is deleted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistFavoriteViewModelTest {

    /** Runs the main looper until the condition holds (view models post from IO threads). */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void run(Object coroutine) throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) coroutine);
    }

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // the database and the favourites cache outlive a test in this JVM
        io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            return null;
        });
        MyFavoriteViewModel.Companion.getFavorites().clear();
    }

    @Test
    public void favouriteSetThenFound() throws Exception {
        // the view model's own load at creation replaces the shared list: a stand-in entry shows when it is done
        MyFavoriteViewModel.Companion.getFavorites().add(new MyFavorite(7L, 0, 0L, 0L));
        MyFavoriteViewModel favorites = new MyFavoriteViewModel();
        await(() -> !favorites.isFavorite(7L));
        assertFalse(favorites.isFavorite(42L));
        favorites.setFavorite(true, 42L);
        await(() -> favorites.isFavorite(42L));
        assertEquals(1, (int) io(() -> RepositoryProvider.getFavoriteRepository().favoriteDao.favoriteCount()));

        favorites.setFavorite(false, 42L);
        await(() -> !favorites.isFavorite(42L));
        assertEquals(0, (int) io(() -> RepositoryProvider.getFavoriteRepository().favoriteDao.favoriteCount()));
    }

    @Test
    public void favouriteToggleKeepsWhatChangedWhileItWaited() throws Exception {
        MyFavoriteViewModel.Companion.getFavorites().add(new MyFavorite(7L, 0, 0L, 0L));
        MyFavoriteViewModel favorites = new MyFavoriteViewModel();
        await(() -> !favorites.isFavorite(7L));
        // another update of the shared list (a load, a second toggle) holds the lock while the
        // toggle starts, and adds song 9 before it lets go: the toggle keeps it
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> favorites.getMutex().lock(null, cont));
        favorites.setFavorite(true, 42L);
        Thread.sleep(500);
        MyFavoriteViewModel.Companion.getFavorites().add(new MyFavorite(9L, 1, 0L, 0L));
        favorites.getMutex().unlock(null);
        await(() -> favorites.isFavorite(42L));
        assertTrue(favorites.isFavorite(9L));
    }

    @Test
    public void playlistListedReorderedTrimmedDeleted() throws Exception {
        io(() -> {
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 1L, 0L));
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Gym", "", 1, 2L, 0L));
            return null;
        });
        PlaylistListEditViewModel edit = new PlaylistListEditViewModel();
        List<Playlist> stored = io(() -> edit.playlistRepository.getAllPlaylists());
        long road = stored.get(0).getId();
        long gym = stored.get(1).getId();
        io(() -> {
            RepositoryProvider.getPlaylistTrackRepository().insertTracks(Arrays.asList(
                    new PlaylistMusic(road, 7L, 1, 0L), new PlaylistMusic(road, 8L, 2, 0L)));
            return null;
        });

        run(new LoadDataSuspend(edit, null));
        List<Playlist> shown = edit.playlistList.getValue();
        assertEquals("Road", shown.get(0).getName());
        assertEquals(2, shown.get(0).getSongCount());

        // drag Gym above Road
        run(new UpdateOrderCoroutine(edit, Arrays.asList(shown.get(1), shown.get(0)), null));
        assertEquals("Gym", io(() -> edit.playlistRepository.getAllPlaylists()).get(0).getName());

        // take song 7 out of Road
        PlaylistMusicViewModel songs = new PlaylistMusicViewModel();
        run(new PlaylistDeleteMusicsAction(songs, road, Arrays.asList(7L), null));
        assertEquals(Arrays.asList(8L), io(() -> RepositoryProvider.getPlaylistTrackRepository().getPlaylist(road)));

        // delete Road with its songs
        run(new RemoveItemsCoroutine(edit, Arrays.asList(road), null));
        run(new DeleteMusicsByPlaylistCoroutine(songs, Arrays.asList(road), null));
        assertEquals(1, edit.playlistList.getValue().size());
        assertEquals(gym, io(() -> edit.playlistRepository.getAllPlaylists()).get(0).getId());
        assertEquals(0, (int) io(() -> RepositoryProvider.getPlaylistTrackRepository().getTrackCount(road)));
    }
}
