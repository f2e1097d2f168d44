/*
 * Runs MainActivity against a library of three songs written straight into the Room database and
 * the Robolectric media store. startWithThreeSongs clears the tables, resets the repository and
 * inserts the songs on another thread. It then starts the activity and polls, laying out the song
 * list at a fixed size and collecting every TextView's text, until the last name shows. One test
 * taps a row and reads the TO_PLAY Intent collected on EventBus. The other opens a row's menu,
 * deletes the song, and waits until neither the list nor the repository holds it.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.datastore.PlayConfig;

import app.music.repository.RepositoryProvider;

import com.music.player.app.BaseApplication;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.adapter.HomeMusicListAdapter;
import com.google.firebase.crashlytics.FirebaseCrashlytics;


import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app started with three songs in its library shows them in the library tab (the first tab);
 * a tap on one of them sends TO_PLAY for that song, with the listed songs as the queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityLibraryTabTest {
    /**
     * Registered on the default EventBus only just before the tap, so commands sent while the
     * screen starts are not counted.
     */
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
    }

    /** A song with its entry in the media store, as a scanned song has. */
    private static Music song(long id, String name) {
        // The media store insert returns the new row's content Uri, which becomes the Music's
        // first argument; the id is passed both as a long and as its string form.
        ContentValues media = new ContentValues();
        media.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mp3");
        media.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, media);
        return new Music(uri.toString(), "/sdcard/Music/" + name + ".mp3", "Music", name,
                "Record", "", "Band", "audio/mpeg", 200000, id, String.valueOf(id), 0, "", "", 0L);
    }

    /**
     * Depth-first walk that adds the text of every TextView under view, the view itself included.
     * Being a set, the result answers presence only, not how many rows show a name.
     */
    private static void texts(View view, Set<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** MainActivity started with Alpha Tune, Bravo Beat and Charlie Song; returns once the list shows all three. */
    private static MainActivity startWithThreeSongs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The static flag is set before the activity is built, rather than left at whatever value
        // it already holds.
        PlayConfig.isRadioMode = false;
        Music[] songs = {song(1, "Alpha Tune"), song(2, "Bravo Beat"), song(3, "Charlie Song")};
        // The database work runs on a separate thread, and get() blocks until it is done, so the
        // activity starts with the rows already stored.
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            // resetMusicInfo is a suspend function, called through runBlocking with the
            // Continuation the lambda receives.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(songs[0]);
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(songs[1]);
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(songs[2]);
            return null;
        }).get();

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        Set<String> shown = new HashSet<>();
        // Up to 1200 passes of 50 ms, about a minute. The loop tests only the last name, and the
        // asserts below then check all three.
        for (int i = 0; i < 1200 && !shown.contains("Charlie Song"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            View list = activity.findViewById(R.id.song_list);
            if (list != null) {
                // Each pass measures and lays out the list at a fixed 480 x 1600, so the
                // RecyclerView binds rows for its current data before the texts are read.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 1600);
                // Cleared first, so a name seen on an earlier pass but no longer shown is not
                // counted.
                shown.clear();
                texts(list, shown);
            }
        }
        assertTrue(shown.toString(), shown.contains("Alpha Tune"));
        assertTrue(shown.toString(), shown.contains("Bravo Beat"));
        assertTrue(shown.toString(), shown.contains("Charlie Song"));
        return activity;
    }

    /**
     * Uses the same fixed size as the start-up loop, so both read rows laid out the same way.
     */
    private static Set<String> shownSongs(MainActivity activity) {
        View list = activity.findViewById(R.id.song_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        Set<String> shown = new HashSet<>();
        texts(list, shown);
        return shown;
    }

    @Test
    public void libraryTabListsTheThreeSongsAndATapPlaysOne() throws Exception {
        MainActivity activity = startWithThreeSongs();
        RecyclerView list = activity.findViewById(R.id.song_list);
        HomeMusicListAdapter adapter = (HomeMusicListAdapter) list.getAdapter();
        List<Music> listed = adapter.getData();
        assertEquals(3, listed.size());
        int index = -1;
        // The ids are gathered in the adapter's order, the order the queue in the play command
        // must match.
        long[] ids = new long[3];
        for (int i = 0; i < listed.size(); i++) {
            ids[i] = listed.get(i).getId();
            if (listed.get(i).getName().equals("Bravo Beat")) index = i;
        }
        // Adapter positions count header views before the data rows, so the data index is shifted
        // by getHeaderLayoutCount().
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + index);
        assertNotNull(row);
        // Registered only now, so the single command counted below is the tap's.
        EventBus.getDefault().register(commands);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, commands.size());
        Intent play = commands.get(0);
        assertEquals("com.music.player.action.TO_PLAY", play.getAction());
        assertEquals(listed.get(index).getId(), play.getLongExtra("MUSIC_ID", -1));
        // NORMAL_VALUE must carry every listed id in list order, not just the tapped one.
        assertArrayEquals(ids, play.getLongArrayExtra("NORMAL_VALUE"));
    }

    /** The song menu's delete takes the song out of the library and out of the list. */
    @Test
    public void songMenuDeleteRemovesTheSong() throws Exception {
        MainActivity activity = startWithThreeSongs();
        RecyclerView list = activity.findViewById(R.id.song_list);
        HomeMusicListAdapter adapter = (HomeMusicListAdapter) list.getAdapter();
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getName().equals("Bravo Beat")) index = i;
        }
        long id = adapter.getData().get(index).getId();
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(adapter.getHeaderLayoutCount() + index);
        // the menu opens only on an activity that is not finishing; the crash handler finishes it when a thread dies
        assertFalse("finishing; recorded: " + FirebaseCrashlytics.getInstance().recorded, activity.isFinishing());
        // icon2 is the row's menu button; idling lets the dialog show before getLatestDialog looks
        // for it.
        row.itemView.findViewById(R.id.icon2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_from_device).performClick();
        Set<String> shown = shownSongs(activity);
        // The deletion reaches the list later, so the list is laid out and read again every 50 ms,
        // for up to about a minute, until Bravo Beat is gone.
        for (int i = 0; i < 1200 && shown.contains("Bravo Beat"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = shownSongs(activity);
        }
        assertFalse(shown.toString(), shown.contains("Bravo Beat"));
        assertTrue(shown.toString(), shown.contains("Alpha Tune") && shown.contains("Charlie Song"));
        // Checks the repository too, so a song removed only from the adapter would not pass.
        assertNull(RepositoryProvider.getMusicListRepository().getMusicById(id));
    }
}
