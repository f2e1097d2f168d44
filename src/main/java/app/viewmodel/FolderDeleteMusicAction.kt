/*
 * Removes the music held by the parent state's delete coroutine from that coroutine's repository
 * and then through the shared playlist view model, creating that holder entry first if it is
 * empty, and shows a success toast.
 */
package app.viewmodel

import app.media.ToastUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class FolderDeleteMusicAction(
    private val parentState: FolderDeleteParentState
) {

    private val coroutine by lazy { parentState.deleteMusicCoroutine }

    suspend operator fun invoke() {
        coroutine.viewModel.repository.removeMusic(coroutine.music.id)
        if (ViewModelHolder.playlistViewModel == null) {
            ViewModelHolder.playlistViewModel = NormalViewModel()
        }
        ViewModelHolder.playlistViewModel!!.deleteMusicById(coroutine.context, coroutine.music.id)
        ToastUtils.showToast(R.string.str_success_deleted_song)
    }
}
