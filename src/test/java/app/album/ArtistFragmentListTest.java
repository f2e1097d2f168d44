package app.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;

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
 * With the default (unset) artist order, the artists tab still lists the library's artist: three
 * songs of one artist give one row counting three songs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArtistFragmentListTest {

    @Test
    public void artistsTabListsTheArtistsOfTheLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        LibraryFragmentPlayTest.storeSongs(app, new String[][] {{"a.mp3", "Red"}, {"b.mp3", "Red"}, {"c.mp3", "Blue"}});
        Executors.newSingleThreadExecutor().submit(() ->
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                        RepositoryProvider.getMusicListRepository().getMusics(cont))).get();

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ArtistFragment fragment = new ArtistFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 200 && fragment.musicGroupListAdapter.items.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(1, fragment.musicGroupListAdapter.items.size());
        assertEquals("Band", fragment.musicGroupListAdapter.items.get(0).getName());
        assertEquals(3, fragment.musicGroupListAdapter.items.get(0).getCount());
    }
}
