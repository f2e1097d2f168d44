/*
 * Applies edited tags from the owner's edit state to its music, stores the music, clears the
 * cached album and artist lists, re-sets the folders value, and announces the change by a toast,
 * an EventBus event and a player-service intent.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import app.prefs.MusicTagModifyEvent
import app.util.PinyinUtils
import app.media.ToastUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import java.io.File

// Replicates FolderViewModel.updateMusic
internal class UpdateMusicTagsTask(private val owner: UpdateMusicCoroutine2) {
    suspend fun run() {
        val repository = owner.viewModel.repository
        val music = owner.music
        val newState = owner.editState

        // The path is rewritten only on a rename and only when a path exists.
        if (music.name != newState.name) {
            if (!music.path.isNullOrEmpty()) {
                val separator = File.separator
                // The new name replaces the whole file name. For example, /a/b/old.mp3 renamed to
                // new becomes /a/b/new. If there is no separator, the whole path is kept as the
                // directory part.
                val fileDir = music.path!!.substringBeforeLast(separator)
                music.path = fileDir + separator + newState.name
            }
        }
        music.name = newState.name
        // The remark, tagText and extraInfo fields hold the pinyin of the name, artist and album.
        music.remark = PinyinUtils.toPinyin(music.name)
        music.artist = newState.artist
        music.tagText = PinyinUtils.toPinyin(music.artist)
        music.album = newState.album
        music.albumUri = newState.albumUri
        music.extraInfo = PinyinUtils.toPinyin(music.album)

        repository.updateMusic(music)

        // These cached lists are cleared after the update.
        repository.albumMusics.clear()
        repository.artistMusics.clear()

        owner.viewModel.folders.value = owner.viewModel.folders.value

        ToastUtils.show(R.string.str_success_edit_tags)
        EventBus.getDefault().post(MusicTagModifyEvent(owner.music))
        PlayerUtils.startPlayerService(owner.context, "com.music.player.action.TO_EDIT") {
            it.putExtra("MUSIC_ID", music.id)
        }
    }
}
