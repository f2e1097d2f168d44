/*
 * Fills the library database through library(), then records plays, either with
 * RepositoryViewModel.insertOrUpdate or by inserting PlayRecord rows directly. The lists shown are
 * read in two ways: from GroupDetailNormalModel's LiveData, or from a GroupDetailNormalActivity
 * opened by tapping a card on the library tab. The tests use type 4 for most played, 5 for
 * recently played and 6 for recently added. Every screen that openCard builds is kept in a static
 * list and destroyed after each test.
 */
package app.viewmodel;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.album.LibraryFragment;
import app.media.AppContextHolder;
import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;

import com.music.player.mvvm.model.db.AppDatabase;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.PlayRecord;
import com.music.player.ui.activity.GroupDetailNormalActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Songs played are counted; the group detail's "most played" list orders them by plays. The library
 * tab's "recently added" and "recently played" cards open their lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayHistoryTest {
    /**
     * Holds every host and group screen that openCard created, so tearDown can close them.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** The library tab and the group screens stay on EventBus while open. */
    @After
    public void tearDown() {
        for (ActivityController<?> screen : opened) {
            // Each screen is paused, stopped and destroyed, and the list is then emptied for the
            // next test.
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    private static Music song(String name, String videoId) {
        // The URI and path are built from name and videoId, and videoId also fills the string id
        // field, so each song gets a distinct URI.
        return new Music("content://media/external/audio/media/" + videoId, "/music/" + name, "music", name,
                "Record", "", "Band", "audio/mpeg", 200000, 1L, videoId, 0, "", "", 0L);
    }

    /** Only these songs in the library; returns them as stored. */
    private static List<Music> library(Music... songs) throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        return io(() -> {
            // the database and the library cache outlive a test in this JVM
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            // resetMusicInfo clears the repository's library cache alongside the cleared tables.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            for (Music music : songs) {
                library.getMusicListDao().insert(music);
            }
            // Returns the rows as stored, with their database ids.
            return library.getMusicListDao().getAll();
        });
    }

    /** The library tab's card of this type tapped; the group screen opened with the intent it starts. */
    private static GroupDetailNormalActivity openCard(int type) throws Exception {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        LibraryFragment tab = new LibraryFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // Waits until the tab's card strip holds at least four cards.
        idleUntil(() -> tab.mainTypesAdapter.getData().size() >= 4);
        int position = -1;
        for (int i = 0; i < tab.mainTypesAdapter.getData().size(); i++) {
            // The last card with a matching type wins; position stays at -1 if there is none.
            if (tab.mainTypesAdapter.getData().get(i).getType() == type) position = i;
        }
        // the card strip scrolled to that card, in the library tab's list
        RecyclerView cards = tab.getHeaderBinding().recyclerView;
        View list = host.get().findViewById(R.id.song_list);
        // Measuring and laying out twice, with a scroll each time, binds the card's view holder.
        // findViewHolderForAdapterPosition returns null for a position that is not laid out.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            cards.scrollToPosition(position);
        }
        cards.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        // The card must start GroupDetailNormalActivity; its intent is then used to build that
        // screen.
        assertEquals(GroupDetailNormalActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GroupDetailNormalActivity> screen = Robolectric.buildActivity(GroupDetailNormalActivity.class, intent).setup();
        opened.add(screen);
        return screen.get();
    }

    private static List<String> names(GroupDetailNormalActivity detail) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items directly, in the order they are shown.
        for (Music music : detail.songlistAdapter.items) {
            names.add(music.getName());
        }
        return names;
    }

    @Test
    public void mostPlayedFirst() throws Exception {
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        List<Music> songs = library(song("a.mp3", "1"), song("b.mp3", "2"));
        Music a = songs.get(0);
        Music b = songs.get(1);

        RepositoryViewModel history = new RepositoryViewModel();
        io(() -> {
            // b is counted twice and a once.
            history.insertOrUpdate(b);
            history.insertOrUpdate(b);
            history.insertOrUpdate(a);
            return null;
        });
        // mostPlayedCount returns 2 after these three plays.
        assertEquals(2, (int) io(() -> RepositoryProvider.getHistoryRepository().playlistDao.mostPlayedCount()));

        GroupDetailNormalModel detail = new GroupDetailNormalModel();
        // Loads the library cache before the model builds its list.
        io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont)));
        detail.loadMusic(4, null, 0L, null);
        // Polls at most 3000 times with a 20 ms sleep each time, about 60 s, until the LiveData
        // holds a value.
        for (int i = 0; i < 3000 && detail.getMusicLiveData().getValue() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<Music> shown = detail.getMusicLiveData().getValue();
        assertTrue(shown != null && shown.size() == 2);
        assertEquals("b.mp3", shown.get(0).getName());
        // b comes first, with its play count of 2.
        assertEquals(2, shown.get(0).getPlayRecordPlayCount());
    }

    /**
     * "Recently added" lists the 100 newest songs by added time, newest first (its card counts the
     * same 100); "recently played" lists the songs played within the last week, last played first.
     */
    @Test
    public void recentCardsListTheRecentSongs() throws Exception {
        Music[] songs = new Music[101];
        for (int i = 0; i < 101; i++) {
            // added times 0..100 stored out of order
            long added = (i * 37) % 101;
            songs[i] = song("s" + added, String.valueOf(i + 1));
            // The added time becomes the song's create time, the value the recently-added list
            // sorts on.
            songs[i].setCreateTime(added);
        }
        library(songs);
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        io(() -> BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont)));

        GroupDetailNormalActivity added = openCard(6);
        // Of the 101 songs only 100 are listed, so the oldest, s0, is dropped.
        idleUntil(() -> added.songlistAdapter.getItemCount() == 100);
        List<String> newest = new ArrayList<>();
        // The expected order runs from s100 down to s1.
        for (int t = 100; t >= 1; t--) {
            newest.add("s" + t);
        }
        assertEquals(newest, names(added));

        long now = System.currentTimeMillis();
        io(() -> {
            // s3 gets a play stamped now.
            new RepositoryViewModel().insertOrUpdate(library.getMusicById(idOf("s3")));
            // s7 gets a single play two hours ago.
            RepositoryProvider.getHistoryRepository().playlistDao.insert(new PlayRecord(idOf("s7"), now - 2 * 3600000L, 1, 0L));
            // s5 has 4 plays, but its last play was eight days ago, outside the week, so it must
            // not be listed.
            RepositoryProvider.getHistoryRepository().playlistDao.insert(new PlayRecord(idOf("s5"), now - 8 * 24 * 3600000L, 4, 0L));
            return null;
        });
        GroupDetailNormalActivity played = openCard(5);
        idleUntil(() -> played.songlistAdapter.getItemCount() == 2);
        // s3, played most recently, comes before s7.
        assertEquals(Arrays.asList("s3", "s7"), names(played));
    }

    private static long idOf(String name) {
        for (Music music : RepositoryProvider.getMusicListRepository().getMusicIdMap().values()) {
            // Finds the song by name in the repository's id map; returns -1 when none matches.
            if (music.getName().equals(name)) return music.getId();
        }
        return -1;
    }
}
