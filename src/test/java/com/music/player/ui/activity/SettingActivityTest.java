/*
 * Exercises SettingActivity. Turning on the plug-in auto-play switch must set
 * PlayConfig.plugInAutoPlay and post a TO_PLUG_IN_CHANGE command carrying true, and the
 * clear-search-records control must empty the search_record table. Commands are gathered by a
 * ServiceCommands subscriber registered only while a test runs. The table size is read with raw
 * SQL through io, away from the main thread, so it does not depend on any DAO the screen uses.
 */
package com.music.player.ui.activity;

import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.Switch;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.SearchRecord;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The settings screen: a switch is kept in PlayConfig and told to the service; search records are cleared. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingActivityTest {
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

    /**
     * Counts rows straight from SQLite with count(*); io runs the block off the main thread and
     * hands back its return value.
     */
    private static int searchRecordCount() throws Exception {
        return io(() -> {
            try (Cursor c = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                    .getReadableDatabase().query("select count(*) from search_record")) {
                // A count(*) query always yields exactly one row, so moving to the first row is
                // enough to read it.
                c.moveToFirst();
                return c.getInt(0);
            }
        });
    }

    @Before
    public void setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // Starting from false makes the single click turn the switch on, which is what the true
        // checks below expect.
        PlayConfig.plugInAutoPlay = false;
        EventBus.getDefault().register(commands);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
    }

    @Test
    public void plugInSwitchIsKeptAndSentAndSearchRecordsAreCleared() throws Exception {
        io(() -> {
            // Inserts one record so the clearing below has something to remove; the count of 1
            // confirms the insert.
            RepositoryProvider.getSearchHolder().dao.insert(new SearchRecord("old search", 1000L, 0L));
            return null;
        });
        assertEquals(1, searchRecordCount());

        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((Switch) activity.findViewById(R.id.auto_play_when_plug_in_switch)).performClick();
        // Idling runs whatever the switch listener posted to the main looper before PlayConfig and
        // the commands are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PlayConfig.plugInAutoPlay);
        Intent last = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_PLUG_IN_CHANGE", last.getAction());
        assertTrue(last.getBooleanExtra("NORMAL_VALUE", false));

        activity.findViewById(R.id.clear_search_records_switch).performClick();
        // Clearing runs in the background, so the count is polled up to 3000 times at 20 ms, about
        // 60 seconds at most, idling the main looper on each pass so work posted back can run.
        for (int i = 0; i < 3000 && searchRecordCount() > 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, searchRecordCount());
    }
}
