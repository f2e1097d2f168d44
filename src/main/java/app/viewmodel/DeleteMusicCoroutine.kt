/*
 * Removes the song through the repository on the IO dispatcher, then calls deleteMusicById with
 * its id on the caller's context and shows a success toast; if the removal throws, neither later
 * step runs.
 */
package app.viewmodel

import app.media.ToastUtils
import app.ui.callbacks.LocalizedBaseActivity
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

suspend fun GroupDetailNormalModel.deleteMusicCoroutine(music: Music, activity: LocalizedBaseActivity) {
    withContext(Dispatchers.IO) { repository.removeMusic(music.id) }

    deleteMusicById(activity, music.id)
    ToastUtils.showToast(R.string.str_success_deleted_song)
}
