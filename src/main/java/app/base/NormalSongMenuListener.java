/*
 * Handles the item picked from a song's menu on a group detail screen, keyed by the rec_item ids
 * in args[0]. It offers play-next, add-to-queue, add-to-playlist, share and tag editing, with no
 * removal and no analytics logging. Queue actions go through the NormalViewModel shared via
 * ViewModelHolder, and an unmatched id does nothing.
 */
package app.base;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.ads2.ActionCallback;
import app.ads2.MusicDialogs;
import com.music.player.mvvm.model.bean.MusicTagInfo;
import app.util.ActivityNavigator;
import app.viewmodel.NormalViewModel;
import app.viewmodel.ViewModelHolder;

public final class NormalSongMenuListener implements ActionCallback {
    public final GroupDetailNormalActivity activity;
    public final Music music;

    public NormalSongMenuListener(GroupDetailNormalActivity activity, Music music) {
        this.activity = activity;
        this.music = music;
    }

    @Override
    public void onAction(Object... objArr) {
        Intrinsics.checkNotNullParameter(objArr, "args");
        // Only the first argument is read; an empty array throws here, and matching uses equals on
        // the boxed id.
        Object obj = objArr[0];
        if (Intrinsics.areEqual(obj, R.id.rec_item_play_next)) {
            // Creates the shared view model on first use; the group song menu listener reuses the
            // same instance.
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = new NormalViewModel();
            }
            NormalViewModel normalViewModel2 = ViewModelHolder.playlistViewModel;
            Intrinsics.checkNotNull(normalViewModel2);
            normalViewModel2.musicToPlayNext(this.activity, Arrays.asList(this.music.getId()));
        } else if (Intrinsics.areEqual(obj, R.id.rec_item_add_play_list)) {
            if (ViewModelHolder.playlistViewModel == null) {
                ViewModelHolder.playlistViewModel = new NormalViewModel();
            }
            NormalViewModel normalViewModel3 = ViewModelHolder.playlistViewModel;
            Intrinsics.checkNotNull(normalViewModel3);
            normalViewModel3.musicToPlayQueue(this.activity, Arrays.asList(this.music.getId()));
        } else if (Intrinsics.areEqual(obj, R.id.rec_item_add_playlist)) {
            GroupDetailNormalActivity activity = this.activity;
            // The song id is passed as a one-element long array under MUSIC_ID, the same extra the
            // group song menu listener uses.
            ActivityNavigator.launchActivity(activity, PlaylistSelectActivity.class, false, "MUSIC_ID", kotlin.collections.CollectionsKt.toLongArray(Arrays.asList(Long.valueOf(music.getId()))));
        } else if (Intrinsics.areEqual(obj, R.id.rec_item_share)) {
            ActivityNavigator.shareMusic(this.activity, this.music);
        } else if (Intrinsics.areEqual(obj, R.id.rec_item_edit_tag)) {
            GroupDetailNormalActivity groupDetailNormalActivity = this.activity;
            // currentMusic is set before musicTagInfo is built from it, and both are set before
            // the dialog reads them from the activity.
            groupDetailNormalActivity.currentMusic = this.music;
            groupDetailNormalActivity.musicTagInfo = new MusicTagInfo(groupDetailNormalActivity.currentMusic);
            this.activity.isEditingCover = true;

            MusicDialogs.shared.showMusicDetailDialog(groupDetailNormalActivity, groupDetailNormalActivity.musicTagInfo, groupDetailNormalActivity.tagImageListener);
        }
    }
}
