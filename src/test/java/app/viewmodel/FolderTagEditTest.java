/*
 * Seeds the library database with one song pointing at a silent mp3 and calls
 * FolderViewModel.updateMusic with a new title, artist and album. It then waits until the stored
 * row shows the new title, and checks the file's tags and the stored artist. Database reads and
 * writes go through the io helper, and the coroutine DAO call is run with runBlocking.
 */
package app.viewmodel;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import app.album.FolderTabTest;
import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;
import java.util.ArrayList;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import net.FakeMediaStore;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A tag edit from the folders tab's song menu reaches the audio file and the library. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FolderTagEditTest {
    @Test
    public void editedTagsReachTheFileAndTheLibrary() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        File mp3 = FakeMediaStore.silentMp3(app.getFilesDir(), "song.mp3");
        Music song = io(() -> {
            // Clearing every table leaves the library holding only this song, so get(0) below is
            // that song.
            AppDatabase.getInstance(app).clearAllTables();
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(
                    new Music(Uri.fromFile(mp3).toString(), mp3.getPath(), "files", "song.mp3", "Old Album", "", "Old Artist",
                            "audio/mpeg", 200000, 1L, "1", 0, "", "", 0L));
            // The song is read back through getMusics so that it carries its stored id, which the
            // later lookups use.
            java.util.List<Music> library = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> RepositoryProvider.getMusicListRepository().getMusics(cont));
            return library.get(0);
        });
        FolderViewModel folders = new FolderViewModel();
        // The folder list is given an empty list before the edit.
        folders.getFolderList().setValue(new ArrayList<>());
        MusicTagInfo info = new MusicTagInfo(song);
        info.setName("New Title");
        info.setArtist("New Artist");
        info.setAlbum("New Album");

        // The edit runs on a live FolderTabTest.Host activity.
        folders.updateMusic(Robolectric.buildActivity(FolderTabTest.Host.class).setup().get(), song, info);

        // Polls the stored row by id until its name becomes New Title.
        idleUntil(() -> "New Title".equals(io(() -> RepositoryProvider.getMusicListRepository()
                .getMusicListDao().getMusic(song.getId()).getName())));
        // The title must also be in the mp3's own tag, not only in the database.
        assertEquals("New Title", AudioFileIO.read(mp3).getTag().getFirst(FieldKey.TITLE));
        assertEquals("New Artist", io(() -> RepositoryProvider.getMusicListRepository()
                .getMusicListDao().getMusic(song.getId()).getArtist()));
    }
}
