package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.music.player.mvvm.model.db.entity.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import app.util.ActivityNavigator;

/** An album card opens GroupDetailNormalActivity, which lists that album's songs and no others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupDetailNormalActivityTest {

    /** Room refuses the main thread, as the app's view models use the IO dispatcher. */
    private static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Music song(String name, String album) {
        Music music = new Music();
        music.setName(name);
        music.setArtist("Artist");
        music.setAlbum(album);
        music.setPath("/music/" + name + ".mp3");
        return music;
    }

    @Test
    public void albumIntentListsTheAlbumsSongs() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Beta", "Blue"));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Alpha", "Blue"));
            RepositoryProvider.getMusicListRepository().getMusicListDao().insert(song("Gamma", "Red"));
            // The library as the app holds it once loaded (the album tab lists albums from it).
            kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                    (scope, continuation) -> RepositoryProvider.getMusicListRepository().getMusics(continuation));
            return null;
        });

        // The intent exactly as AlbumFragment builds it for an album card.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityNavigator.launchActivity(host, GroupDetailNormalActivity.class, false,
                "type", 1, "GROUP_NAME", "Blue", "MUSIC_BG", "");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupDetailNormalActivity.class.getName(), intent.getComponent().getClassName());

        GroupDetailNormalActivity detail = Robolectric.buildActivity(GroupDetailNormalActivity.class, intent).setup().get();
        idleUntil(() -> detail.songlistAdapter.getItemCount() == 2);

        List<String> names = new ArrayList<>();
        for (Music music : detail.songlistAdapter.items) {
            names.add(music.getName());
        }
        assertEquals(2, names.size());
        assertEquals("Alpha", names.get(0));
        assertEquals("Beta", names.get(1));
    }
}
