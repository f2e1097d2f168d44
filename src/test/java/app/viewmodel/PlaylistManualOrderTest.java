/*
 * Checks that the order handed to UpdateOrderCoroutine on the edit view model is the order
 * PlaylistViewModel later shows on the tab. Two playlists are inserted with fixed ids. Their
 * weights and add times are chosen so that both the stored weights and the default newest-first
 * time order put Road before Night. The coroutine is then run with Night first, so Night showing
 * first can only come from the saved order. tearDown resets the shared sort setting and deletes
 * ids 9001 and 9002, so later tests in the same database do not see them.
 */
package app.viewmodel;

import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;

import com.music.player.data.SortOrder;
import com.music.player.mvvm.model.bean.OrderInfo;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Playlist;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Playlists dragged into a new order on the edit screen come back in that order on the tab. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistManualOrderTest {
    /**
     * Builds a row with an explicit id, so the test knows which rows it inserted and can delete
     * exactly those in tearDown.
     */
    private static Playlist playlist(long id, String name, int weight, long addTime) {
        Playlist playlist = new Playlist();
        playlist.setId(id);
        playlist.setName(name);
        playlist.setWeightOrder(weight);
        playlist.setAddTime(addTime);
        return playlist;
    }

    @After
    public void tearDown() throws Exception {
        // PlayConfig.bassOrder is a static field shared by every test. Resetting it to a fresh
        // OrderInfo sorted by time DESC restores the default order the test data was built around.
        PlayConfig.bassOrder = new OrderInfo();
        PlayConfig.bassOrder.setTime(SortOrder.DESC);
        AppDatabase db = AppDatabase.getInstance(RuntimeEnvironment.getApplication());
        io(() -> {
            db.getPlaylistDao().deleteByIds(Arrays.asList(9001L, 9002L));
            return null;
        });
    }

    @Test
    public void draggedOrderIsTheTabOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        AppDatabase db = AppDatabase.getInstance(app);
        // Road comes first both by the stored weights and by the default order (time DESC)
        Playlist night = playlist(9001L, "Night", 1, 1000L);
        // Road gets weight 0 against Night's 1, and add time 2000 against Night's 1000. Weight
        // ascending gives Road first, and time DESC gives 2000 before 1000, so Road is also first.
        Playlist road = playlist(9002L, "Road", 0, 2000L);
        io(() -> {
            db.getPlaylistDao().insertAll(Arrays.asList(night, road));
            return null;
        });

        // the edit screen's drag hands its list, Night above Road, to UpdateOrderCoroutine
        PlaylistListEditViewModel editModel = new PlaylistListEditViewModel();
        // runBlocking returns only after the coroutine has finished, so the new order is written
        // before the tab model loads.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new UpdateOrderCoroutine(editModel, Arrays.asList(night, road), null).invoke(scope, cont));

        PlaylistViewModel tabModel = new PlaylistViewModel();
        // The load finishes later than this call returns. The loop idles the main looper up to
        // 3000 times, 20 ms apart (about a minute), until the list has a value.
        tabModel.updatePlaylist();
        List<Playlist> shown = null;
        for (int i = 0; i < 3000 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = tabModel.getPlaylists().getValue();
            Thread.sleep(20);
        }
        List<String> names = new java.util.ArrayList<>();
        for (Playlist p : shown) {
            // Only this test's two rows are kept, so other playlists in the shared database do not
            // change the compared order.
            if (p.getName().equals("Night") || p.getName().equals("Road")) {
                names.add(p.getName());
            }
        }
        assertEquals(Arrays.asList("Night", "Road"), names);
    }
}
