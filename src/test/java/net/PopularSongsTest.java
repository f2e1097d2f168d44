package net;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.music.player.net.model.Materiallist;
import com.music.player.net.model.MusicTypelist;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** The weekly popular songs: the encrypted type-list and song-list requests. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopularSongsTest {
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void weeksAndTheSongsOfOneWeek() throws Exception {
        List<MusicTypelist> weeks = new ArrayList<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                RequestManager.INSTANCE.getPopulationTypes(list -> { weeks.addAll(list); return Unit.INSTANCE; }, cont));
        assertEquals(5, weeks.size());
        assertEquals("2026-12-08", weeks.get(1).getPub_time());

        List<Materiallist> songs = new ArrayList<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                RequestManager.INSTANCE.getPopulationList(weeks.get(1).getId(), list -> { songs.addAll(list); return Unit.INSTANCE; }, cont));
        assertEquals(5, songs.size());
        // Week 2 starts with the last single.
        assertEquals("Ocean Waves", songs.get(0).getMaterial_name());
        assertEquals("Blue Harbor", songs.get(0).getMaterial_author());
    }
}
