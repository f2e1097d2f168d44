package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlayQueueAdapter;
import app.music.repository.RepositoryProvider;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.music.player.app.BaseApplication;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.mvvm.ui.service.AudioPlayerService;


import java.time.Duration;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The mini player's queue sheet lists the saved play queue, and its clear button sends TO_CLEAR_QUEUE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityQueueSheetTest {
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        AudioPlayerService.currentMusic = null;
    }

    private static Music song(long id, String name) {
        return new Music("content://media/external/audio/media/" + id, "/sdcard/Music/" + name + ".mp3", "Music", name,
                "Record", "", "Band", "audio/mpeg", 200000, 1L, String.valueOf(id), 0, "", "", id);
    }

    @Test
    public void queueSheetListsAndClearsTheQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Music first = song(21, "First Song");
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase db = AppDatabase.getInstance(app);
            db.clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(first);
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song(22, "Second Song"));
            db.getPlayQueueDao().insert(new PlayQueue(21, 0, true, 0, 0));
            db.getPlayQueueDao().insert(new PlayQueue(22, 0, false, 1, 0));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().getMusics(cont));
            return null;
        }).get();
        AudioPlayerService.currentMusic = first;

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.queue_up).performClick();
        RecyclerView queue = activity.findViewById(R.id.play_queue);
        for (int i = 0; i < 1200 && queue.getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        PlayQueueAdapter adapter = (PlayQueueAdapter) queue.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("First Song", adapter.items.get(0).getName());
        assertEquals("Second Song", adapter.items.get(1).getName());
        assertTrue(((TextView) activity.findViewById(R.id.queue_current_play_count)).getText().toString().contains("2"));

        EventBus.getDefault().register(commands);
        activity.findViewById(R.id.clear_all).performClick();
        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_CLEAR_QUEUE", commands.get(0).getAction());
    }
}
