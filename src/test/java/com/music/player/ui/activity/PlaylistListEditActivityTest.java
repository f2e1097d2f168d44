/*
 * Checks that a playlist checked and removed on the playlists' edit screen is deleted from the
 * database. Two playlists are inserted through io, and the activity loads them asynchronously. The
 * test then checks the first row and taps remove. It polls the database until one playlist is left
 * and confirms that the survivor is the one not removed. The test does not assume a row order, so
 * it reads the name shown in row 0 to decide which name must remain.
 */
package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Playlist;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.media.AppContextHolder;
import app.music.repository.RepositoryProvider;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The playlists' edit screen: a checked playlist removed there is gone from the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistListEditActivityTest {

    @Test
    public void removedPlaylistLeavesTheDatabase() throws Exception {
        // The app context is set before any repository is reached through RepositoryProvider.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        io(() -> {
            // All tables are emptied first, so the counts below start from exactly the two
            // playlists inserted here.
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 5000L, 0L));
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Night", "", 1, 6000L, 0L));
            return null;
        });

        PlaylistListEditActivity activity = Robolectric.buildActivity(PlaylistListEditActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.playlist_music);
        // The adapter is filled asynchronously, so the test polls until both playlists are listed.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // The layout creates view holders; findViewHolderForAdapterPosition returns nothing for
        // rows that were never laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // The name in row 0 is read before removal, because it identifies which playlist is being
        // removed.
        String first = ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name1)).getText().toString();

        // check the first row, then "remove"
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playlist_edit_select_change).performClick();
        activity.findViewById(R.id.remove).performClick();

        // Polls the database through io until the removal has been written.
        idleUntil(() -> io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists().size()) == 1);
        List<Playlist> left = io(() -> RepositoryProvider.getPlaylistRepository().getAllPlaylists());
        assertEquals(1, left.size());
        // For example, if row 0 showed "Road", then "Night" must be the one left.
        assertEquals(first.equals("Road") ? "Night" : "Road", left.get(0).getName());
    }
}
