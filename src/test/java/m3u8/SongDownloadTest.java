/*
 * Tests the m3u8 download path: PlaylistFetcher reads a playlist, M3u8Dispatcher passes progress
 * to a CallbackBridge that reports to an M3u8Task's DownloadListener, and the finished song
 * becomes a row and a file in FakeMediaStore. The first case searches through RequestManager,
 * resolves the song's playlist url, downloads it and compares the saved bytes with its three
 * segments fetched directly. The second uses a playlist the server lacks and checks the failure
 * and that TaskRegistry released the key. The third serves its own two-segment playlist whose
 * first answer for the second segment breaks off, and downloads twice.
 */
package m3u8;

import static net.Waits.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.ContentValues;

import app.media.AppContextHolder;
import app.media.MediaStoreHelper;

import com.music.player.net.model.SearchResult;

import com.sun.net.httpserver.HttpServer;

import download.DownloadListener;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import net.FakeMediaStore;
import net.RequestManager;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** An online song fetched through its m3u8 playlist and inserted into the media store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongDownloadTest {
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // The saved row must carry this relative path, as the relative_path check below shows.
        MediaStoreHelper.relativePath = "Music/POPlayer";
        // Installed before any download so inserts go to FakeMediaStore's rows and files, which
        // the tests read back.
        FakeMediaStore.install();
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Starts the download of a song's playlist as the app does; result[0] gets the saved song's uri, result[1] the failure. */
    private static M3u8Task download(String key, String name, String mimeType, String artist, String playlistUrl, String[] result) {
        // The source is fixed to "SoundCloud" whatever song is passed in.
        M3u8Task task = new M3u8Task(key, name, mimeType, artist, "SoundCloud");
        task.callback = new DownloadListener() {
            @Override public void onStart() { }
            @Override public void onProgress(long progress) { }
            @Override public void onSegment(long size, int index, int total) { }
            // Success fills slot 0 and failure fills slot 1; the other slot stays null, so tests
            // wait until either one is set.
            @Override public void onSuccess(String uri) { result[0] = uri; }
            // String.valueOf of an exception gives its class name, a colon and the message, as in
            // "java.io.IOException: playlist 404".
            @Override public void onFailure(Throwable throwable) { result[1] = String.valueOf(throwable); }
        };
        M3u8Dispatcher dispatcher = new M3u8Dispatcher();
        dispatcher.listener = new CallbackBridge(task);
        dispatcher.listener.onStart();
        // The fetch goes on after this method returns, so callers wait on result before checking
        // anything.
        new PlaylistFetcher(dispatcher, playlistUrl).start();
        return task;
    }

    @Test
    public void songDownloadedIntoMediaStore() throws Exception {
        // runBlocking lets Java call the suspend search function: the lambda receives the
        // coroutine scope and the continuation to pass on.
        List<SearchResult> found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RequestManager.INSTANCE.searchSoundCloud("night drive", 0, cont));
        SearchResult song = found.get(0);
        // Turns the song's stream url into the url of its m3u8 playlist, which the download then
        // reads.
        String playlistUrl = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RequestManager.INSTANCE.soundCloudDownload(song.getMusicUrl(), cont));

        String[] result = new String[2];
        download(song.getVideoId(), song.getName(), song.getMimeType(), song.getArtist(), playlistUrl, result);

        idleUntil(() -> result[0] != null || result[1] != null);
        // Comparing with null first shows the failure text in the message if the download failed.
        assertEquals(null, result[1]);
        assertNotNull(result[0]);
        ContentValues row = FakeMediaStore.rows.get(0);
        assertEquals("Night Drive", row.getAsString("_display_name"));
        assertEquals("The Roadsters", row.getAsString("artist"));
        assertEquals("Music/POPlayer", row.getAsString("relative_path"));
        byte[] saved = Files.readAllBytes(FakeMediaStore.files.get(0).toPath());
        // The expected bytes are segments 0 to 2 fetched straight from the server and joined in
        // order, so the saved file must be exactly their concatenation.
        byte[] expected = new byte[0];
        for (int i = 0; i < 3; i++) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "https://" + server.host() + "/hls/1002/seg" + i + ".ts").openConnection();
            byte[] part = c.getInputStream().readAllBytes();
            // Each round allocates a new array of the combined length; for example a 100-byte
            // total so far plus a 50-byte segment gives 150 bytes.
            byte[] joined = new byte[expected.length + part.length];
            System.arraycopy(expected, 0, joined, 0, expected.length);
            System.arraycopy(part, 0, joined, expected.length, part.length);
            expected = joined;
        }
        assertArrayEquals(expected, saved);
    }

    /** A playlist that can't be fetched fails the task and frees its key, so a later tap may download again. */
    @Test
    public void failedDownloadFreesItsKey() throws Exception {
        String[] result = new String[2];
        // The server has no playlist for id 999999, so the fetch gets a 404 and the task fails.
        download("999999", "Lost Song", "audio/mpeg", "Nobody", "https://" + server.host() + "/hls/999999/playlist.m3u8", result);

        idleUntil(() -> result[1] != null);
        assertEquals("java.io.IOException: playlist 404", result[1]);
        // Once the key is removed from activeIds, a later download with the same key is not
        // rejected as already running.
        assertFalse(TaskRegistry.activeIds.contains("999999"));
    }

    /** A segment cut off by a network drop is not kept, so the rerun into the same day's folder saves the whole song. */
    @Test
    public void rerunAfterDroppedSegmentSavesWholeSong() throws Exception {
        // Byte i holds i modulo 256, so a missing, repeated or shifted chunk changes the saved
        // content and fails the comparison.
        byte[] whole = new byte[4000];
        for (int i = 0; i < whole.length; i++) whole[i] = (byte) i;
        // Counts answers for seg1; a one-element array lets the handler lambda update it.
        int[] seg1Answers = new int[1];
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
        HttpServer hls = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        hls.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The playlist lists two segments; seg0 serves bytes 0 to 1999 and seg1 bytes 2000 to
            // 3999 of the whole song.
            byte[] body = path.endsWith(".m3u8") ? "#EXTM3U\n#EXTINF:1.0,\nseg0.ts\n#EXTINF:1.0,\nseg1.ts\n#EXT-X-ENDLIST\n".getBytes()
                    : path.endsWith("seg0.ts") ? Arrays.copyOfRange(whole, 0, 2000) : Arrays.copyOfRange(whole, 2000, 4000);
            // A length of 0 makes HttpServer send the body chunked, so it can end early without a
            // declared length.
            ex.sendResponseHeaders(200, 0);
            OutputStream out = ex.getResponseBody();
            // The post-increment makes only the first seg1 request, when the count is 0, break
            // off; every later request gets all 2000 bytes.
            if (path.endsWith("seg1.ts") && seg1Answers[0]++ == 0) {
                // the first answer for seg1 breaks off after half of its bytes
                out.write(body, 0, 1000);
                out.flush();
                // Throwing from the handler ends the exchange without closing the body, so the
                // client sees a response cut off after 1000 bytes.
                throw new IOException("network drop");
            }
            out.write(body);
            out.close();
        });
        hls.start();
        // runs[0] holds the first attempt's result and runs[1] the rerun's, each with the success
        // and failure slots used by download.
        String[][] runs = new String[2][2];
        try {
            for (String[] result : runs) {
                // Both runs use key "1007", so the rerun works only if the failed first run
                // released its key.
                M3u8Task task = download("1007", "Cut Song", "audio/x-wav", "Nobody",
                        "http://127.0.0.1:" + hls.getAddress().getPort() + "/playlist.m3u8", result);
                // Besides a result, the task's executor must have terminated, so the rerun does
                // not overlap work still finishing from the first run.
                idleUntil(() -> (result[0] != null || result[1] != null) && task.executor != null && task.executor.isTerminated());
            }
        } finally {
            hls.stop(0);
        }
        // The first run must fail on the dropped segment and the rerun succeed, and the stored
        // file must hold all 4000 bytes, not the 1000 cut bytes.
        assertNotNull(runs[0][1]);
        assertEquals(null, runs[1][1]);
        assertArrayEquals(whole, Files.readAllBytes(FakeMediaStore.files.get(0).toPath()));
    }
}
