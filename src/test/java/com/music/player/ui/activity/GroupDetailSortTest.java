package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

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

/** The album page's sort dialog: name, descending, OK re-sorts the listed songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupDetailSortTest {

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
    public void nameDescendingReordersTheSongs() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Alpha"));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Gamma"));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Beta"));
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> RepositoryProvider.getMusicListRepository().getMusics(continuation));
            return null;
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailNormalActivity.class)
                .putExtra("type", 1).putExtra("GROUP_NAME", "Blue").putExtra("MUSIC_BG", "");
        GroupDetailNormalActivity detail = Robolectric.buildActivity(GroupDetailNormalActivity.class, intent).setup().get();
        idleUntil(() -> detail.songlistAdapter.getItemCount() == 3);
        assertEquals("Alpha", detail.songlistAdapter.items.get(0).getName());

        detail.findViewById(R.id.top_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.detail_al_music_order).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog order = ShadowDialog.getLatestDialog();
        order.findViewById(R.id.alb_sort_by_name).performClick();
        order.findViewById(R.id.alb_sort_desc).performClick();
        order.findViewById(R.id.alb_ok).performClick();

        idleUntil(() -> "Gamma".equals(detail.songlistAdapter.items.get(0).getName()));
        assertEquals("Gamma", detail.songlistAdapter.items.get(0).getName());
        assertEquals("Beta", detail.songlistAdapter.items.get(1).getName());
        assertEquals("Alpha", detail.songlistAdapter.items.get(2).getName());
    }
}
