package app.viewmodel

import app.media.ToastUtils
import app.ui.callbacks.LocalizedBaseActivity
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

internal suspend fun FolderViewModel.deleteMusicCoroutine(music: Music, callback: LocalizedBaseActivity?) {
    // Repository removal runs before deleteMusicById; the toast appears only if neither call
    // throws.
    // The removal runs on IO: the caller may be on the main thread, where Room refuses queries.
    withContext(Dispatchers.IO) { this@deleteMusicCoroutine.repository.removeMusic(music.id) }
    deleteMusicById(callback, music.id)
    ToastUtils.show(R.string.str_success_deleted_song)
}
