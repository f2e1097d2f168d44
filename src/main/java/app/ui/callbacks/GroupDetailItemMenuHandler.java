/*
 * Handles a choice from a song's item menu on the group detail screen, acting for the one Music
 * and GroupDetailNormalActivity given at construction. onSelected tests the first argument against
 * five menu ids in turn, and the else-if chain runs at most one branch. Play next and add to queue
 * go through the activity's view model. The other branches open PlaylistSelectActivity with the
 * song id, share the song, or open the tag editor dialog. An id matching none of them does
 * nothing.
 */
package app.ui.callbacks;

import app.dialog.DialogHelper;
import app.dialog.SelectionCallback;
import app.util.ActivityNavigator;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;

import java.util.Arrays;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

public final class GroupDetailItemMenuHandler implements SelectionCallback {
    public final GroupDetailNormalActivity activity;
    public final Music music;

    public GroupDetailItemMenuHandler(GroupDetailNormalActivity activity, Music data) {
        this.activity = activity;
        this.music = data;
    }

    @Override
    public void onSelected(Object... args) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(args, "args");
        // Only the first element is read; an empty args array throws
        // ArrayIndexOutOfBoundsException here, and any further elements are ignored.
        Object selectedId = args[0];
        if (bb.i0_2.a(selectedId, R.id.rec_item_play_next)) {
            GroupDetailNormalActivity current = this.activity;
            int flag = GroupDetailNormalActivity.defaultFlag;
            // Both queue actions pass a one-element list holding just this song's id.
            current.getViewModel().playNext(this.activity, Arrays.asList(this.music.getId()));
        } else if (bb.i0_2.a(selectedId, R.id.rec_item_add_play_list)) {
            GroupDetailNormalActivity current = this.activity;
            int flag = GroupDetailNormalActivity.defaultFlag;
            current.getViewModel().addToQueue(this.activity, Arrays.asList(this.music.getId()));
        } else if (bb.i0_2.a(selectedId, R.id.rec_item_add_playlist)) {
            GroupDetailNormalActivity launching = this.activity;
            // extras[0] is the MUSIC_ID key and extras[1] is the one-id list as returned by
            // ha.o_2.Y.
            Object[] extras = new Object[2];
            extras[0] = "MUSIC_ID";
            List musicIds = Arrays.asList(this.music.getId());
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(musicIds, "asList(data.id)");
            extras[1] = ha.o_2.Y(musicIds);
            ActivityNavigator.launchActivity(launching, PlaylistSelectActivity.class, false, extras);
            GroupDetailNormalActivity reporting = this.activity;
            reporting.reportMenuClick(reporting.actionAddPlaylist);
        } else if (bb.i0_2.a(selectedId, R.id.rec_item_share)) {
            ActivityNavigator.shareMusic(this.activity, this.music);
            GroupDetailNormalActivity reporting = this.activity;
            reporting.reportMenuClick(reporting.actionFavorite);
        } else if (bb.i0_2.a(selectedId, R.id.rec_item_edit_tag)) {
            // Editing state is stored on the activity before the dialog opens, since the dialog is
            // handed current.musicTagInfo, which must already hold a MusicTagInfo built from this
            // song.
            this.activity.isEditing2 = true;
            GroupDetailNormalActivity editing = this.activity;
            editing.currentMusic = this.music;
            editing.musicTagInfo = new MusicTagInfo(this.music);
            DialogHelper dialogHelper = DialogHelper.INSTANCE;
            GroupDetailNormalActivity current = this.activity;
            dialogHelper.showModifyMusicDetail(current, current.musicTagInfo, current.tagActionListener);
            GroupDetailNormalActivity reporting = this.activity;
            reporting.reportMenuClick(reporting.actionHide);
        }
    }
}
