/*
 * Deletes one song by removing it through the repository on the IO dispatcher, refreshing the
 * music list, dropping the song by id through the activity callback, then showing a success toast.
 */
package app.viewmodel

import app.media.ToastUtils
import app.ui.callbacks.LocalizedBaseActivity
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal suspend fun MusicViewModel.deleteMusicCoroutine3(
    music: Music,
    callback: LocalizedBaseActivity
) {
    // The repository writes the database, which Room refuses on the main thread.
    withContext(Dispatchers.IO) { repository.removeMusic(music.id) }
    // Runs only after the removal finishes, since withContext suspends until its block returns.
    fetchMusics()
    deleteMusicById(callback, music.id)
    ToastUtils.showToast(R.string.str_success_deleted_song)
}
