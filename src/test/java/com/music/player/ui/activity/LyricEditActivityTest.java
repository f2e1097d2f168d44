/*
 * Drives the lyric editor through Robolectric. A test writes an .lrc file into the app's external
 * "lyric" folder and opens the editor with the extras the player sends. It waits for the file's
 * text to reach the edit box, then edits and saves it. It then checks the file on disk, the
 * MediaPathRef posted on EventBus, and that a second launch shows the new text. The other test
 * saves lyrics for two songs given no file path and checks that each lands in its own file. The
 * test instance itself is the EventBus subscriber, so the registration in setUp must come before
 * any save.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.media.AppContextHolder;
import app.prefs.MediaPathRef;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The player's "edit lyric" screen: the song's .lrc is shown, edited, saved and shown again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LyricEditActivityTest {
    /**
     * Last MediaPathRef posted on the default EventBus. It stays null until a save posts one, and
     * each later post replaces it, which the second test relies on to read each save's path in
     * turn.
     */
    private MediaPathRef saved;

    /**
     * EventBus finds this method through the annotation, but only on an instance registered in
     * setUp; without that registration, saved is never set.
     */
    @Subscribe
    public void onSaved(MediaPathRef event) {
        saved = event;
    }

    @Before
    public void setUp() {
        // The test runs under a plain Application rather than the app's own, so the static context
        // holder is filled here before any activity is built.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering stops the default bus, which is shared process-wide, from holding this
        // instance and delivering posts to it in a later test.
        EventBus.getDefault().unregister(this);
    }

    // the extras PlayingActivity's edit_lyric button sends
    private static Intent editIntent(Context context, File lrc) {
        // NORMAL_VALUE carries the lyric file path, and MUSIC_ID and MUSIC_NAME identify the song;
        // the id 7 is what the save event is checked against.
        return new Intent(context, LyricEditActivity.class)
                .putExtra("NORMAL_VALUE", lrc.getPath())
                .putExtra("MUSIC_ID", 7L)
                .putExtra("MUSIC_NAME", "song.mp3");
    }

    // the file is read on Dispatchers.IO; wait until the text reaches the edit box
    private static EditText waitForText(LyricEditActivity activity, String expected) throws InterruptedException {
        EditText content = activity.findViewById(R.id.lyric_content);
        // Polls up to 3000 times with a 20 ms sleep, about 60 seconds of real time, and stops as
        // soon as the text matches. A timeout shows up as a failed assertEquals in the caller, not
        // as an exception here.
        for (int i = 0; i < 3000 && !expected.equals(content.getText().toString()); i++) {
            Thread.sleep(20);
            // Results handed back to the main thread wait in the paused main looper until it is
            // idled, so each pass drains it.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return content;
    }

    @Test
    public void editedLyricIsSavedAndShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File lrc = new File(context.getExternalFilesDir("lyric"), "song.lrc");
        // mkdirs is needed because the lyric folder need not exist yet when the test starts.
        lrc.getParentFile().mkdirs();
        Files.write(lrc.toPath(), "[00:01.00]first line\n".getBytes(StandardCharsets.UTF_8));

        ActivityController<LyricEditActivity> controller =
                Robolectric.buildActivity(LyricEditActivity.class, editIntent(context, lrc)).setup();
        EditText content = waitForText(controller.get(), "[00:01.00]first line\n");
        assertEquals("[00:01.00]first line\n", content.getText().toString());

        content.setText("[00:01.00]first line\n[00:05.00]edited line\n");
        // After the click, idling the looper lets main-thread work from the save finish before the
        // file and the posted event are checked.
        controller.get().findViewById(R.id.lyric_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[00:01.00]first line\n[00:05.00]edited line\n",
                new String(Files.readAllBytes(lrc.toPath()), StandardCharsets.UTF_8));
        assertNotNull(saved);
        assertEquals(Long.valueOf(7L), saved.id);
        assertEquals(lrc.getPath(), saved.path);

        // opened again, the screen shows the saved lyric
        ActivityController<LyricEditActivity> again =
                Robolectric.buildActivity(LyricEditActivity.class, editIntent(context, lrc)).setup();
        assertEquals("[00:01.00]first line\n[00:05.00]edited line\n",
                waitForText(again.get(), "[00:01.00]first line\n[00:05.00]edited line\n").getText().toString());
    }

    @Test
    public void newLyricsOfTwoSongsWithTheSameFirstNamePartStayApart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String[] names = {"Live.2019.mp3", "Live.2020.mp3"};
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            // No NORMAL_VALUE is given, so the activity has to pick the file path itself. Both
            // names share "Live" before the first dot, so a path built from only that part would
            // send both saves to one file, and the first read would return the second lyric.
            Intent intent = new Intent(context, LyricEditActivity.class)
                    .putExtra("MUSIC_ID", 8L + i)
                    .putExtra("MUSIC_NAME", names[i]);
            ActivityController<LyricEditActivity> controller =
                    Robolectric.buildActivity(LyricEditActivity.class, intent).setup();
            ((EditText) controller.get().findViewById(R.id.lyric_content)).setText("lyric of " + names[i]);
            controller.get().findViewById(R.id.lyric_save).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Read right after idling, so it holds this iteration's save event; if no save posted
            // anything, saved is still null on the first pass and this line throws.
            paths[i] = saved.path;
        }
        assertEquals("lyric of Live.2019.mp3",
                new String(Files.readAllBytes(new File(paths[0]).toPath()), StandardCharsets.UTF_8));
        assertEquals("lyric of Live.2020.mp3",
                new String(Files.readAllBytes(new File(paths[1]).toPath()), StandardCharsets.UTF_8));
    }
}
