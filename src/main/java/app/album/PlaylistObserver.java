/*
 * Reacts to LiveData emissions for a PlaylistFragment, with one observer class serving three roles
 * chosen by the constructor index. Index 0 rebuilds the adapter's whole item list from the emitted
 * playlists and adds synthetic rows marked by ad type, then asks the view model for lyrics. Index
 * 1 opens the song picker for an emitted playlist. Any other index inserts a lyrics row at
 * position 1 when the emitted count is positive. Index 0 and the default path throw if the
 * fragment's playlistAdapter is still null.
 */
package app.album;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.music.player.mvvm.model.db.entity.Playlist;
import com.music.player.ui.activity.MusicSelectActivity;

import app.datastore.PlayConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import admanager.AdManager;

import app.util.ActivityNavigator;
import app.media.StringResources;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.adapter.BaseListAdapter;
import app.adapter.PlaylistAdapter;

import app.music.repository.RepositoryProvider;

public final class PlaylistObserver implements Observer {
    /**
     * Fixed for each instance; values other than 0 and 1 all take the lyrics-row branch.
     */
    public final int index;
    public final PlaylistFragment owner;

    public PlaylistObserver(PlaylistFragment playlistFragment, int index) {
        this.index = index;
        this.owner = playlistFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.index) {
            case 0:
                PlaylistFragment target = this.owner;
                List list = (List) value;
                Intrinsics.checkNotNullParameter(target, "this$0");
                // untitledCount takes the number of emitted user playlists, counted before any
                // synthetic rows are added.
                target.untitledCount = list.size();
                ArrayList playlists = new ArrayList();
                com.music.player.mvvm.model.db.entity.Playlist playlist = new com.music.player.mvvm.model.db.entity.Playlist();
                playlist.setAdType(3);
                RepositoryProvider repositoryProvider = RepositoryProvider.INSTANCE;
                // The recently-added row shows the library song count capped at 100, e.g. 250
                // songs shows 100 and 40 shows 40.
                playlist.setSongCount(Math.min(100, RepositoryProvider.getMusicRepository().getMusicCount()));
                String recentTitle = StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_recently_add);
                Intrinsics.checkNotNullExpressionValue(recentTitle, "getStrResource(R.string.str_recently_add)");
                playlist.setName(recentTitle);
                // Built order so far: the recently-added row (ad type 3) first, then the emitted
                // playlists, then the create-playlist row (ad type 2).
                playlists.add(0, playlist);
                playlists.addAll(list);
                String createTitle = StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_create_playlist);
                Intrinsics.checkNotNullExpressionValue(createTitle, "getStrResource(R.string.str_create_playlist)");
                com.music.player.mvvm.model.db.entity.Playlist createItem = new com.music.player.mvvm.model.db.entity.Playlist(createTitle, "", 0, 0L, 0L);
                createItem.setAdType(2);
                playlists.add(createItem);
                PlayConfig playConfig = PlayConfig.INSTANCE;
                // An ad row (ad type 1) is added only when the user is not VIP and AdManager
                // allows ads.
                if (!PlayConfig.vipState && AdManager.getInstance().shouldShowAds()) {
                    com.music.player.mvvm.model.db.entity.Playlist adItem = new com.music.player.mvvm.model.db.entity.Playlist();
                    adItem.setAdType(1);
                    // The ad entry goes to the third position when the list is long enough.
                    if (playlists.size() >= 3) {
                        playlists.add(2, adItem);
                    } else {
                        // The list always holds at least the recently-added and create rows, so
                        // this runs only with no user playlists, giving [recently added, create,
                        // ad]; with one playlist the first branch gives [recently added, playlist,
                        // ad, create].
                        playlists.add(adItem);
                    }
                }
                BaseListAdapter adapter = target.playlistAdapter;
                if (adapter != null) {
                    // The adapter gets the new list before the lyrics request is made.
                    adapter.setItems(playlists);
                    target.getViewModel().getMusicLyrics();
                    return;
                } else {
                    // throwUninitializedPropertyAccessException always throws, so the following
                    // throw null only satisfies the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("playlistAdapter");
                    throw null;
                }
            case 1:
                Fragment fragment = this.owner;
                com.music.player.mvvm.model.db.entity.Playlist selected = (com.music.player.mvvm.model.db.entity.Playlist) value;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null emission is ignored.
                if (selected != null) {
                    androidx.fragment.app.FragmentActivity requireActivity = fragment.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    // Starts MusicSelectActivity with the playlist's id and name, and with
                    // IS_CREATE_PLAYLIST set to true.
                    ActivityNavigator.launchActivity(requireActivity, MusicSelectActivity.class, false, "PLAYLIST_ID", selected.getId(), "IS_CREATE_PLAYLIST", Boolean.TRUE, "GROUP_NAME", selected.getName());
                    return;
                }
                return;
            default:
                PlaylistFragment playlistFragment = this.owner;
                Integer count = (Integer) value;
                Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                BaseListAdapter listAdapter = playlistFragment.playlistAdapter;
                if (listAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playlistAdapter");
                    throw null;
                }
                List items = listAdapter.items;
                // Needs at least two rows, and row 1 must not already be a lyrics row (ad type 4),
                // so repeated emissions never stack lyrics rows.
                if (items.size() >= 2 && ((com.music.player.mvvm.model.db.entity.Playlist) items.get(1)).getAdType() != 4) {
                    // Throws if the emitted count is null.
                    Intrinsics.checkNotNullExpressionValue(count, "it");
                    // A count of zero or less adds nothing; a count of 12 adds a lyrics row
                    // showing 12 songs, inserted right after row 0.
                    if (count.intValue() > 0) {
                        com.music.player.mvvm.model.db.entity.Playlist lyricsItem = new com.music.player.mvvm.model.db.entity.Playlist();
                        lyricsItem.setAdType(4);
                        String lyricsTitle = StringResources.getString3(music.player.musicplayer.networkmusic.lyrics.lyr.R.string.str_music_list_lyrics);
                        Intrinsics.checkNotNullExpressionValue(lyricsTitle, "getStrResource(R.string.str_music_list_lyrics)");
                        lyricsItem.setName(lyricsTitle);
                        lyricsItem.setSongCount(count);
                        PlaylistAdapter mediaListAdapter = playlistFragment.playlistAdapter;
                        if (mediaListAdapter != null) {
                            ((List) mediaListAdapter.items).add(1, lyricsItem);
                            // The insert changes the list in place, so notifyDataSetChanged is
                            // what makes the adapter redraw.
                            mediaListAdapter.notifyDataSetChanged();
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("playlistAdapter");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
