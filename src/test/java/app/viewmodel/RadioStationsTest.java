package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.media.AppContextHolder;
import app.model.RadioSortType;

import com.music.player.mvvm.model.db.entity.RadioItem;
import com.music.player.net.model.RadioStateData;

import java.util.ArrayList;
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

/** The radio tab's station list and its country filter, served by the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioStationsTest {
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
    public void stationListByNameAndCountryFilter() throws Exception {
        RadioViewModel viewModel = new RadioViewModel();
        viewModel.getRadioList(0, RadioSortType.NAME);
        List<RadioItem> byName = StandInNetwork.await(viewModel.getRadioList(), null);
        List<String> titles = new ArrayList<>();
        for (RadioItem item : byName) titles.add(item.getName());
        assertEquals(8, titles.size());
        assertEquals("Berlin Beats", titles.get(0));
        assertEquals("Tokyo Lo-Fi", titles.get(7));
        assertEquals("Texas, United States", byName.get(1).getDesc());

        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new RadioStatesCoroutine(viewModel).invoke(scope, cont));
        List<RadioStateData> countries = StandInNetwork.await(viewModel.getStateList(), null);
        RadioStateData germany = null;
        for (RadioStateData c : countries) if (c.getName().equals("Germany")) germany = c;
        assertEquals("2", germany.getStationcount());

        viewModel.searchRadioStations(germany.getName(), 0);
        List<RadioItem> german = StandInNetwork.await(viewModel.getRadioList(), byName);
        assertEquals(2, german.size());
        for (RadioItem item : german) assertTrue(item.getDesc().endsWith("Germany"));
    }
}
