package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.album.SearchLocalNormalFragment;
import app.media.AppContextHolder;
import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;
import app.viewmodel.AlbumColorItem;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Local search: a song is found by a word of its name, a word no song has finds nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalSearchActivityTest {

    private static Music song(String name, String videoId) {
        return new Music("content://media/external/audio/media/" + videoId, "/music/" + name, "music", name,
                "Record", "", "Band", "audio/mpeg", 200000, 1L, videoId, 0, "", "", 0L);
    }

    /** Three songs in the library (the database and its cache outlive a test in this JVM). */
    static void threeSongs() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(song("Morning Coffee.mp3", "1"));
            library.getMusicListDao().insert(song("Blue Night.mp3", "2"));
            library.getMusicListDao().insert(song("Rain Walk.mp3", "3"));
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
        });
    }

    @Test
    public void findsSongByNameAndNothingForUnknownWord() throws Exception {
        threeSongs();
        LocalSearchActivity activity = Robolectric.buildActivity(LocalSearchActivity.class).setup().get();
        SearchLocalNormalFragment songs = (SearchLocalNormalFragment) activity.fragments.get(0);
        EditText input = activity.findViewById(R.id.search_content);
        // the songs tab first lists the whole library (loaded off the main thread)
        idleUntil(() -> songs.searchLocalAdapter != null && songs.searchLocalAdapter.getItemCount() == 3);

        input.setText("coffee");
        idleUntil(() -> songs.searchLocalAdapter != null && songs.searchLocalAdapter.getItemCount() == 1);
        assertEquals(1, songs.searchLocalAdapter.getItemCount());
        AlbumColorItem found = (AlbumColorItem) songs.searchLocalAdapter.items.get(0);
        assertEquals("Morning Coffee.mp3", found.name.toString());

        // a tap on the result opens the player on that song
        tap(songs.requireView().findViewById(R.id.search_result), 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(found.music.getId(), started.getLongExtra("MUSIC_ID", -1));

        input.setText("zzqx");
        idleUntil(() -> songs.searchLocalAdapter.getItemCount() == 0);
        assertEquals(0, songs.searchLocalAdapter.getItemCount());
        assertEquals(View.VISIBLE, songs.requireView().findViewById(R.id.empty_part).getVisibility());
    }

    /** Recreating the screen (a rotation, say) keeps each tab's type and starting query. */
    @Test
    public void tabsKeepTypeAndQueryOverRecreation() throws Exception {
        threeSongs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalSearchActivity.class).putExtra("NORMAL_VALUE", "rain");
        ActivityController<LocalSearchActivity> controller = Robolectric.buildActivity(LocalSearchActivity.class, intent).setup();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        SearchLocalNormalFragment albums = (SearchLocalNormalFragment) controller.get().getSupportFragmentManager().findFragmentByTag("f1");
        assertEquals(1, albums.getSearchType());
        assertEquals("rain", albums.getSearchContent());
    }

    /** SearchActivity's local tab: the song shows under its section header and a tap queues it; an unknown word leaves the empty view. */
    @Test
    public void searchActivityLocalTab() throws Exception {
        threeSongs();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        intent.putIntegerArrayListExtra("NORMAL_VALUE", new java.util.ArrayList<>(java.util.Arrays.asList(0, 1, 2)));
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        app.music.playlist.LocalSearchFragment local = (app.music.playlist.LocalSearchFragment) activity.fragments.get(1);
        EditText input = activity.findViewById(R.id.search_content);
        assertEquals(1, activity.tabIndex);
        // the local tab first lists the whole library under its three headers
        idleUntil(() -> local.adapter != null && local.adapter.getItemCount() > 3);

        input.setText("night");
        idleUntil(() -> local.adapter != null && local.adapter.getItemCount() > 3);
        // headers: songs, albums, artists; one song found
        assertEquals(4, local.adapter.getItemCount());
        AlbumColorItem song = (AlbumColorItem) local.adapter.items.get(1);
        assertEquals("Blue Night.mp3", song.name.toString());
        assertEquals(View.VISIBLE, local.requireView().findViewById(R.id.search_result).getVisibility());

        // a tap on the found song queues that song only, not the section headers
        tap(local.requireView().findViewById(R.id.search_result), 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayingActivity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new long[]{song.music.getId()}, started.getLongArrayExtra("NORMAL_VALUE"));

        input.setText("zzqx");
        idleUntil(() -> local.adapter.getItemCount() == 3);
        assertEquals(3, local.adapter.getItemCount());
        assertTrue(local.requireView().findViewById(R.id.empty_part).getVisibility() == View.VISIBLE);
    }

    /** Lays the result list out on a phone-sized screen and taps its row at position. */
    private static void tap(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull(row);
        row.itemView.performClick();
    }
}
