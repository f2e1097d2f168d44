/*
 * Deletes the coroutine's music from the repository and re-sorts that view model's list by its
 * default type. It then deletes the music through the shared playlist view model, created on first
 * need, and toasts success.
 */
package app.viewmodel

import app.media.ToastUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class MusicDeleteAction(
    private val parentState: MusicDeleteParentState
) {

    private val coroutine by lazy { parentState.deleteMusicCoroutine }

    suspend operator fun invoke() {
        coroutine.viewModel.repository.removeMusic(coroutine.music.id)
        coroutine.viewModel.sortMusicByDefaultType()
        if (ViewModelHolder.playlistViewModel == null) {
            ViewModelHolder.playlistViewModel = NormalViewModel()
        }
        ViewModelHolder.playlistViewModel!!.deleteMusicById(coroutine.context, coroutine.music.id)
        ToastUtils.showToast(R.string.str_success_deleted_song)
    }
}
