/*
 * Checks RadioSearchFragment's answer to search events. A server is started before each test and
 * stopped after it, and the fragment is added to a bare activity. A MusicSearchEvent posted on
 * EventBus starts the search, and idleUntil waits for the adapter's items and load state. The
 * visibility of the result, record and empty parts is then checked for a matching name and for a
 * name with no match.
 */
package app.album;

import static net.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.event.MusicSearchEvent;
import app.media.AppContextHolder;

import com.music.player.mvvm.model.db.entity.RadioItem;

import net.StandInNetwork;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** The radio search page: a name search lists the server's matching stations; one with none shows the empty text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioSearchFragmentTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own server.
     */
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchListsMatchingStationsAndShowsEmptyForNone() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioSearchFragment fragment = new RadioSearchFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // a search from the online tab (type 0): "ber" matches Berlin Beats only
        EventBus.getDefault().post(new MusicSearchEvent(0, "ber"));
        idleUntil(() -> !fragment.adapter.items.isEmpty());
        assertEquals(1, fragment.adapter.items.size());
        assertEquals("Berlin Beats", ((RadioItem) fragment.adapter.items.get(0)).getName());
        assertEquals("Berlin, Germany", ((RadioItem) fragment.adapter.items.get(0)).getDesc());
        assertEquals(View.VISIBLE, fragment.getBinding().searchResult.getVisibility());
        // With results shown, the search record part is hidden.
        assertEquals(View.GONE, fragment.getBinding().searchRecordPart.getVisibility());

        // a search without a match: no rows, the empty text shows
        EventBus.getDefault().post(new MusicSearchEvent(0, "zzz"));
        // Waits for an empty list whose load state is stateNone.
        idleUntil(() -> fragment.adapter.items.isEmpty() && fragment.adapter.loadState == fragment.adapter.stateNone);
        // the list is cleared before the request: give the server's answer time to arrive
        long settle = System.currentTimeMillis() + 3000;
        // Keeps draining the looper for 3 s, so a late answer to "zzz" would have refilled the
        // list before the asserts run.
        idleUntil(() -> System.currentTimeMillis() > settle);
        assertTrue(fragment.adapter.items.isEmpty());
        assertEquals(fragment.adapter.stateNone, fragment.adapter.loadState);
        // The empty part replaces the result list.
        assertEquals(View.VISIBLE, fragment.getBinding().emptyPart.getVisibility());
        assertEquals(View.GONE, fragment.getBinding().searchResult.getVisibility());
    }
}
