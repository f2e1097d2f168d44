/*
 * Drives GroupDetailNormalActivity under Robolectric against a library rebuilt for each test.
 * library() empties the database and the repository cache inside io, inserts the given songs and
 * reloads the cached list. A screen is then started through openBlue or an explicit intent, and
 * idleUntil waits for its adapter to reach the expected count. Song-menu actions are reached by
 * laying out the list so its view holders exist, clicking a row's menu icon and using the latest
 * dialog. Play commands are captured by a ServiceCommands subscriber registered on the default
 * EventBus just before the action under test. Every started controller is kept in the static
 * opened list, which tearDown destroys and empties.
 */
package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static net.Waits.queuedIds;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.event.MusicAlbumUpdateEvent;
import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import app.util.ActivityNavigator;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * An album's detail screen (GroupDetailNormalActivity): an album card opens it with that album's
 * songs and no others; "play all" starts at the first song; a song's menu "play next" queues that
 * song, "add to queue" appends it and "add to playlist" opens the playlist picker with it; the sort
 * dialog re-sorts the list; "select" opens the multi-select screen with the songs. A user playlist's
 * song menu plays a song next and removes it from that playlist. A saved album cover leaves the
 * screen open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupDetailNormalActivityTest {
    /**
     * JUnit creates a fresh test instance per test, so each test gets its own empty command list.
     */
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
    /**
     * Static, so it holds controllers across the instance; tearDown empties it after destroying
     * each one.
     */
    private static final List<ActivityController<GroupDetailNormalActivity>> opened = new ArrayList<>();

    /** A screen left open would reload with the next test's library on its events. */
    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        for (ActivityController<GroupDetailNormalActivity> screen : opened) {
            // Takes each screen through pause, stop and destroy, the order Android's lifecycle
            // requires.
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    /**
     * Sets only name, artist, album and path. Tests read ids back from the adapter or the DAO
     * after loading, so they are whatever the database assigned.
     */
    private static Music song(String name, String album) {
        Music music = new Music();
        music.setName(name);
        music.setArtist("Artist");
        music.setAlbum(album);
        music.setPath("/music/" + name + ".mp3");
        return music;
    }

    /** Only these songs in the library, loaded as the app holds it (the album tab lists albums from it). */
    private static void library(Music... songs) throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // The cache is reset before inserting and reloaded with getMusics afterwards, so the app
        // sees exactly these songs. runBlocking lets Java call the suspending repository methods
        // by passing the continuation.
        io(() -> {
            // the database and the library cache outlive a test in this JVM
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            for (Music music : songs) {
                RepositoryProvider.getMusicListRepository().getMusicListDao().insert(music);
            }
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                    RepositoryProvider.getMusicListRepository().getMusics(continuation));
            return null;
        });
    }

    /** The album "Blue" opened with the intent AlbumFragment builds, once it lists `count` songs. */
    private static GroupDetailNormalActivity openBlue(int count) throws Exception {
        // Type 1 with GROUP_NAME "Blue" and an empty MUSIC_BG, the same extras the first test
        // passes to launchActivity.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailNormalActivity.class)
                .putExtra("type", 1).putExtra("GROUP_NAME", "Blue").putExtra("MUSIC_BG", "");
        ActivityController<GroupDetailNormalActivity> screen = Robolectric.buildActivity(GroupDetailNormalActivity.class, intent).setup();
        opened.add(screen);
        GroupDetailNormalActivity detail = screen.get();
        // The list loads asynchronously, so the screen is returned only once the adapter holds
        // `count` rows.
        idleUntil(() -> detail.songlistAdapter.getItemCount() == count);
        return detail;
    }

    /** Opens the song menu of the row at `position`. */
    private static Dialog songMenu(GroupDetailNormalActivity detail, int position) {
        RecyclerView list = detail.findViewById(R.id.music_list);
        // A RecyclerView creates no view holders until it is measured and laid out. Without the
        // fixed 480×800 layout, findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.icon2).performClick();
        // The dialog opened by the icon click is the most recent dialog shown.
        return ShadowDialog.getLatestDialog();
    }

    /** The music ids of the play queue, in play order. */

    @Test
    public void albumIntentListsTheAlbumsSongs() throws Exception {
        // Gamma is in another album, and Beta is inserted before Alpha. The expected order Alpha,
        // Beta therefore shows both filtering by album and sorting by name.
        library(song("Beta", "Blue"), song("Alpha", "Blue"), song("Gamma", "Red"));

        // The intent exactly as AlbumFragment builds it for an album card.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActivityNavigator.launchActivity(host, GroupDetailNormalActivity.class, false,
                "type", 1, "GROUP_NAME", "Blue", "MUSIC_BG", "");
        // Robolectric records the started intent instead of launching it, so the test builds the
        // screen from that exact intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GroupDetailNormalActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<GroupDetailNormalActivity> screen = Robolectric.buildActivity(GroupDetailNormalActivity.class, intent).setup();
        opened.add(screen);
        GroupDetailNormalActivity detail = screen.get();
        idleUntil(() -> detail.songlistAdapter.getItemCount() == 2);

        List<String> names = new ArrayList<>();
        for (Music music : detail.songlistAdapter.items) {
            names.add(music.getName());
        }
        assertEquals(2, names.size());
        assertEquals("Alpha", names.get(0));
        assertEquals("Beta", names.get(1));
    }

    /** A saved album cover only refreshes the artwork: the screen stays open. */
    @Test
    public void albumArtworkUpdateKeepsTheScreenOpen() throws Exception {
        library(song("Alpha", "Blue"));
        GroupDetailNormalActivity detail = openBlue(1);

        // 1L is the event's constructor argument. The looper is idled so subscribers on the main
        // thread receive the event before the check.
        EventBus.getDefault().post(new MusicAlbumUpdateEvent(1L));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(detail.isFinishing());
    }

    @Test
    public void playAllStartsWithTheFirstSong() throws Exception {
        library(song("Beta", "Blue"), song("Alpha", "Blue"));
        GroupDetailNormalActivity detail = openBlue(2);
        // The first row's id is read before the click, so the command's MUSIC_ID can be compared
        // with it.
        long first = detail.songlistAdapter.items.get(0).getId();
        assertEquals("Alpha", detail.songlistAdapter.items.get(0).getName());

        // Registered after the screen has opened, so only commands from the click are captured.
        EventBus.getDefault().register(commands);
        detail.findViewById(R.id.play_all).performClick();
        idleUntil(() -> !commands.isEmpty());

        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_PLAY_START", commands.get(0).getAction());
        assertEquals(first, commands.get(0).getLongExtra("MUSIC_ID", -1L));
    }

    @Test
    public void playNextFromTheSongMenu() throws Exception {
        library(song("Alpha", "Blue"), song("Beta", "Blue"));
        GroupDetailNormalActivity detail = openBlue(2);
        // Sorted by name, Beta sits at position 1.
        long beta = detail.songlistAdapter.items.get(1).getId();

        Dialog menu = songMenu(detail, 1);

        EventBus.getDefault().register(commands);
        menu.findViewById(R.id.ll_nex_plh).performClick();
        idleUntil(() -> !commands.isEmpty());

        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_PLAY", commands.get(0).getAction());
        assertEquals(beta, commands.get(0).getLongExtra("MUSIC_ID", -1L));
        // The default is true, so the check fails if the extra is missing rather than false.
        assertFalse(commands.get(0).getBooleanExtra("MUSIC_SWITCH", true));
        // The queue starts empty after clearAllTables, so exactly one entry means the song was
        // queued once.
        assertEquals(1, (int) io(() -> RepositoryProvider.getPlayQueueRepository().getQueue().size()));
    }

    @Test
    public void nameDescendingReordersTheSongs() throws Exception {
        library(song("Alpha", "Blue"), song("Gamma", "Blue"), song("Beta", "Blue"));
        GroupDetailNormalActivity detail = openBlue(3);
        assertEquals("Alpha", detail.songlistAdapter.items.get(0).getName());

        // The more menu leads to the order dialog. The idle lets that dialog appear before it is
        // read as the latest one; then name, descending and OK are chosen.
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

    @Test
    public void selectOpensTheEditScreenWithTheSongs() throws Exception {
        library(song("Alpha", "Blue"), song("Gamma", "Blue"), song("Beta", "Blue"));
        GroupDetailNormalActivity detail = openBlue(3);
        assertEquals("Alpha", detail.songlistAdapter.items.get(0).getName());

        // Ids in displayed order; the started intent must carry them in that same order.
        long[] shown = new long[3];
        for (int i = 0; i < 3; i++) {
            shown[i] = detail.songlistAdapter.items.get(i).getId();
        }

        detail.findViewById(R.id.top_more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.detail_al_more_select).performClick();

        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaylistMusicEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("PLAYLIST_TYPE", 0));
        assertArrayEquals(shown, started.getLongArrayExtra("MUSIC_ID"));
    }

    @Test
    public void deleteFromTheSongMenuRemovesTheSong() throws Exception {
        Music alpha = song("Alpha", "Blue");
        Music beta = song("Beta", "Blue");
        // a scanned song has its entry in the media store
        android.content.ContentValues media = new android.content.ContentValues();
        media.put(android.provider.MediaStore.MediaColumns.DISPLAY_NAME, "Beta.mp3");
        media.put(android.provider.MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        beta.setUri(RuntimeEnvironment.getApplication().getContentResolver()
                .insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, media).toString());
        library(alpha, beta);
        GroupDetailNormalActivity detail = openBlue(2);
        long betaId = detail.songlistAdapter.items.get(1).getId();

        // After the delete the adapter must shrink to one row, and the repository must no longer
        // find Beta's id.
        songMenu(detail, 1).findViewById(R.id.ll_nex_d).performClick();
        idleUntil(() -> detail.songlistAdapter.getItemCount() == 1);

        assertEquals(1, detail.songlistAdapter.getItemCount());
        assertEquals("Alpha", detail.songlistAdapter.items.get(0).getName());
        assertEquals(null, RepositoryProvider.getMusicListRepository().getMusicById(betaId));
    }

    @Test
    public void addToQueueAndAddToPlaylistFromTheSongMenu() throws Exception {
        library(song("Alpha", "Blue"), song("Beta", "Blue"));
        GroupDetailNormalActivity detail = openBlue(2);
        long alpha = detail.songlistAdapter.items.get(0).getId();
        long beta = detail.songlistAdapter.items.get(1).getId();
        // Seeds the queue with Alpha, so the appended song can be checked as following it.
        io(() -> RepositoryProvider.getPlayQueueRepository().insertQueue(Arrays.asList(new PlayQueue(alpha, 0, false, 0, 0L))));

        EventBus.getDefault().register(commands);
        songMenu(detail, 1).findViewById(R.id.ll_nex_plA).performClick();
        idleUntil(() -> !commands.isEmpty());

        // appended behind the queued song, without switching the playing one
        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_PLAY", commands.get(0).getAction());
        assertEquals(beta, commands.get(0).getLongExtra("MUSIC_ID", -1L));
        assertFalse(commands.get(0).getBooleanExtra("MUSIC_SWITCH", true));
        // Alpha then Beta: the song went behind the queued one.
        assertEquals(Arrays.asList(alpha, beta), queuedIds());

        // The playlist picker receives an id array holding Beta alone.
        songMenu(detail, 1).findViewById(R.id.ll_nex_addplh).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(PlaylistSelectActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new long[]{beta}, started.getLongArrayExtra("MUSIC_ID"));
    }

    @Test
    public void playlistSongMenuPlaysNextAndRemovesFromThePlaylist() throws Exception {
        library(song("Alpha", "Blue"), song("Beta", "Red"));
        long[] ids = io(() -> {
            List<Music> all = RepositoryProvider.getMusicListRepository().getMusicListDao().getAll();
            // getAll's order is not assumed; a and b are picked by name.
            long a = all.get("Alpha".equals(all.get(0).getName()) ? 0 : 1).getId();
            long b = all.get("Alpha".equals(all.get(0).getName()) ? 1 : 0).getId();
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 5000L, 0L));
            // Tables were cleared, so the playlist just inserted is the only one.
            long road = RepositoryProvider.getPlaylistRepository().getAllPlaylists().get(0).getId();
            RepositoryProvider.getPlaylistTrackRepository().playlistDao.insertAll(
                    Arrays.asList(new PlaylistMusic(road, a, 0, 0L), new PlaylistMusic(road, b, 1, 0L)));
            // Alpha is queued, so the play-next result can show Beta placed ahead of it.
            RepositoryProvider.getPlayQueueRepository().insertQueue(Arrays.asList(new PlayQueue(a, 0, false, 0, 0L)));
            return new long[]{a, b, road};
        });
        // the intent PlaylistFragment builds for a user playlist
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupDetailNormalActivity.class)
                .putExtra("type", 7).putExtra("GROUP_NAME", "Road").putExtra("PLAYLIST_ID", ids[2]);
        ActivityController<GroupDetailNormalActivity> screen = Robolectric.buildActivity(GroupDetailNormalActivity.class, intent).setup();
        opened.add(screen);
        GroupDetailNormalActivity detail = screen.get();
        idleUntil(() -> detail.songlistAdapter.getItemCount() == 2);
        assertEquals(ids[1], detail.songlistAdapter.items.get(1).getId());

        // the menu's rows reach GroupSongMenuListener as the numeric ids it compares
        EventBus.getDefault().register(commands);
        songMenu(detail, 1).findViewById(R.id.ll_nex_plmy).performClick();
        idleUntil(() -> !commands.isEmpty());
        assertEquals("com.music.player.action.TO_PLAY", commands.get(0).getAction());
        assertEquals(ids[1], commands.get(0).getLongExtra("MUSIC_ID", -1L));
        // Beta now comes before the already-queued Alpha.
        assertEquals(Arrays.asList(ids[1], ids[0]), queuedIds());

        songMenu(detail, 1).findViewById(R.id.ll_nex_myd).performClick();
        // the screen reloads the playlist a second after the change
        idleUntil(() -> {
            // Each poll advances the looper clock by 200 ms, so the delayed reload eventually
            // comes due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return detail.songlistAdapter.getItemCount() == 1;
        });
        assertEquals(1, detail.songlistAdapter.getItemCount());
        assertEquals("Alpha", detail.songlistAdapter.items.get(0).getName());
        // The playlist's stored tracks now hold only Alpha's id.
        assertEquals(Arrays.asList(ids[0]), io(() -> RepositoryProvider.getPlaylistTrackRepository().getPlaylist(ids[2])));
    }
}
