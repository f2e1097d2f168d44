/*
 * Applies the edit form in callback.coroutine to its track and persists it. It then clears the
 * repository's artist and album lists and re-sorts callback.musicList. Finally it shows a toast,
 * hands a MusicTagModifyEvent to a_2.b().f and notifies the player service with the track id.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import app.prefs.MusicTagModifyEvent
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.a_2
import app.util.PinyinUtils
import app.media.ToastUtils
import java.io.File

class UpdateMusicEditJob(private val callback: UpdateMusicCallback) {
    suspend fun run() {
        with(callback.coroutine) {
            music.apply {
                // A rename keeps the directory and replaces the last path segment with the new
                // name, so "/m/old.mp3" renamed to "new.mp3" becomes "/m/new.mp3". A null or empty
                // path is left unchanged.
                if (this.name != editState.name) {
                    this.path?.takeIf { path -> path.isNotEmpty() }?.let { path ->
                        this.path = path.substringBeforeLast(File.separator) + File.separator + editState.name
                    }
                }
                this.name = editState.name
                // Each pinyin field is set after its source field, so it reflects the edited
                // value.
                remark = PinyinUtils.toPinyin(this.name)
                artist = editState.artist
                tagText = PinyinUtils.toPinyin(this.artist)
                album = editState.album
                albumUri = editState.albumUri
                extraInfo = PinyinUtils.toPinyin(this.album)
            }.let {
                viewModel.repository.updateMusic(it)
                viewModel.repository.artistMusics.clear()
                viewModel.repository.albumMusics.clear()
                viewModel.sortMusic(callback.musicList)
                ToastUtils.showToast(R.string.str_edit_success)
                a_2.b().f(MusicTagModifyEvent(it))
                PlayerUtils.startPlayerService(context, "com.music.player.action.TO_EDIT") { intent ->
                    intent.putExtra("MUSIC_ID", it.id)
                }
            }
        }
    }
}
