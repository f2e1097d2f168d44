/*
 * Seeds the Room database with songs and a saved play queue, then opens MainActivity's queue
 * bottom sheet to check what it lists and what its controls change. The first test only watches
 * for the TO_CLEAR_QUEUE Intent on EventBus. The second runs the service: it restores the queue
 * into its PlayQueueViewModel, and Robolectric's ActivityManager reports it running. A drag, a row
 * delete and clear are each checked in the view model's LiveData and the PlayQueue table, the
 * first two in the adapter as well. Screen and service are kept in fields so tearDown can destroy
 * both and reset the static song.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PlayQueueAdapter;
import app.music.repository.RepositoryProvider;
import app.viewmodel.PlayQueueViewModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.music.player.app.BaseApplication;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.mvvm.ui.service.AudioPlayerService;


import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;
import net.Waits;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/**
 * The mini player's queue sheet lists the saved play queue, its clear button sends TO_CLEAR_QUEUE,
 * a dragged row's order is saved in the service's queue, and a row's delete button takes the song
 * out of the service's queue; "clear" empties it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityQueueSheetTest {
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

    private ActivityController<MainActivity> screen;
    private ServiceController<AudioPlayerService> service;

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        if (screen != null) screen.pause().stop().destroy();
        if (service != null) service.destroy();
        AudioPlayerService.currentMusic = null;
    }

    /**
     * Only the last argument varies with id. The queue orders checked below as 21, 22 and 23 rely
     * on getId() returning that value.
     */
    private static Music song(long id, String name) {
        return new Music("content://media/external/audio/media/" + id, "/sdcard/Music/" + name + ".mp3", "Music", name,
                "Record", "", "Band", "audio/mpeg", 200000, 1L, String.valueOf(id), 0, "", "", id);
    }

    /** The library holds the songs and the saved queue holds them in this order, the first current. */
    private static void saveQueue(Music... songs) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs on a separate thread and blocks on get(), so the tables are filled before any
        // activity or service reads them.
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase db = AppDatabase.getInstance(app);
            db.clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            for (int i = 0; i < songs.length; i++) {
                RepositoryProvider.getMusicListRepository().getMusicListDao().insert(songs[i]);
                // The boolean is true only for the first row, matching the first song as current,
                // and i follows the argument order.
                db.getPlayQueueDao().insert(new PlayQueue(songs[i].getId(), 0, i == 0, i, 0));
            }
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().getMusics(cont));
            return null;
        }).get();
    }

    /** Opens MainActivity and expands the queue sheet until it lists count songs. */
    private MainActivity openQueueSheet(int count) throws Exception {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        // queue_up opens the sheet. Each pass then sleeps 50 ms and advances the looper clock 100
        // ms, stopping once the adapter has count rows or after 1200 passes.
        activity.findViewById(R.id.queue_up).performClick();
        RecyclerView queue = activity.findViewById(R.id.play_queue);
        for (int i = 0; i < 1200 && queue.getAdapter().getItemCount() < count; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Being populated is not enough: the sheet must also be fully expanded.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        return activity;
    }

    @Test
    public void queueSheetListsAndClearsTheQueue() throws Exception {
        Music first = song(21, "First Song");
        saveQueue(first, song(22, "Second Song"));
        AudioPlayerService.currentMusic = first;

        MainActivity activity = openQueueSheet(2);
        RecyclerView queue = activity.findViewById(R.id.play_queue);
        PlayQueueAdapter adapter = (PlayQueueAdapter) queue.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("First Song", adapter.items.get(0).getName());
        assertEquals("Second Song", adapter.items.get(1).getName());
        // The count label is checked only for containing the digit 2, so its surrounding wording
        // may change.
        assertTrue(((TextView) activity.findViewById(R.id.queue_current_play_count)).getText().toString().contains("2"));

        EventBus.getDefault().register(commands);
        activity.findViewById(R.id.clear_all).performClick();
        // With no service running, only the posted command is checked here, not the list.
        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_CLEAR_QUEUE", commands.get(0).getAction());
    }

    private static List<Long> ids(List<PlayQueue> queue) {
        List<Long> ids = new ArrayList<>();
        for (PlayQueue item : queue) {
            ids.add(item.getMusicId());
        }
        return ids;
    }

    private static List<String> names(PlayQueueAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (Music music : adapter.items) {
            names.add(music.getName());
        }
        return names;
    }

    @Test
    public void draggedOrderAndDeletedRowReachTheServiceQueue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        saveQueue(song(21, "First Song"), song(22, "Second Song"), song(23, "Third Song"));
        // The running service restores the saved queue (TO_INIT), in a queue view model of its own.
        AudioPlayerService.playQueueViewModel = new PlayQueueViewModel();
        service = Robolectric.buildService(AudioPlayerService.class).create();
        // startCommand(0, 1) delivers TO_INIT with flags 0 and start id 1, as onStartCommand would
        // receive them.
        service.withIntent(new Intent(app, AudioPlayerService.class).setAction("com.music.player.action.TO_INIT"))
                .startCommand(0, 1);
        // MainActivity finds the service running, so it shows the mini player and its sheet.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, AudioPlayerService.class);
        // Robolectric's ActivityManager reports only the services set here, so this one-entry list
        // is what makes the service look running to MainActivity.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        PlayQueueViewModel served = AudioPlayerService.playQueueViewModel;
        // Waits until the restore has put all three rows in the LiveData and set a current song.
        Waits.idleUntil(() -> served.getQueueLiveData().getValue() != null
                && served.getQueueLiveData().getValue().size() == 3 && AudioPlayerService.currentMusic != null);

        // The sheet reloads the queue as it opens: the rows are dragged once that reload is in.
        List<PlayQueue> restored = served.getQueueLiveData().getValue();
        MainActivity activity = openQueueSheet(3);
        RecyclerView queue = activity.findViewById(R.id.play_queue);
        PlayQueueAdapter adapter = (PlayQueueAdapter) queue.getAdapter();
        Waits.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The != compares identity: a new list with equal content still counts as reloaded.
            // The third row's holder must also exist before it can be dragged.
            return served.getQueueLiveData().getValue() != restored && queue.findViewHolderForAdapterPosition(2) != null;
        });

        // The third row dragged to the top: the ItemTouchHelper's own callback moves it step by step.
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself as an item decoration, which is how it is found here; if
        // several were attached, the last one would be used.
        for (int i = 0; i < queue.getItemDecorationCount(); i++) {
            if (queue.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                helper = (ItemTouchHelper) queue.getItemDecorationAt(i);
            }
        }
        // The callback field is private, so it is read by reflection. Calling onMove and clearView
        // directly then stands in for touch events.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback drag = (ItemTouchHelper.Callback) field.get(helper);
        RecyclerView.ViewHolder moved = queue.findViewHolderForAdapterPosition(2);
        // Two onMove calls move the third row up one slot at a time, 2 to 1 and then 1 to 0, which
        // gives Third, First, Second; clearView ends the drag.
        drag.onMove(queue, moved, queue.findViewHolderForAdapterPosition(1));
        drag.onMove(queue, moved, queue.findViewHolderForAdapterPosition(0));
        drag.clearView(queue, moved);
        assertEquals(Arrays.asList("Third Song", "First Song", "Second Song"), names(adapter));
        // Closing the sheet saves the order: the service plays on in it, and it is the saved one.
        activity.findViewById(R.id.drag_bar).performClick();
        List<Long> order = Arrays.asList(23L, 21L, 22L);
        Waits.idleUntil(() -> order.equals(ids(served.getQueueLiveData().getValue()))
                && order.equals(ids(Waits.io(() -> AppDatabase.getInstance(app).getPlayQueueDao().getAll()))));
        assertEquals(order, ids(served.getQueueLiveData().getValue()));
        assertEquals(order, ids(Waits.io(() -> AppDatabase.getInstance(app).getPlayQueueDao().getAll())));

        // Opened again, the sheet lists the saved order; the last row's delete button takes its song
        // out of the service's queue, the saved queue and the sheet, and the sheet stays.
        List<PlayQueue> saved = served.getQueueLiveData().getValue();
        // Opening again reloads the queue; saved holds the old list by reference, so the wait can
        // tell when the reload has replaced it.
        activity.findViewById(R.id.queue_up).performClick();
        Waits.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return served.getQueueLiveData().getValue() != saved
                    && activity.bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED
                    && names(adapter).equals(Arrays.asList("Third Song", "First Song", "Second Song"))
                    && queue.findViewHolderForAdapterPosition(2) != null;
        });
        // After the drag, row 2 is Second Song (id 22), so deleting it leaves 23 and 21.
        queue.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete_item).performClick();
        List<Long> left = Arrays.asList(23L, 21L);
        Waits.idleUntil(() -> left.equals(ids(served.getQueueLiveData().getValue()))
                && left.equals(ids(Waits.io(() -> AppDatabase.getInstance(app).getPlayQueueDao().getAll())))
                && names(adapter).equals(Arrays.asList("Third Song", "First Song")));
        assertEquals(left, ids(served.getQueueLiveData().getValue()));
        assertEquals(left, ids(Waits.io(() -> AppDatabase.getInstance(app).getPlayQueueDao().getAll())));
        assertEquals(Arrays.asList("Third Song", "First Song"), names(adapter));
        // Unlike closing with the drag bar, a row delete must leave the sheet visible and
        // expanded.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_sheet).getVisibility());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());

        // "Clear" empties the service's queue and the saved one.
        activity.findViewById(R.id.clear_all).performClick();
        // Clear is checked in the service's LiveData and in the table; the adapter is not checked
        // here.
        Waits.idleUntil(() -> served.getQueueLiveData().getValue().isEmpty()
                && Waits.io(() -> AppDatabase.getInstance(app).getPlayQueueDao().getAll()).isEmpty());
        assertEquals(0, served.getQueueLiveData().getValue().size());
        assertEquals(0, Waits.io(() -> AppDatabase.getInstance(app).getPlayQueueDao().getAll()).size());
    }
}
