/*
 * Opens SearchLyricActivity for a song named "Morning Coffee.mp3" with id 5 and puts LRC text on
 * the clipboard. It then checks that the save bar appears, that saving writes exactly that text to
 * a .lrc file in the app's external "lyric" directory, that a MediaPathRef with the song's id and
 * the file's path is posted on EventBus, and that the page closes. The test object itself is the
 * EventBus subscriber and keeps the posted ref in a field.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.media.AppContextHolder;
import app.prefs.MediaPathRef;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The lyric web search page: text copied from the page is saved as the song's .lrc file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchLyricActivityTest {
    /**
     * Holds the last MediaPathRef posted on EventBus; it stays null if nothing is posted, and the
     * id check would then throw.
     */
    private MediaPathRef saved;

    /**
     * With EventBus's default thread mode this runs on the thread that posts, so the field is set
     * before post returns.
     */
    @Subscribe
    public void onSaved(MediaPathRef ref) {
        saved = ref;
    }

    @After
    public void tearDown() {
        // Runs even when the test fails, so this instance does not keep receiving events during
        // later tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void copiedLyricIsSavedAsTheSongsLrc() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = context;
        // Registered before the activity is built so a post made during creation or saving is not
        // missed.
        EventBus.getDefault().register(this);
        Intent intent = new Intent(context, SearchLyricActivity.class)
                .putExtra("MUSIC_NAME", "Morning Coffee.mp3")
                .putExtra("MUSIC_ID", 5L);
        ActivityController<SearchLyricActivity> controller = Robolectric.buildActivity(SearchLyricActivity.class, intent);
        // AppCompat screens need an AppCompat theme, and setting it on the activity before setup()
        // makes it apply before onCreate inflates the layout.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        SearchLyricActivity activity = controller.setup().get();

        String lyric = "[00:00.50]Wake up slow\n[00:03.00]Coffee on the stove";
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", lyric));
        // The clipboard change reaches the activity through the main looper, so idling runs that
        // callback before the save bar's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.save_part).getVisibility());

        activity.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The file name replaces the song name's ".mp3" with ".lrc", so "Morning Coffee.mp3" gives
        // "Morning Coffee.lrc".
        File lrc = new File(activity.getExternalFilesDir("lyric"), "Morning Coffee.lrc");
        assertEquals(lyric, new String(Files.readAllBytes(lrc.toPath()), StandardCharsets.UTF_8));
        // Long.valueOf is used because the ref's id is compared as a boxed Long.
        assertEquals(Long.valueOf(5L), saved.id);
        assertEquals(lrc.getPath(), saved.path);
        assertTrue(activity.isFinishing());
    }
}
