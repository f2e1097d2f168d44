/*
 * Drives the radio view models against the server returned by StandInNetwork.start(), which setUp
 * starts and tearDown stops around each test. Results are read with StandInNetwork.await on a
 * LiveData. Its second argument is the value read before, or null on the first read, so the wait
 * ends on a newer value. Play commands are collected by a StandInNetwork.ServiceCommands
 * registered on EventBus and polled with a 60 second limit. The tests cover the station list
 * sorted by name and its country filter, liking and unliking a station, adding stations to the
 * radio queue, and removing an entry after the queue is reordered.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.media.AppContextHolder;
import app.model.RadioSortType;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.RadioItem;
import com.music.player.net.model.RadioStateData;

import java.util.ArrayList;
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

/**
 * Internet radio against the stand-in server: the station list by name and its country filter;
 * a station liked, then unliked (the favourites and the list follow); stations played into the
 * radio queue, each once, played by its queue id, one removed.
 */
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

    /** The stand-in's stations, loaded by name as the radio tab does. */
    private static List<RadioItem> stationsByName(RadioViewModel radio) throws Exception {
        // This call starts a load with 0 and NAME; the no-argument getRadioList then gives the
        // LiveData that the result lands in.
        radio.getRadioList(0, RadioSortType.NAME);
        return StandInNetwork.await(radio.getRadioList(), null);
    }

    /** Plays the first two stations into the radio queue, as two taps do; gives the first play command. */
    private static Intent playFirstTwo(RadioPlayQueueViewModel queue, FragmentActivity activity,
            StandInNetwork.ServiceCommands commands, List<RadioItem> stations) throws Exception {
        // Each add waits for its own play command before the next add starts. The second command
        // is taken and dropped, so it cannot be mistaken for a later one.
        queue.addPlayQueue(activity, stations.get(0), null, null);
        Intent play = commands.intents.poll(60, TimeUnit.SECONDS);
        queue.addPlayQueue(activity, stations.get(1), null, null);
        commands.intents.poll(60, TimeUnit.SECONDS);
        return play;
    }

    @Test
    public void stationListByNameAndCountryFilter() throws Exception {
        RadioViewModel viewModel = new RadioViewModel();
        List<RadioItem> byName = stationsByName(viewModel);
        List<String> titles = new ArrayList<>();
        for (RadioItem item : byName) titles.add(item.getName());
        // The count and the first and last names come from the station data the server returns,
        // sorted by name.
        assertEquals(8, titles.size());
        assertEquals("Berlin Beats", titles.get(0));
        assertEquals("Tokyo Lo-Fi", titles.get(7));
        assertEquals("Texas, United States", byName.get(1).getDesc());

        // runBlocking runs RadioStatesCoroutine to completion before the country list is read.
        kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new RadioStatesCoroutine(viewModel).invoke(scope, cont));
        List<RadioStateData> countries = StandInNetwork.await(viewModel.getStateList(), null);
        RadioStateData germany = null;
        for (RadioStateData c : countries) if (c.getName().equals("Germany")) germany = c;
        // The station count arrives as a string, hence the comparison with "2". It agrees with the
        // two German stations checked after the filter.
        assertEquals("2", germany.getStationcount());

        viewModel.searchRadioStations(germany.getName(), 0);
        // byName is passed as the earlier value, so the wait skips the unfiltered list still held
        // by the LiveData.
        List<RadioItem> german = StandInNetwork.await(viewModel.getRadioList(), byName);
        assertEquals(2, german.size());
        for (RadioItem item : german) assertTrue(item.getDesc().endsWith("Germany"));
    }

    @Test
    public void stationLikedThenUnliked() throws Exception {
        StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
        // Registered before the like, so the TO_FAVORITE command is captured, and unregistered at
        // the end of the test.
        EventBus.getDefault().register(commands);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioViewModel radio = new RadioViewModel();
        List<RadioItem> stations = stationsByName(radio);
        RadioItem station = stations.get(0);
        assertFalse(station.isLike());

        RadioFavoriteViewModel favorites = new RadioFavoriteViewModel();
        favorites.addRadioFavorite(activity, station);
        List<RadioItem> liked = StandInNetwork.await(favorites.getFavorites(), null);
        assertEquals(1, liked.size());
        assertEquals(station.getUuid(), liked.get(0).getUuid());
        assertTrue(favorites.isFavorite(station.getUuid()));
        Intent told = commands.intents.poll(60, TimeUnit.SECONDS);
        assertEquals("com.music.player.action.TO_FAVORITE", told.getAction());
        // NORMAL_VALUE2 carries true for a like and, below, false for the unlike. Each check
        // defaults to the opposite value, so a missing extra fails.
        assertTrue(told.getBooleanExtra("NORMAL_VALUE2", false));

        // stations is passed as the earlier value, so the wait ends on the list rebuilt with the
        // like mark.
        radio.updateFavoriteList();
        assertTrue(StandInNetwork.await(radio.getRadioList(), stations).get(0).isLike());

        favorites.removeRadioFavorite(activity, station);
        assertEquals(0, StandInNetwork.await(favorites.getFavorites(), liked).size());
        assertFalse(favorites.isFavorite(station.getUuid()));
        assertFalse(commands.intents.poll(60, TimeUnit.SECONDS).getBooleanExtra("NORMAL_VALUE2", true));
        EventBus.getDefault().unregister(commands);
    }

    @Test
    public void stationsQueuedOncePlayedAndRemoved() throws Exception {
        StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
        EventBus.getDefault().register(commands);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioViewModel radio = new RadioViewModel();
        List<RadioItem> stations = stationsByName(radio);

        RadioPlayQueueViewModel queue = new RadioPlayQueueViewModel();
        Intent play = playFirstTwo(queue, activity, commands, stations);
        assertEquals("com.music.player.action.TO_PLAY", play.getAction());
        // The queue id of the first station, taken from its play command. It is used below both to
        // show that a repeated add plays the same row and to remove that row.
        long firstId = play.getLongExtra("MUSIC_ID", 0);
        List<Music> queued = StandInNetwork.await(queue.getMusicLiveData(), null);
        assertEquals(2, queued.size());
        // Queue entries are Music rows whose video id holds the station's uuid, and the second
        // station added sits second.
        assertEquals(stations.get(1).getUuid(), queued.get(1).getVideoId());

        // the same station again: no second row, played by the id it has
        queue.addPlayQueue(activity, stations.get(0), null, null);
        // The default is -1 so that a missing id can never equal firstId.
        assertEquals(firstId, commands.intents.poll(60, TimeUnit.SECONDS).getLongExtra("MUSIC_ID", -1));
        queue.removePlay(firstId);
        List<Music> left = StandInNetwork.await(queue.getMusicLiveData(), queued);
        assertEquals(1, left.size());
        assertEquals(stations.get(1).getName(), left.get(0).getName());
        EventBus.getDefault().unregister(commands);
    }

    @Test
    public void reorderedQueueKeepsTheIdsThatRemoveUses() throws Exception {
        StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
        EventBus.getDefault().register(commands);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioViewModel radio = new RadioViewModel();
        List<RadioItem> stations = stationsByName(radio);

        RadioPlayQueueViewModel queue = new RadioPlayQueueViewModel();
        // The queue table is emptied first, so the only entries are the two stations added here.
        net.Waits.io(() -> {
            queue.getRepository().getPlayQueueDao().deleteAll();
            return null;
        });
        playFirstTwo(queue, activity, commands, stations);
        // Unregistered right after the two adds, because nothing later in this test reads
        // commands.
        EventBus.getDefault().unregister(commands);
        List<Music> queued = StandInNetwork.await(queue.getMusicLiveData(), null);
        assertEquals(2, queued.size());

        // dragged into the other order, then the now first station removed by the id shown
        List<Music> dragged = new ArrayList<>(queued);
        java.util.Collections.reverse(dragged);
        // queued is left unchanged so it can serve as the earlier value, letting the wait end on
        // the list after the reorder.
        queue.updateOrder(dragged);
        List<Music> shown = StandInNetwork.await(queue.getMusicLiveData(), queued);
        queue.removePlay(shown.get(0).getId());
        List<Music> left = StandInNetwork.await(queue.getMusicLiveData(), shown);
        assertEquals(1, left.size());
        // With shown[0] removed, the one entry left must be shown[1], compared by video id.
        assertEquals(shown.get(1).getVideoId(), left.get(0).getVideoId());
    }
}
