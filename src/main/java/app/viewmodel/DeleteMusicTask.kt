/*
 * Deletes the owner's music by id, first from the view model's repository and then through the
 * shared playlist helper with the owner's callback, and then shows a success toast.
 */
package app.viewmodel

import app.media.ToastUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R

// Replicates GroupDetailNormalModel.deleteMusic
internal class DeleteMusicTask(private val owner: GroupDetailDeleteMusic) {
    suspend fun run() {
        val music = owner.music
        owner.model.repository.removeMusic(music.id)
        val helper = PlaylistSingletons.playlistHelper ?: PlaylistHelper().also { PlaylistSingletons.playlistHelper = it }
        helper.deleteMusicById(owner.callback, music.id)
        ToastUtils.show(R.string.str_success_deleted_song)
    }
}
