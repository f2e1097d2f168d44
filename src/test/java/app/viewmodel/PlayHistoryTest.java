package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.media.AppContextHolder;
import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Songs played are counted; the group detail's "most played" list orders them by plays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayHistoryTest {

    private static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static Music song(String name, String videoId) {
        return new Music("content://media/external/audio/media/" + videoId, "/music/" + name, "music", name,
                "Record", "", "Band", "audio/mpeg", 200000, 1L, videoId, 0, "", "", 0L);
    }

    @Test
    public void mostPlayedFirst() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        List<Music> songs = io(() -> {
            // the database and the library cache outlive a test in this JVM
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(song("a.mp3", "1"));
            library.getMusicListDao().insert(song("b.mp3", "2"));
            return library.getMusicListDao().getAll();
        });
        Music a = songs.get(0);
        Music b = songs.get(1);

        RepositoryViewModel history = new RepositoryViewModel();
        io(() -> {
            history.insertOrUpdate(b);
            history.insertOrUpdate(b);
            history.insertOrUpdate(a);
            return null;
        });
        assertEquals(2, (int) io(() -> RepositoryProvider.getHistoryRepository().playlistDao.mostPlayedCount()));

        GroupDetailNormalModel detail = new GroupDetailNormalModel();
        io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont)));
        detail.loadMusic(4, null, 0L, null);
        for (int i = 0; i < 3000 && detail.getMusicLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<Music> shown = detail.getMusicLiveData().getValue();
        assertTrue(shown != null && shown.size() == 2);
        assertEquals("b.mp3", shown.get(0).getName());
        assertEquals(2, shown.get(0).getPlayRecordPlayCount());
    }
}
