package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.media.AppContextHolder;
import app.model.RadioSortType;

import com.music.player.mvvm.model.db.entity.RadioItem;

import java.util.List;

import net.StandInNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** The station list from the radio server, and the country filter with and without stations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioViewModelTest {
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
    public void stationListAndCountryFilter() throws Exception {
        RadioViewModel radio = new RadioViewModel();
        radio.getRadioList(0, RadioSortType.NAME);
        List<RadioItem> stations = StandInNetwork.await(radio.getRadioList(), null);
        assertEquals(8, stations.size());
        assertEquals("Berlin Beats", stations.get(0).getName());
        assertEquals("Berlin, Germany", stations.get(0).getDesc());
        assertFalse(StandInNetwork.await(radio.getEmptyState(), null));

        radio.searchRadioStations("Germany", 0);
        List<RadioItem> german = StandInNetwork.await(radio.getRadioList(), stations);
        assertEquals(2, german.size());
        for (RadioItem item : german) {
            assertTrue(item.getDesc().endsWith(", Germany"));
        }

        radio.searchRadioStations("Atlantis", 0);
        assertEquals(0, StandInNetwork.await(radio.getRadioList(), german).size());
        assertTrue(radio.getEmptyState().getValue());
    }
}
