/*
 * Robolectric test that stores three songs on the worker that io runs and returns the ids of the
 * two songs in album "Red". It opens that album's menu from the albums tab and clicks play_next.
 * Then it waits with idleUntil until queuedIds() holds two entries and compares those entries with
 * the Red ids as sets.
 */
package app.album;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static net.Waits.queuedIds;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import app.media.AppContextHolder;
import app.music.repository.AlbumItem;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.PlayQueue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** "Play next" in an album's menu on the albums tab puts that album's songs into the play queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumMenuPlayNextTest {

    @Test
    public void playNextQueuesTheAlbumSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        // io returns the list the block builds, and the main thread uses it only after the block
        // has finished.
        List<Long> red = io(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            // The Red songs sit at positions 0 and 2 with Blue between them, so queuing the first
            // two rows would fail the check.
            String[][] songs = {{"a.mp3", "Red"}, {"b.mp3", "Blue"}, {"c.mp3", "Red"}};
            for (int i = 0; i < songs.length; i++) {
                File f = new File(app.getExternalFilesDir(null), songs[i][0]);
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(new byte[] {1, 2, 3});
                }
                // i + 1 gives each song a distinct content uri and distinct values in the later
                // fields.
                RepositoryProvider.getMusicListRepository().getMusicListDao().insert(
                        new Music("content://media/external/audio/media/" + (i + 1), f.getPath(), "Music",
                                songs[i][0], songs[i][1], "", "Band", "audio/mpeg", 200000, i + 1L, String.valueOf(i + 1), 0, "", "", 0L));
            }
            // the library read the app makes at start (the library tab)
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().getMusics(cont));
            List<Long> ids = new ArrayList<>();
            // The ids are read back from the dao rather than assumed from the insertion order.
            for (Music music : RepositoryProvider.getMusicListRepository().getMusicListDao().getAll()) {
                if (music.getAlbum().equals("Red")) {
                    ids.add(music.getId());
                }
            }
            return ids;
        });

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AlbumFragment albumTab = new AlbumFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, albumTab).commitNow();
        // Waits until the tab shows both albums before choosing one.
        idleUntil(() -> albumTab.musicGroupListAdapter.items.size() == 2);
        // Row order is not fixed, so the row named Red is picked whichever index it has.
        AlbumItem album = albumTab.musicGroupListAdapter.items.get(0).getName().equals("Red")
                ? albumTab.musicGroupListAdapter.items.get(0) : albumTab.musicGroupListAdapter.items.get(1);

        // This call opens the album's menu sheet, which ShadowDialog then returns as the newest
        // dialog.
        albumTab.onItemClick(0, null, album, 1);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.play_next).performClick();

        // The queue is written asynchronously after the click, so polling continues until two ids
        // are queued.
        idleUntil(() -> queuedIds().size() == 2);
        assertEquals(2, red.size());
        // Compared as sets, so queue order is not checked; with the size of 2 already reached, the
        // queue holds exactly the two Red songs.
        assertEquals(new java.util.HashSet<>(red), new java.util.HashSet<>(queuedIds()));
    }
}
