package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;
import java.io.FileOutputStream;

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

    /** A short silent MPEG-1 Layer III file: 40 frames of 128 kbit/s at 44.1 kHz. */
    private static File silentMp3(File dir) throws Exception {
        File file = new File(dir, "song.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] frame = new byte[417];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xFB;
            frame[2] = (byte) 0x90;
            frame[3] = (byte) 0x64;
            for (int i = 0; i < 40; i++) {
                out.write(frame);
            }
        }
        return file;
    }

    @Test
    public void editedTagsAreWrittenToTheFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        File mp3 = silentMp3(app.getFilesDir());

        Music music = new Music();
        music.setPath(mp3.getPath());
        music.setUri(Uri.fromFile(mp3).toString());
        music.setName("song.mp3");
        music.setArtist("Old Artist");
        music.setAlbum("Old Album");

        MusicTagInfo info = new MusicTagInfo(music);
        info.setName("New Title");
        info.setArtist("New Artist");
        info.setAlbum("New Album");

        assertTrue(MusicTagEditor.INSTANCE.saveMusicInfo(app, music, info));

        Tag tag = AudioFileIO.read(mp3).getTag();
        assertEquals("New Title", tag.getFirst(FieldKey.TITLE));
        assertEquals("New Artist", tag.getFirst(FieldKey.ARTIST));
        assertEquals("New Album", tag.getFirst(FieldKey.ALBUM));
    }
}
