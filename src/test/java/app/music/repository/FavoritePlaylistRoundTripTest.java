package app.music.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import app.media.AppContextHolder;

import com.music.player.mvvm.model.db.AppDatabase;

import com.music.player.mvvm.model.db.entity.MyFavorite;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Favourites and playlists written through the repositories come back from the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritePlaylistRoundTripTest {

    /** Room refuses the main thread, as the app's view models use the IO dispatcher. */
    private static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    @Test
    public void favouritesAndPlaylistsRoundTrip() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();

        io(() -> {
            // the database outlives a test in this JVM
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            FavoriteRepository favorites = RepositoryProvider.getFavoriteRepository();
            favorites.favoriteDao.insert(new MyFavorite(7L, 1, 1000L, 0L));
            favorites.favoriteDao.insert(new MyFavorite(9L, 0, 2000L, 0L));
            List<MyFavorite> top = favorites.loadTopFavorites();
            assertEquals(Arrays.asList(9L, 7L), Arrays.asList(top.get(0).getMusicId(), top.get(1).getMusicId()));
            assertEquals(2, favorites.favoriteDao.favoriteCount());
            favorites.favoriteDao.removeFavorite(7L);
            assertNull(favorites.favoriteDao.findFavorite(7L));
            assertNotNull(favorites.favoriteDao.findFavorite(9L));

            PlaylistRepository playlists = RepositoryProvider.getPlaylistRepository();
            playlists.playlistDao.insert(new Playlist("Road", "", 0, 5000L, 0L));
            Playlist road = playlists.getAllPlaylists().get(0);
            assertEquals("Road", road.getName());

            PlaylistTrackRepository tracks = RepositoryProvider.getPlaylistTrackRepository();
            tracks.insertTracks(Arrays.asList(new PlaylistMusic(road.getId(), 3L, 1, 0L),
                    new PlaylistMusic(road.getId(), 4L, 0, 0L)));
            List<PlaylistMusic> inList = tracks.getPlaylistTracks(road.getId());
            assertEquals(Arrays.asList(4L, 3L), Arrays.asList(inList.get(0).getMusicId(), inList.get(1).getMusicId()));
            assertEquals(2, tracks.getTrackCount(road.getId()));

            // reorder, then remove one song, then delete the playlist
            inList.get(0).setWeightOrder(5);
            tracks.playlistDao.updateAll(inList);
            assertEquals(3L, tracks.getPlaylistTracks(road.getId()).get(0).getMusicId());
            tracks.playlistDao.delById(road.getId(), Arrays.asList(3L));
            assertEquals(Arrays.asList(4L), tracks.getPlaylist(road.getId()));
            playlists.playlistDao.deleteByIds(Arrays.asList(road.getId()));
            tracks.playlistDao.deletePlaylistTracksByPlaylistIds(Arrays.asList(road.getId()));
            assertEquals(0, playlists.getAllPlaylists().size());
            assertEquals(0, tracks.getTrackCount(road.getId()));
            return null;
        });
    }
}
