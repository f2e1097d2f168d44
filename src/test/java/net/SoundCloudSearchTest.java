package net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.music.player.net.model.SearchResult;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import source.MusicSource;
import standin.OnlineStandInServer;

/** The online song search against the stand-in SoundCloud search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SoundCloudSearchTest {
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchWithResultsAndWithNone() throws Exception {
        List<SearchResult> found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RequestManager.INSTANCE.searchSoundCloud("anna lee", 0, cont));
        // The album of the same artist has a track_count and is left out.
        assertEquals(2, found.size());
        assertEquals("Morning Coffee", found.get(0).getName());
        assertEquals("Anna Lee", found.get(0).getArtist());
        assertEquals(MusicSource.SOUNDCLOUD, found.get(0).getSource());
        assertTrue(found.get(0).getMusicUrl().contains("track_authorization="));

        String playlist = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RequestManager.INSTANCE.soundCloudDownload(found.get(0).getMusicUrl(), cont));
        assertTrue(playlist, playlist.endsWith("/hls/1001/playlist.m3u8"));

        List<SearchResult> none = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RequestManager.INSTANCE.searchSoundCloud("no such song", 0, cont));
        assertTrue(none.isEmpty());
    }
}
