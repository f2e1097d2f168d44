package app.viewmodel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import app.media.AppContextHolder;
import app.model.RadioSortType;

import com.music.player.mvvm.model.db.entity.Music;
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

/** Stations played into the radio queue: each once, played by its queue id; one removed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioPlayQueueTest {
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
    public void stationsQueuedOncePlayedAndRemoved() throws Exception {
        StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
        EventBus.getDefault().register(commands);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RadioViewModel radio = new RadioViewModel();
        radio.getRadioList(0, RadioSortType.NAME);
        List<RadioItem> stations = StandInNetwork.await(radio.getRadioList(), null);

        RadioPlayQueueViewModel queue = new RadioPlayQueueViewModel();
        queue.addPlayQueue(activity, stations.get(0), null, null);
        Intent play = commands.intents.poll(5, TimeUnit.SECONDS);
        assertEquals("com.music.player.action.TO_PLAY", play.getAction());
        long firstId = play.getLongExtra("MUSIC_ID", 0);
        queue.addPlayQueue(activity, stations.get(1), null, null);
        commands.intents.poll(5, TimeUnit.SECONDS);
        List<Music> queued = StandInNetwork.await(queue.getMusicLiveData(), null);
        assertEquals(2, queued.size());
        assertEquals(stations.get(1).getUuid(), queued.get(1).getVideoId());

        // the same station again: no second row, played by the id it has
        queue.addPlayQueue(activity, stations.get(0), null, null);
        assertEquals(firstId, commands.intents.poll(5, TimeUnit.SECONDS).getLongExtra("MUSIC_ID", -1));
        queue.removePlay(firstId);
        List<Music> left = StandInNetwork.await(queue.getMusicLiveData(), queued);
        assertEquals(1, left.size());
        assertEquals(stations.get(1).getName(), left.get(0).getName());
        EventBus.getDefault().unregister(commands);
    }
}
