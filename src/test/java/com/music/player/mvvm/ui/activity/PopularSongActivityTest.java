/*
 * Opens PopularSongActivity against the server StandInNetwork starts and checks both the list and
 * a tap. The view model's music list is awaited, and each song must be an .mp3 of source type 4
 * with a stream URI built from its video id. The publication time must follow the current week of
 * the month. ServiceCommands, registered on EventBus, collects the intents the tap sends. The
 * TO_PLAY intent must carry the id the tapped song got when stored in the library.
 */
package com.music.player.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.concurrent.TimeUnit;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import net.StandInNetwork;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/**
 * The popular-songs screen lists the server's songs of this week (the week of the month picked
 * from the server's type list); a tapped one is stored and played.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PopularSongActivityTest {
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        // Set before the activity is built, so code that reads AppContextHolder during setup finds
        // this application.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsThePopularSongsAndPlaysATappedOne() throws Exception {
        StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
        EventBus.getDefault().register(commands);
        ActivityController<PopularSongActivity> controller = Robolectric.buildActivity(PopularSongActivity.class).setup();
        PopularSongActivity activity = controller.get();

        // the week's list arrives from the server and fills the rows
        java.util.List<Music> songs = StandInNetwork.await(activity.getViewModel().getMusicList(), null);
        // await returns once the LiveData emits. Idling then lets the main thread hand that list
        // to the adapter before the row count is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, activity.songlistAdapter.getData().size());
        // the server has five weeks; the model takes the week of the month (the last one at most)
        int week = Math.min(java.util.Calendar.getInstance().get(java.util.Calendar.WEEK_OF_MONTH), 5);
        // The expected day is 1+7*(week-1), padded to two digits. For example, week 3 gives day 15
        // and week 5 gives day 29.
        assertEquals("2026-12-" + String.format("%02d", 1 + 7 * (week - 1)), activity.getViewModel().getPubTime().getValue());
        for (Music music : songs) {
            assertTrue(music.getName().endsWith(".mp3"));
            assertEquals(4, music.getSourceType());
            assertTrue(music.getUri().contains("/media/soundcloud:tracks:" + music.getVideoId() + "/stream/hls"));
        }
        RecyclerView list = activity.binding.recyclerView;
        // An exact 480x1600 measure and layout create view holders for the first rows. Without
        // them, findViewHolderForAdapterPosition(1) returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        Music second = activity.songlistAdapter.getItem(1);
        assertTrue(second.getName().endsWith(".mp3"));
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(second.getName(), ((TextView) row.findViewById(R.id.name1)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());

        // tapped: stored in the library and played by its new id
        row.performClick();
        // Storing and playing the tapped song finish asynchronously. The loop idles the main
        // looper and polls in 50 ms steps for up to 60 seconds.
        Intent play = null;
        long end = System.currentTimeMillis() + 60000;
        while (play == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            play = commands.intents.poll(50, TimeUnit.MILLISECONDS);
        }
        assertNotNull(play);
        assertEquals("com.music.player.action.TO_PLAY", play.getAction());
        // 0 is the default when MUSIC_ID is missing, so id > 0 proves that a stored row's id was
        // sent.
        long id = play.getLongExtra("MUSIC_ID", 0);
        assertTrue(id > 0);
        // Reading the row back by that id ties the play command to the tapped song's video id.
        Music stored = RepositoryProvider.musicListRepository().getMusicById(id);
        assertEquals(second.getVideoId(), stored.getVideoId());
        // The subscriber is unregistered and the activity destroyed, so neither reaches later
        // tests in this JVM.
        EventBus.getDefault().unregister(commands);
        controller.pause().stop().destroy();
    }
}
