package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.entity.Music;

import event.MusicServiceEvent;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** A song's menu on the album page: "play next" queues that song and asks the service to play it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupDetailSongMenuTest {
    private final List<Intent> commands = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onCommand(MusicServiceEvent event) {
        commands.add(event.getIntent());
    }

    private static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Music song(String name) {
        Music music = new Music();
        music.setName(name);
        music.setArtist("Artist");
        music.setAlbum("Blue");
        music.setPath("/music/" + name + ".mp3");
        return music;
    }

    @Test
    public void playNextFromTheSongMenu() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Alpha"));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Beta"));
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> RepositoryProvider.getMusicListRepository().getMusics(continuation));
            return null;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailNormalActivity.class)
                .putExtra("type", 1).putExtra("GROUP_NAME", "Blue").putExtra("MUSIC_BG", "");
        GroupDetailNormalActivity detail = Robolectric.buildActivity(GroupDetailNormalActivity.class, intent).setup().get();
        idleUntil(() -> detail.songlistAdapter.getItemCount() == 2);
        long beta = detail.songlistAdapter.items.get(1).getId();

        RecyclerView list = detail.findViewById(R.id.music_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.icon2).performClick();

        EventBus.getDefault().register(this);
        try {
            ShadowDialog.getLatestDialog().findViewById(R.id.ll_nex_plh).performClick();
            idleUntil(() -> !commands.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_PLAY", commands.get(0).getAction());
        assertEquals(beta, commands.get(0).getLongExtra("MUSIC_ID", -1L));
        assertFalse(commands.get(0).getBooleanExtra("MUSIC_SWITCH", true));
        assertEquals(1, (int) io(() -> RepositoryProvider.getPlayQueueRepository().getQueue().size()));
    }
}
