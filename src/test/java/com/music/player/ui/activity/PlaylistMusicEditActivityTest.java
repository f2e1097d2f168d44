package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.mvvm.model.db.entity.PlaylistMusic;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.media.AppContextHolder;
import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** A playlist's edit screen: a checked song removed there is gone from the playlist in the database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaylistMusicEditActivityTest {

    private static Music song(String name, String videoId) {
        return new Music("content://media/external/audio/media/" + videoId, "/music/" + name, "music", name,
                "Record", "", "Band", "audio/mpeg", 200000, 1L, videoId, 0, "", "", 0L);
    }

    @Test
    public void removedSongLeavesThePlaylist() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        List<Music> songs = io(() -> {
            AppDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(song("a.mp3", "1"));
            library.getMusicListDao().insert(song("b.mp3", "2"));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
            return library.getMusicListDao().getAll();
        });
        long a = songs.get(0).getId();
        long b = songs.get(1).getId();
        long roadId = io(() -> {
            RepositoryProvider.getPlaylistRepository().playlistDao.insert(new Playlist("Road", "", 0, 5000L, 0L));
            long id = RepositoryProvider.getPlaylistRepository().getAllPlaylists().get(0).getId();
            RepositoryProvider.getPlaylistTrackRepository().insertTracks(
                    Arrays.asList(new PlaylistMusic(id, a, 0, 0L), new PlaylistMusic(id, b, 1, 0L)));
            return id;
        });

        // the extras a playlist's "edit" opens the screen with (type 7 = a user playlist)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaylistMusicEditActivity.class)
                .putExtra("PLAYLIST_TYPE", 7)
                .putExtra("PLAYLIST_ID", roadId)
                .putExtra("MUSIC_ID", new long[]{a, b});
        PlaylistMusicEditActivity activity = Robolectric.buildActivity(PlaylistMusicEditActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.playlist_music);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);

        // check song a, then "remove"
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.playlist_music_edit_select_change).performClick();
        activity.findViewById(R.id.remove).performClick();

        idleUntil(() -> io(() -> RepositoryProvider.getPlaylistTrackRepository().getTrackCount(roadId)) == 1);
        assertEquals(Arrays.asList(b), io(() -> RepositoryProvider.getPlaylistTrackRepository().getPlaylist(roadId)));
    }
}
