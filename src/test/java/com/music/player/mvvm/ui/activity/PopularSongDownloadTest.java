package com.music.player.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import app.media.MediaStoreHelper;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.entity.Music;

import download.DownloadCache;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import net.FakeMediaStore;
import net.StandInNetwork;
import net.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** Download on a popular song's row: marked while it runs, then the song is in the media store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PopularSongDownloadTest {
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MediaStoreHelper.relativePath = "Music/POPlayer";
        FakeMediaStore.install();
        // Granted before the tap, so the test does not depend on a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Both are static and may be left set by an earlier test. The final assert expects the
        // count to go from exactly 0 to 1.
        PlayConfig.vipState = false;
        PlayConfig.downloadCount = 0;
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void downloadFromThePopularListLandsInTheMediaStore() throws Exception {
        ActivityController<PopularSongActivity> controller = Robolectric.buildActivity(PopularSongActivity.class).setup();
        PopularSongActivity activity = controller.get();
        StandInNetwork.await(activity.getViewModel().getMusicList(), null);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        Music song = activity.songlistAdapter.getItem(1);
        // Rows are counted first, so the new row is found at index rowsBefore even when earlier
        // rows exist.
        int rowsBefore = FakeMediaStore.rows.size();

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.av_download).performClick();
        // marked is OR-ed in every round, so a download seen in progress once stays recorded even
        // if it finishes before the loop ends.
        boolean marked = false;
        long end = System.currentTimeMillis() + 60000;
        while (FakeMediaStore.rows.size() == rowsBefore && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The lookup is made only once the song has an id above 0, because that id is the
            // DownloadCache key.
            marked |= song.getId() > 0 && DownloadCache.isDownloading(String.valueOf(song.getId()));
            Thread.sleep(20);
        }
        // the database row gets the media store uri once the download is done
        Music[] stored = new Music[1];
        // Uses the same 60-second deadline as the first loop, so both waits together take at most
        // 60 seconds.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // The DAO query runs on its own thread and is joined at once, which keeps it off the
            // main thread while still giving a synchronous result.
            Thread reader = new Thread(() -> stored[0] = RepositoryProvider.musicListRepository().getMusicListDao().findByVideoId(song.getVideoId()));
            reader.start();
            reader.join();
            // The loop ends once the stored entry exists and has source type 0, the value the
            // later asserts require.
            if (stored[0] != null && stored[0].getSourceType() == 0) break;
            Thread.sleep(50);
        }

        assertTrue(marked);
        ContentValues row = FakeMediaStore.rows.get(rowsBefore);
        assertEquals(song.getName(), row.getAsString("_display_name"));
        assertEquals(song.getArtist(), row.getAsString("artist"));
        assertEquals(0, stored[0].getSourceType());
        assertTrue(stored[0].getUri().startsWith("content://media/"));
        // Once the download is finished, its id must no longer be listed as downloading.
        assertFalse(DownloadCache.isDownloading(String.valueOf(song.getId())));
        assertEquals(1, PlayConfig.downloadCount);
        // the free count is kept for the next start, where it is read back from DOWNLOAD_TIMES
        Waits.idleUntil(() -> PlayConfig.getInt("DOWNLOAD_TIMES", 0) == 1);
        assertEquals(1, PlayConfig.getInt("DOWNLOAD_TIMES", 0));
        controller.pause().stop().destroy();
    }
}
