package m3u8;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import app.media.AppContextHolder;
import app.media.MediaStoreHelper;

import com.music.player.net.model.SearchResult;

import download.DownloadListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import net.RequestManager;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** An online song fetched through its m3u8 playlist and inserted into the media store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongDownloadTest {
    /** The device's media store: keeps inserted rows and writes each row's bytes to a file. */
    public static class MediaStoreProvider extends ContentProvider {
        static final List<ContentValues> rows = new ArrayList<>();
        static final List<File> files = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            try {
                files.add(Files.createTempFile("media", ".audio").toFile());
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
            return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File file = files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
        }
    }

    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MediaStoreHelper.relativePath = "Music/POPlayer";
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void songDownloadedIntoMediaStore() throws Exception {
        List<SearchResult> found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RequestManager.INSTANCE.searchSoundCloud("night drive", 0, cont));
        SearchResult song = found.get(0);
        String playlistUrl = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RequestManager.INSTANCE.soundCloudDownload(song.getMusicUrl(), cont));

        String[] result = new String[2];
        M3u8Task task = new M3u8Task(song.getVideoId(), song.getName(), song.getMimeType(), song.getArtist(), "SoundCloud");
        task.callback = new DownloadListener() {
            @Override public void onStart() { }
            @Override public void onProgress(long progress) { }
            @Override public void onSegment(long size, int index, int total) { }
            @Override public void onSuccess(String uri) { result[0] = uri; }
            @Override public void onFailure(Throwable throwable) { result[1] = String.valueOf(throwable); }
        };
        M3u8Dispatcher dispatcher = new M3u8Dispatcher();
        dispatcher.listener = new CallbackBridge(task);
        dispatcher.listener.onStart();
        new PlaylistFetcher(dispatcher, playlistUrl).start();

        long end = System.currentTimeMillis() + 60000;
        while (result[0] == null && result[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(null, result[1]);
        assertNotNull(result[0]);
        ContentValues row = MediaStoreProvider.rows.get(0);
        assertEquals("Night Drive", row.getAsString("_display_name"));
        assertEquals("The Roadsters", row.getAsString("artist"));
        assertEquals("Music/POPlayer", row.getAsString("relative_path"));
        byte[] saved = Files.readAllBytes(MediaStoreProvider.files.get(0).toPath());
        byte[] expected = new byte[0];
        for (int i = 0; i < 3; i++) {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                    "https://" + server.host() + "/hls/1002/seg" + i + ".ts").openConnection();
            byte[] part = c.getInputStream().readAllBytes();
            byte[] joined = new byte[expected.length + part.length];
            System.arraycopy(expected, 0, joined, 0, expected.length);
            System.arraycopy(part, 0, joined, expected.length, part.length);
            expected = joined;
        }
        assertArrayEquals(expected, saved);
    }
}
