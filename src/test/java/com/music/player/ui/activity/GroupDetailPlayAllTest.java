package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** "Play all" on an album's detail screen queues its songs and starts playback at the first one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupDetailPlayAllTest {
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
    public void playAllStartsWithTheFirstSong() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Beta"));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Alpha"));
            // The library as the app holds it once loaded (the album tab lists albums from it).
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> RepositoryProvider.getMusicListRepository().getMusics(continuation));
            return null;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailNormalActivity.class)
                .putExtra("type", 1).putExtra("GROUP_NAME", "Blue").putExtra("MUSIC_BG", "");
        GroupDetailNormalActivity detail = Robolectric.buildActivity(GroupDetailNormalActivity.class, intent).setup().get();
        idleUntil(() -> detail.songlistAdapter.getItemCount() == 2);
        long first = detail.songlistAdapter.items.get(0).getId();
        assertEquals("Alpha", detail.songlistAdapter.items.get(0).getName());

        EventBus.getDefault().register(this);
        try {
            detail.findViewById(R.id.play_all).performClick();
            idleUntil(() -> !commands.isEmpty());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_PLAY_START", commands.get(0).getAction());
        assertEquals(first, commands.get(0).getLongExtra("MUSIC_ID", -1L));
    }
}
