package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.media.AppContextHolder;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.Calendar;
import java.util.List;

import net.StandInNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** The popular-songs model picks this week's list from the server and posts its songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopularSongModelTest {
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheServersSongsOfThisWeek() throws Exception {
        PopularSongModel model = new PopularSongModel();
        model.getPopularList();
        List<Music> songs = StandInNetwork.await(model.getMusicList(), null);

        // the server has five weeks; the model takes the week of the month (the last one at most)
        int week = Math.min(Calendar.getInstance().get(Calendar.WEEK_OF_MONTH), 5);
        assertEquals("2026-12-" + String.format("%02d", 1 + 7 * (week - 1)), model.getPubTime().getValue());
        assertEquals(5, songs.size());
        for (Music music : songs) {
            assertTrue(music.getName().endsWith(".mp3"));
            assertEquals(4, music.getSourceType());
            assertTrue(music.getUri().contains("/media/soundcloud:tracks:" + music.getVideoId() + "/stream/hls"));
        }
    }
}
