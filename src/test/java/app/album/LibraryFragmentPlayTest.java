package app.album;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;

import event.MusicServiceEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The library tab lists the three stored songs; a tap on one of them sends TO_PLAY for that song,
 * with the listed songs as the queue.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LibraryFragmentPlayTest {
    private final List<Intent> commands = new ArrayList<>();

    @Subscribe
    public void onCommand(MusicServiceEvent event) {
        commands.add(event.getIntent());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    static void storeSongs(Application app, String[][] songs) throws Exception {
        File dir = app.getExternalFilesDir(null);
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            long time = 1L;
            for (String[] song : songs) {
                File f = new File(dir, song[0]);
                try (FileOutputStream out = new FileOutputStream(f)) {
                    out.write(new byte[] {1, 2, 3});
                }
                RepositoryProvider.getMusicListRepository().getMusicListDao().insert(
                        new Music("content://media/external/audio/media/" + time, f.getPath(), "Music", song[0],
                                song[1], "", "Band", "audio/mpeg", 200000, time, String.valueOf(time), 0, "", "", 0L));
                time++;
            }
            return null;
        }).get();
    }

    @Test
    public void tapOnASongSendsToPlayForIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        PlayConfig.isRadioMode = false;
        storeSongs(app, new String[][] {{"a.mp3", "Red"}, {"b.mp3", "Red"}, {"c.mp3", "Blue"}});
        EventBus.getDefault().register(this);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LibraryFragment fragment = new LibraryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        for (int i = 0; i < 200 && fragment.songlistAdapter.getData().size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<Music> shown = fragment.songlistAdapter.getData();
        assertEquals(3, shown.size());

        int index = -1;
        long[] ids = new long[3];
        for (int i = 0; i < shown.size(); i++) {
            ids[i] = shown.get(i).getId();
            if (shown.get(i).getName().equals("b.mp3")) index = i;
        }
        RecyclerView list = fragment.requireView().findViewById(R.id.song_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(fragment.songlistAdapter.getHeaderLayoutCount() + index);
        assertNotNull(row);
        row.itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, commands.size());
        Intent play = commands.get(0);
        assertEquals("com.music.player.action.TO_PLAY", play.getAction());
        assertEquals(shown.get(index).getId(), play.getLongExtra("MUSIC_ID", -1));
        assertArrayEquals(ids, play.getLongArrayExtra("NORMAL_VALUE"));
    }
}
