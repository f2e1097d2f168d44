/*
 * Drives LanguageActivity under Robolectric. Its list must have one entry per
 * R.array.language_tags item, with zh-CN at index 1. Tapping that row selects it, and confirming
 * stores the tag in the language_config preferences, switches the resources' locale, sets result
 * code 30001 and finishes. When the stored language is confirmed unchanged, the screen finishes
 * with RESULT_OK instead. started() idles the main looper until the list, which fills
 * asynchronously, has entries.
 */
package com.music.player.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.media.AppContextHolder;

import java.util.Locale;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The language screen lists the offered languages; a tapped one is stored and applied on confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageActivityTest {

    @Test
    public void listsLanguagesAndAppliesTheChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so code that reads AppContextHolder during setup finds
        // this application.
        AppContextHolder.appContext = app;
        LanguageActivity activity = started();
        assertEquals(app.getResources().getStringArray(R.array.language_tags).length, activity.languages.size());
        assertEquals("zh-CN", activity.languages.get(1).getCode());

        RecyclerView list = activity.findViewById(R.id.rv_language);
        // Measuring and laying out the RecyclerView creates its view holders. Without this,
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(activity.languages.get(1).getSelect());

        activity.findViewById(R.id.language_confirm).performClick();
        // Runs the work the confirm click posted to the main looper before the stored tag, the
        // locale and the result are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("zh-CN", app.getSharedPreferences("language_config", Context.MODE_PRIVATE).getString("LANGUAGE", null));
        // The stored tag zh-CN must become the first resource locale, which equals
        // Locale.SIMPLIFIED_CHINESE.
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals(30001, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Confirming the language already in use closes with RESULT_OK and stores nothing again. */
    @Test
    public void confirmWithoutChangeIsNoLanguageChange() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        // commit writes synchronously, so the activity already sees zh-CN when it builds its list,
        // and originalPosition comes out as that tag's index, 1.
        app.getSharedPreferences("language_config", Context.MODE_PRIVATE).edit().putString("LANGUAGE", "zh-CN").commit();
        LanguageActivity activity = started();
        assertEquals(1, activity.originalPosition);

        activity.findViewById(R.id.language_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Starts the screen and waits for its language list. */
    private static LanguageActivity started() throws InterruptedException {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Waits up to 60 seconds. If the list never fills, the activity is returned with an empty
        // list and the caller's asserts fail.
        long until = System.currentTimeMillis() + 60000;
        while (activity.languages.isEmpty() && System.currentTimeMillis() < until) {
            // Idling runs whatever the loading posted back to the main thread, and the short sleep
            // gives work on other threads time between checks.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }
}
