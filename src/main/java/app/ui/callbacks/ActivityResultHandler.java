/*
 * Routes one activity result back to the screen that registered it. A constructor overload records
 * which of seven activity or fragment types the target is as an integer kind, and onActivityResult
 * switches on that kind, casts the stored target and the result, and runs the matching branch.
 * Kinds 0, 2, 4, 5 and 6 take a Uri that may be null, store it on the target's playlist or tag
 * object, and then reopen the playlist editor or the tag dialog through DialogHelper. Kinds 1 and
 * 3 take an ActivityResult and act on one specific result code only.
 */
package app.ui.callbacks;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;

import app.dialog.DialogHelper;
import app.util.ActivityNavigator;
import app.album.FolderListFragment;
import app.album.LibraryFragment;
import app.album.PlaylistFragment;
import app.ui.binding.MainDrawerBinding;

import com.music.player.mvvm.model.bean.MusicTagInfo;
import com.music.player.ui.activity.GroupDetailNormalActivity;
import com.music.player.ui.activity.MainActivity;
import com.music.player.ui.activity.PlaylistSelectActivity;
import com.music.player.mvvm.ui.activity.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity result callback that dispatches on the screen it was created for.
 */
public final class ActivityResultHandler implements ActivityResultCallback {

    /**
     * Chooses the branch in onActivityResult; only the constructors set it, always to a value from
     * 0 to 6.
     */
    public final int kind;
    /**
     * Held as Object and cast back in the branch chosen by kind, so kind and the real target type
     * must agree or the cast throws ClassCastException.
     */
    public final Object target;

    /**
     * Each overload pairs one target type with its own kind, so the type of the argument decides
     * which branch handles every later result.
     */
    public ActivityResultHandler(GroupDetailNormalActivity target) {
        this.kind = 0;
        this.target = target;
    }

    public ActivityResultHandler(MainActivity target) {
        this.kind = 1;
        this.target = target;
    }

    public ActivityResultHandler(PlaylistSelectActivity target) {
        this.kind = 2;
        this.target = target;
    }

    public ActivityResultHandler(SplashActivity target) {
        this.kind = 3;
        this.target = target;
    }

    public ActivityResultHandler(FolderListFragment target) {
        this.kind = 4;
        this.target = target;
    }

    public ActivityResultHandler(LibraryFragment target) {
        this.kind = 5;
        this.target = target;
    }

    /**
     * No case label matches kind 6; the switch default handles it.
     */
    public ActivityResultHandler(PlaylistFragment target) {
        this.kind = 6;
        this.target = target;
    }

    @Override
    public void onActivityResult(Object result) {
        // The runtime type of result depends on the contract this callback was registered with:
        // the Uri branches expect a Uri or null, and kinds 1 and 3 expect an ActivityResult.
        switch (kind) {
            case 0:
                GroupDetailNormalActivity groupDetailNormalActivity = (GroupDetailNormalActivity) this.target;
                Uri uri = (Uri) result;
                int groupFlag = GroupDetailNormalActivity.defaultFlag;
                // Throws if the target is null, before any of its fields is read.
                Intrinsics.checkNotNullParameter(groupDetailNormalActivity, "this$0");
                // When not editing, only group type 7 acts on the result: it stores the Uri on the
                // new playlist and reopens the playlist editor with the current name and callback;
                // any other group type ignores it.
                if (!groupDetailNormalActivity.isEditing2) {
                    if (groupDetailNormalActivity.groupType == 7) {
                        if (uri != null) {
                            groupDetailNormalActivity.newPlaylist.setUri(uri.toString());
                        }
                        DialogHelper.showPlaylistEditorWithDefaults(DialogHelper.INSTANCE, groupDetailNormalActivity, groupDetailNormalActivity.newPlaylist, groupDetailNormalActivity.editedName, groupDetailNormalActivity.editCallback, false, 16);
                        return;
                    }
                    return;
                }
                // In editing mode the Uri becomes the tag info's album Uri; a null Uri keeps the
                // old value, but the tag dialog is reopened either way.
                if (uri != null) {
                    MusicTagInfo musicTagInfo = groupDetailNormalActivity.musicTagInfo;
                    String uriString = uri.toString();
                    Intrinsics.checkNotNullExpressionValue(uriString, "uri.toString()");
                    musicTagInfo.setAlbumUri(uriString);
                }
                DialogHelper.INSTANCE.showModifyMusicDetail(groupDetailNormalActivity, groupDetailNormalActivity.musicTagInfo, groupDetailNormalActivity.tagActionListener);
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                ActivityResult mainResult = (ActivityResult) result;
                int mainFlag = MainActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Only result code 30001 closes the drawers; every other code is ignored.
                if (mainResult.getResultCode() == 30001) {
                    MainDrawerBinding mainDrawerBinding = mainActivity.binding;
                    if (mainDrawerBinding != null) {
                        mainDrawerBinding.drawer.closeDrawers();
                        return;
                    } else {
                        // The Kotlin helper always throws for an uninitialized binding, so the
                        // throw null after it only marks the branch as ending for the compiler.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            case 2:
                PlaylistSelectActivity playlistSelectActivity = (PlaylistSelectActivity) this.target;
                Uri selectedUri = (Uri) result;
                int selectFlag = PlaylistSelectActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(playlistSelectActivity, "this$0");
                // A null Uri keeps the playlist's existing Uri, yet the editor is shown again in
                // both cases.
                if (selectedUri != null) {
                    playlistSelectActivity.newPlaylist.setUri(selectedUri.toString());
                }
                DialogHelper.showPlaylistEditorWithDefaults(DialogHelper.INSTANCE, playlistSelectActivity, playlistSelectActivity.newPlaylist, playlistSelectActivity.editedName, playlistSelectActivity.editCallback, false, 16);
                return;
            case 3:
                SplashActivity splashActivity = (SplashActivity) this.target;
                ActivityResult splashResult = (ActivityResult) result;
                int splashFlag = SplashActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                // Result code 30004 opens MainActivity with deeplinkData under the "Deeplink" key;
                // passing 0 for both animations turns off the transition.
                if (splashResult.getResultCode() == 30004) {
                    ActivityNavigator.launchActivity(splashActivity, MainActivity.class, true, "Deeplink", splashActivity.deeplinkData);
                    splashActivity.overridePendingTransition(0, 0);
                    return;
                }
                return;
            case 4:
                FolderListFragment folderListFragment = (FolderListFragment) this.target;
                Uri folderUri = (Uri) result;
                int folderFlag = FolderListFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(folderListFragment, "this$0");
                if (folderUri != null) {
                    MusicTagInfo folderTagInfo = folderListFragment.musicTagInfo;
                    String folderUriString = folderUri.toString();
                    Intrinsics.checkNotNullExpressionValue(folderUriString, "uri.toString()");
                    folderTagInfo.setAlbumUri(folderUriString);
                }
                DialogHelper dialogHelper = DialogHelper.INSTANCE;
                // requireActivity() throws IllegalStateException when the fragment is not
                // attached, so this branch needs the fragment still hosted when the result
                // arrives.
                FragmentActivity folderActivity = folderListFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(folderActivity, "requireActivity()");
                dialogHelper.showModifyMusicDetail(folderActivity, folderListFragment.musicTagInfo, folderListFragment.tagActionListener);
                return;
            case 5:
                LibraryFragment libraryFragment = (LibraryFragment) this.target;
                Uri libraryUri = (Uri) result;
                int libraryFlag = LibraryFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(libraryFragment, "this$0");
                // Same flow as kind 4: store the album Uri when present, then reopen the tag
                // dialog on the hosting activity.
                if (libraryUri != null) {
                    MusicTagInfo libraryTagInfo = libraryFragment.musicTagInfo;
                    String libraryUriString = libraryUri.toString();
                    Intrinsics.checkNotNullExpressionValue(libraryUriString, "uri.toString()");
                    libraryTagInfo.setAlbumUri(libraryUriString);
                }
                DialogHelper libraryDialogHelper = DialogHelper.INSTANCE;
                FragmentActivity libraryActivity = libraryFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(libraryActivity, "requireActivity()");
                libraryDialogHelper.showModifyMusicDetail(libraryActivity, libraryFragment.musicTagInfo, libraryFragment.tagActionListener);
                return;
            default:
                PlaylistFragment playlistFragment = (PlaylistFragment) this.target;
                Uri playlistUri = (Uri) result;
                int playlistFlag = PlaylistFragment.defaultPosition;
                Intrinsics.checkNotNullParameter(playlistFragment, "this$0");
                // Same flow as kind 2, except the editor is shown on the fragment's hosting
                // activity.
                if (playlistUri != null) {
                    playlistFragment.newPlaylist.setUri(playlistUri.toString());
                }
                DialogHelper playlistDialogHelper = DialogHelper.INSTANCE;
                FragmentActivity playlistActivity = playlistFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(playlistActivity, "requireActivity()");
                DialogHelper.showPlaylistEditorWithDefaults(playlistDialogHelper, playlistActivity, playlistFragment.newPlaylist, playlistFragment.editedName, playlistFragment.editCallback, false, 16);
                return;
        }
    }
}
