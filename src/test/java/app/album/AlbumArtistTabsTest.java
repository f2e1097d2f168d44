/*
 * Robolectric test that fills the Room database on a worker thread and waits for it. It then
 * attaches AlbumFragment and ArtistFragment to two activities and polls each adapter until its
 * grouped rows arrive. storeSongs blocks on the worker's Future, so the library is fully written
 * before either fragment is created.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.media.AppContextHolder;
import app.music.repository.AlbumItem;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Three songs of one artist in two albums: the albums tab lists the two albums, each with its song
 * count; with the default (unset) artist order, the artists tab lists one row counting three songs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumArtistTabsTest {

    /** Only these songs (file name, album; artist "Band") in the library, each with a file on disk. */
    private static void storeSongs(Application app, String[][] songs) throws Exception {
        // Songs are written to the app's external files dir, which Robolectric provides without
        // any storage permission.
        File dir = app.getExternalFilesDir(null);
        // get() waits for the worker and rethrows any failure wrapped in an ExecutionException,
        // which fails the test.
        Executors.newSingleThreadExecutor().submit(() -> {
            // Tables and the repository's music info are reset first, so rows from an earlier run
            // cannot change the counts.
            AppDatabase.getInstance(app).clearAllTables();
            // Calls the suspend function from Java by handing the coroutine machinery its
            // continuation.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            long time = 1L;
            for (String[] song : songs) {
                File f = new File(dir, song[0]);
                try (FileOutputStream out = new FileOutputStream(f)) {
                    // Any non-empty content will do, since only the file's presence matters here.
                    out.write(new byte[] {1, 2, 3});
                }
                // time runs 1, 2, 3, giving each song a distinct content uri and distinct values
                // in the later fields.
                RepositoryProvider.getMusicListRepository().getMusicListDao().insert(
                        new Music("content://media/external/audio/media/" + time, f.getPath(), "Music", song[0],
                                song[1], "", "Band", "audio/mpeg", 200000, time, String.valueOf(time), 0, "", "", 0L));
                time++;
            }
            // the library read the app makes at start (the library tab)
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().getMusics(cont));
            // The lambda returns a value, so submit takes the Callable overload, and the body may
            // throw the checked IOException of the file writes.
            return null;
        }).get();
    }

    @Test
    public void albumsAndArtistsTabsListTheGroupsOfTheLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        storeSongs(app, new String[][] {{"a.mp3", "Red"}, {"b.mp3", "Red"}, {"c.mp3", "Blue"}});

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumFragment albumTab = new AlbumFragment();
        // commitNow attaches the fragment synchronously, so its adapter exists before polling
        // starts.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, albumTab).commitNow();
        // Polls up to 3000 rounds of idle plus 20 ms, about a minute. Each idle() runs the tasks
        // the loading work posted to the main looper.
        for (int i = 0; i < 3000 && albumTab.musicGroupListAdapter.items.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<AlbumItem> albums = albumTab.musicGroupListAdapter.items;
        assertEquals(2, albums.size());
        // Album order is not fixed, so the Red row's index is taken from row 0: 0 if that row is
        // Red, otherwise 1, and Blue is at 1 - red.
        int red = albums.get(0).getName().equals("Red") ? 0 : 1;
        assertEquals("Red", albums.get(red).getName());
        // Red holds a.mp3 and b.mp3, so its count is 2; Blue holds only c.mp3, so its count is 1.
        assertEquals(2, albums.get(red).getCount());
        assertEquals("Blue", albums.get(1 - red).getName());
        assertEquals(1, albums.get(1 - red).getCount());

        // A second activity gives the artist tab a host of its own, apart from the albums tab.
        FragmentActivity other = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArtistFragment artistTab = new ArtistFragment();
        other.getSupportFragmentManager().beginTransaction().add(android.R.id.content, artistTab).commitNow();
        for (int i = 0; i < 3000 && artistTab.musicGroupListAdapter.items.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, artistTab.musicGroupListAdapter.items.size());
        assertEquals("Band", artistTab.musicGroupListAdapter.items.get(0).getName());
        // All three songs share the artist "Band" across both albums, which gives one row with 3.
        assertEquals(3, artistTab.musicGroupListAdapter.items.get(0).getCount());
    }
}
