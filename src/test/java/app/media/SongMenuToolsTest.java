/*
 * Calls RingtoneSetter.setRingtone and ShareUtils.shareSong on a Music that points at a small
 * local file. The results are read from the content resolver's recorded inserts and from the
 * activity's next started intent. setUp rebuilds the file and the Music before every test.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.AppOpsManager;
import android.provider.MediaStore;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.FragmentActivity;

import com.music.player.mvvm.model.db.entity.Music;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;

/** The song menu's "set as ringtone" and "share" entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SongMenuToolsTest {
    private Application app;
    private Music music;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        // The file lives in the app's private files directory and is rewritten for each test.
        File file = new File(app.getFilesDir(), "tone.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Four bytes, enough for the file to exist and not be empty.
            out.write(new byte[]{1, 2, 3, 4});
        }
        music = new Music();
        music.setId(5L);
        music.setPath(file.getPath());
        music.setUri(Uri.fromFile(file).toString());
        music.setName("Tone");
        // This MIME type reappears as the type of the share intent.
        music.setMimeType("audio/mpeg");
    }

    @Test
    public void songIsAddedAsARingtone() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RingtoneSetter.setRingtone(activity, music);
        // the song is copied into a new media entry under Ringtones (the platform then checks the
        // entry's MIME type through the media provider before making it the default)
        ShadowContentResolver.InsertStatement insert = shadowOf(app.getContentResolver()).getInsertStatements().get(0);
        assertEquals(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, insert.getUri());
        assertEquals("Tone", insert.getContentValues().getAsString("title"));
        // The entry is placed under the Ringtones relative path and flagged as a ringtone.
        assertEquals("Ringtones", insert.getContentValues().getAsString("relative_path"));
        assertEquals(Boolean.TRUE, insert.getContentValues().getAsBoolean("is_ringtone"));
    }

    @Test
    public void withoutWriteSettingsTheGrantScreenOpens() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // WRITE_SETTINGS is denied for this app's uid, so the setter cannot change the default
        // ringtone itself.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, android.os.Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RingtoneSetter.setRingtone(activity, music);
        // Instead, the next activity it starts is the system screen that grants the write-settings
        // permission.
        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
    }

    @Test
    public void localSongIsSharedAsFile() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareUtils.shareSong(activity, music);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser, which carries the real ACTION_SEND intent in
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mpeg", send.getType());
        // A local song is shared as its own file URI in EXTRA_STREAM.
        assertEquals(Uri.parse(music.getUri()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
