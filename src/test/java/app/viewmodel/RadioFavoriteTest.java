package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.media.AppContextHolder;
import app.model.RadioSortType;

import com.music.player.mvvm.model.db.entity.RadioItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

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

/** A station from the server's list liked, then unliked: the favourites and the list follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioFavoriteTest {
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
    public void stationLikedThenUnliked() throws Exception {
        StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
        EventBus.getDefault().register(commands);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioViewModel radio = new RadioViewModel();
        radio.getRadioList(0, RadioSortType.NAME);
        List<RadioItem> stations = StandInNetwork.await(radio.getRadioList(), null);
        RadioItem station = stations.get(0);
        assertFalse(station.isLike());

        RadioFavoriteViewModel favorites = new RadioFavoriteViewModel();
        favorites.addRadioFavorite(activity, station);
        List<RadioItem> liked = StandInNetwork.await(favorites.getFavorites(), null);
        assertEquals(1, liked.size());
        assertEquals(station.getUuid(), liked.get(0).getUuid());
        assertTrue(favorites.isFavorite(station.getUuid()));
        Intent told = commands.intents.poll(2, TimeUnit.SECONDS);
        assertEquals("com.music.player.action.TO_FAVORITE", told.getAction());
        assertTrue(told.getBooleanExtra("NORMAL_VALUE2", false));

        radio.updateFavoriteList();
        assertTrue(StandInNetwork.await(radio.getRadioList(), stations).get(0).isLike());

        favorites.removeRadioFavorite(activity, station);
        assertEquals(0, StandInNetwork.await(favorites.getFavorites(), liked).size());
        assertFalse(favorites.isFavorite(station.getUuid()));
        assertFalse(commands.intents.poll(2, TimeUnit.SECONDS).getBooleanExtra("NORMAL_VALUE2", true));
        EventBus.getDefault().unregister(commands);
    }
}
