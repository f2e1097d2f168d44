/*
 * Walks a playlist from its creation to the second main tab and into the screens it opens. The
 * playlist is added through PlaylistViewModel and polled from the repository until stored. One
 * lyric song is inserted as well. MainActivity is then shown on its second page, and the loop
 * finds the playlist row by its name text. Clicking that row must start the group screen with the
 * playlist's extras. The tab's adapter must then hold its four fixed-order rows. Finally, a
 * playlist made through the tab's create callback must lead to the song picker for the new
 * playlist.
 */
package app.album;

import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import app.viewmodel.PlaylistViewModel;

import com.music.player.app.BaseApplication;
import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.MainActivity;

import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A playlist created through the playlist view model is listed on MainActivity's second tab, and
 * a tap on its row opens the group screen (type 7) with its PLAYLIST_ID.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PlaylistTabTest {

    @Test
    public void createdPlaylistIsListedOnTheSecondTabAndOpens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        // Starts from empty tables, so the one playlist and the one song below are all the tab
        // shows.
        io(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            return null;
        });
        // addPlaylist does not store at once. The loop polls for up to 3000 rounds of 20 ms until
        // the repository returns the playlist.
        new PlaylistViewModel().addPlaylist(new Playlist("Road Trip", "", 0, 1L, 0L));
        List<Playlist> stored = null;
        for (int i = 0; i < 3000 && (stored == null || stored.isEmpty()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            stored = io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists());
        }
        assertEquals(1, stored.size());
        // Kept to check the PLAYLIST_ID extra of the group screen later.
        long id = stored.get(0).getId();

        // a song with a lyric: the tab shows its "Lyrics" row
        com.music.player.mvvm.model.db.entity.Music song = new com.music.player.mvvm.model.db.entity.Music();
        song.setName("Lyric Song");
        song.setVideoId("lyric-song");
        // The lyric path is what puts this song into the Lyrics row, whose song count is later
        // checked as 1.
        song.setLyricPath("/sdcard/lyric/lyric_song.lrc");
        io(() -> kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> RepositoryProvider.getMusicRepository().insert(song, cont)));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager2 pages = activity.findViewById(R.id.main_views);
        // false switches to the second page without the scroll animation.
        pages.setCurrentItem(1, false);
        PlaylistFragment tab = null;
        View row = null;
        // Up to 1200 rounds of 50 ms. The PlaylistFragment is looked up again each round because
        // the pager creates it later, and its binding stays null until its view exists. The list
        // is laid out by hand so its children are bound, and the child whose name1 text is "Road
        // Trip" becomes row.
        for (int i = 0; i < 1200 && row == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof PlaylistFragment) tab = (PlaylistFragment) f;
            }
            if (tab == null || tab.binding == null) continue;
            RecyclerView list = tab.binding.recyclerView;
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            for (int c = 0; c < list.getChildCount(); c++) {
                TextView name = list.getChildAt(c).findViewById(R.id.name1);
                if (name != null && "Road Trip".contentEquals(name.getText())) row = list.getChildAt(c);
            }
        }
        assertNotNull("playlist row not shown on the second tab", row);

        row.performClick();
        // Draining the looper runs any work the click posted, so the started intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(GroupDetailNormalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7, opened.getIntExtra("type", -1));
        assertEquals(id, opened.getLongExtra("PLAYLIST_ID", -1));
        assertTrue(opened.getStringExtra("GROUP_NAME").equals("Road Trip"));

        // the tab's own rows: recently added first, then lyrics, the playlists, create last
        PlaylistFragment shownTab = tab;
        // The four rows are the recently-added row (adType 3), the Lyrics row, Road Trip and the
        // create row (adType 2).
        net.Waits.idleUntil(() -> shownTab.playlistAdapter.items.size() == 4);
        List<Playlist> rows = tab.playlistAdapter.items;
        assertEquals(app.getString(R.string.str_recently_add), rows.get(0).getName());
        assertEquals(3, rows.get(0).getAdType());
        assertEquals(app.getString(R.string.str_music_list_lyrics), rows.get(1).getName());
        assertEquals(1, rows.get(1).getSongCount());
        assertEquals("Road Trip", rows.get(2).getName());
        assertEquals(2, rows.get(3).getAdType());

        // a playlist made from the in-list create row goes on to the song picker for it
        tab.getCreateCallback().onSelected(1, new com.music.player.mvvm.model.bean.AddNewPlaylist("Gym", null));
        Intent picker = null;
        for (int i = 0; i < 3000 && picker == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            picker = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(picker);
        assertEquals(com.music.player.ui.activity.MusicSelectActivity.class.getName(), picker.getComponent().getClassName());
        // get(1) relies on getAllPlaylists listing Gym after Road Trip.
        Playlist gym = io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists()).get(1);
        assertEquals("Gym", gym.getName());
        assertEquals(gym.getId(), picker.getLongExtra("PLAYLIST_ID", -1));
    }
}
