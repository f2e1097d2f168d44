/*
 * Runs SearchActivity's online tab end to end against an OnlineStandInServer started fresh for
 * each test. A query fills the result adapter, a tap on the first result stores a song and starts
 * PlayingActivity with its id, a query with no match leaves the list empty in its "none" state,
 * and both queries end up in the search history. The database is cleared first so the history
 * count starts at zero. Network and database work happen off the main looper, so each step waits
 * with idleUntil polls rather than a single idle.
 */
package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.album.SearchOnlineFragment;
import app.dialog.DialogHelper;
import app.media.AppContextHolder;
import app.playing.SearchAdapter;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.ui.adapter.SearchRecordAdapter;

import java.util.concurrent.Executors;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import net.StandInNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OnlineStandInServer;

/** SearchActivity's online tab against the stand-in server: results for a query, none for a query with no match. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchActivityOnlineTest {
    /**
     * Started in setUp and stopped in tearDown, so each test gets its own server.
     */
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // Room refuses queries on the main thread unless that is allowed, so the clearing runs on
        // another thread, and get() blocks until it has finished, so no history from an earlier
        // test is left.
        Executors.newSingleThreadExecutor().submit(() ->
                AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()).get();
        server = StandInNetwork.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resultsForQueryAndNoneForNoMatch() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The activity opens on the discover tab, and the test relies on fragments.get(0) being
        // the online search fragment.
        assertEquals(SearchActivity.DISCOVER_TAB_INDEX, activity.tabIndex);
        SearchOnlineFragment online = (SearchOnlineFragment) activity.fragments.get(0);
        EditText input = activity.findViewById(R.id.search_content);

        input.setText("anna lee");
        activity.findViewById(R.id.start_search).performClick();
        // Results arrive asynchronously; the loop waits until the adapter holds the two hits the
        // server returns for "anna lee".
        idleUntil(() -> online.searchResultAdapter.results.size() == 2);
        SearchAdapter adapter = online.searchResultAdapter;
        assertEquals(2, adapter.results.size());
        assertEquals("Morning Coffee", adapter.results.get(0).getName());
        assertEquals("Anna Lee", adapter.results.get(0).getArtist());
        assertEquals(source.MusicSource.SOUNDCLOUD, adapter.results.get(0).getSource());
        // The playable url has to carry the track_authorization query parameter that the later
        // download uses.
        assertTrue(adapter.results.get(0).getMusicUrl().contains("track_authorization="));

        // a tap on a result saves it as a song and opens the player on it
        RecyclerView list = online.requireView().findViewById(R.id.search_result);
        // Without a measure and layout pass the RecyclerView binds no rows, so
        // findViewHolderForAdapterPosition(0) would return null; an exact 1080 by 1920 size gives
        // room for the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.performClick();
        // A one-element array lets the lambda below keep the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the non-null result has to be
        // stored at the moment it is seen.
        idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull(started[0]);
        assertEquals(PlayingActivity.class.getName(), started[0].getComponent().getClassName());
        // The default of -1 cannot match a stored row, so a missing extra makes the lookup below
        // return null.
        long id = started[0].getLongExtra("MUSIC_ID", -1);
        // The DAO read runs on a separate thread for the same main-thread rule as the clearing in
        // setUp.
        com.music.player.mvvm.model.db.entity.Music saved = Executors.newSingleThreadExecutor().submit(() ->
                app.music.repository.RepositoryProvider.getMusicListRepository().getMusicListDao().getMusic(id)).get();
        assertNotNull(saved);
        // The stored song's name gets ".mp3" added, so "Morning Coffee" becomes "Morning
        // Coffee.mp3".
        assertEquals("Morning Coffee.mp3", saved.getName());

        input.setText("no such song");
        activity.findViewById(R.id.start_search).performClick();
        // the loading dialog goes when the server has answered
        idleUntil(() -> DialogHelper.pendingDialog == null);
        assertEquals(0, adapter.results.size());
        // stateNone is the adapter's own empty-result state, which differs from a list that has
        // simply not loaded yet.
        assertEquals(adapter.stateNone, adapter.loadState);

        // both queries are kept in the search history, newest first
        RecyclerView history = online.requireView().findViewById(R.id.search_record);
        SearchRecordAdapter records = (SearchRecordAdapter) history.getAdapter();
        // Search records are written in the background, so the count is polled until both queries
        // are there.
        idleUntil(() -> records.getItemCount() == 2);
        assertEquals(2, records.getItemCount());
        assertEquals("no such song", records.getItem(0).getName());
        assertEquals("anna lee", records.getItem(1).getName());
    }
}
