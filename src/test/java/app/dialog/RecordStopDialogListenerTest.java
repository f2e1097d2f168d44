/*
 * Wraps each of the action codes 0, 1 and 2 in a RecordStopDialogListener around a freshly shown
 * plain Dialog and clicks it once. Each click must close the dialog, report the matching button id
 * to the SelectionCallback, and, for two of the codes, post a command on the default EventBus. The
 * commands object collects what is posted there. It is registered inside the test and unregistered
 * after it, so it cannot pick up events from later tests.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.view.View;

import app.media.AppContextHolder;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The radio recording stop dialog: continue sends nothing, finish and cancel send the record command (kept / dropped). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordStopDialogListenerTest {
    /**
     * Collects the commands posted on EventBus while registered; the test reads it with size and
     * get.
     */
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
    }

    @Test
    public void continueFinishAndCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The context holder is set from this activity's application before any listener is built.
        AppContextHolder.appContext = activity.getApplication();
        EventBus.getDefault().register(commands);
        List<Object> chosen = new ArrayList<>();
        SelectionCallback callback = data -> chosen.add(data[0]);

        // Actions 0, 1 and 2 map in order to continue, finish and cancel, matching the expected id
        // list below.
        for (int action = 0; action < 3; action++) {
            Dialog dialog = new Dialog(activity);
            dialog.show();
            // The listener acts on the action code it was built with; the View passed to onClick
            // is a throwaway.
            new RecordStopDialogListener(activity, callback, dialog, action).onClick(new View(activity));
            assertFalse(dialog.isShowing());
        }

        assertEquals(Arrays.asList(R.id.continue_record, R.id.finish_record, R.id.cancel_record), chosen);
        // Only two of the three actions post a command: continue posts none, finish and cancel
        // post one each.
        assertEquals(2, commands.size());
        assertEquals("com.music.player.action.TO_RADIO_RECORD", commands.get(0).getAction());
        // The fallback default is the opposite of the expected value, so the assertion also fails
        // when the extra is missing; finish sends true.
        assertTrue(commands.get(0).getBooleanExtra("IS_RADIO_RECORD", false));
        assertEquals("com.music.player.action.TO_RADIO_RECORD", commands.get(1).getAction());
        // Cancel sends IS_RADIO_RECORD as false.
        assertFalse(commands.get(1).getBooleanExtra("IS_RADIO_RECORD", true));
    }
}
