package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;

import net.FakeMediaStore;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The song menu's tag edit: title, artist and album are written into the audio file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MusicTagEditorTest {

    @Test
    public void editedTagsAreWrittenToTheFile() throws Exception {
        Tag tag = savedTag("song.mp3");
        assertEquals("New Title", tag.getFirst(FieldKey.TITLE));
        assertEquals("New Artist", tag.getFirst(FieldKey.ARTIST));
        assertEquals("New Album", tag.getFirst(FieldKey.ALBUM));
    }

    /** A track whose file name has an upper-case extension gets its tags written too. */
    @Test
    public void tagsAreWrittenForAnUpperCaseExtension() throws Exception {
        Tag tag = savedTag("SONG.MP3");
        assertEquals("New Title", tag == null ? null : tag.getFirst(FieldKey.TITLE));
    }

    /** Edits the tags of a silent mp3 named fileName through the song menu's editor; returns the file's tag. */
    private static Tag savedTag(String fileName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        File mp3 = FakeMediaStore.silentMp3(app.getFilesDir(), fileName);

        Music music = new Music();
        music.setPath(mp3.getPath());
        music.setUri(Uri.fromFile(mp3).toString());
        music.setName(fileName);
        music.setArtist("Old Artist");
        music.setAlbum("Old Album");

        MusicTagInfo info = new MusicTagInfo(music);
        info.setName("New Title");
        info.setArtist("New Artist");
        info.setAlbum("New Album");

        assertTrue(MusicTagEditor.INSTANCE.saveMusicInfo(app, music, info));
        return AudioFileIO.read(mp3).getTag();
    }
}
