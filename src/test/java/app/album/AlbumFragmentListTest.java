package app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.media.AppContextHolder;
import app.music.repository.AlbumItem;
import app.music.repository.RepositoryProvider;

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
 * Three songs of the library in two albums: the albums tab lists the two albums, each with its
 * song count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumFragmentListTest {

    @Test
    public void albumsTabListsTheAlbumsOfTheLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        LibraryFragmentPlayTest.storeSongs(app, new String[][] {{"a.mp3", "Red"}, {"b.mp3", "Red"}, {"c.mp3", "Blue"}});
        // the library read the app makes at start (the library tab)
        Executors.newSingleThreadExecutor().submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        RepositoryProvider.getMusicListRepository().getMusics(cont))).get();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumFragment fragment = new AlbumFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 200 && fragment.musicGroupListAdapter.items.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<AlbumItem> albums = fragment.musicGroupListAdapter.items;
        assertEquals(2, albums.size());
        int red = albums.get(0).getName().equals("Red") ? 0 : 1;
        assertEquals("Red", albums.get(red).getName());
        assertEquals(2, albums.get(red).getCount());
        assertEquals("Blue", albums.get(1 - red).getName());
        assertEquals(1, albums.get(1 - red).getCount());
    }
}
