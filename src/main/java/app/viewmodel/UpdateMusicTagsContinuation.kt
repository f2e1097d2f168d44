/*
 * Applies edited tags to one music entity. If the title changed, it first rewrites the file path,
 * then sets name, artist and album along with their pinyin. It saves the entity and resets artists
 * and albums in the repository. Finally it posts the list, broadcasts a MusicTagModifyEvent, sends
 * the edit action to the player service and shows a toast.
 */
package app.viewmodel

import app.util.PinyinUtils
import app.media.ToastUtils
import app.billing.log.PlayerUtils
import app.ui.callbacks.LocalizedBaseActivity
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import java.io.File
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

internal class UpdateMusicTagsContinuation(
    private val viewModel: GroupDetailNormalModel,
    private val music: Music,
    private val tagInfo: MusicTagInfo,
    private val musicList: List<Music>,
    private val callback: LocalizedBaseActivity,
) {
    suspend fun invoke() {
        if (music.name != tagInfo.name) {
            val name = tagInfo.name
            if (music.path.isNotEmpty()) {
                val path = music.path
                val separator = File.separator
                // Only the text after the last separator is replaced by the new title:
                // "/music/old.mp3" with title "New" gives "/music/New".
                music.path = path.substringBeforeLast(separator) + separator + name
            }
        }
        music.name = tagInfo.name
        music.namePinyin = PinyinUtils.toPinyin(music.name)
        music.artist = tagInfo.artist
        music.artistPinyin = PinyinUtils.toPinyin(music.artist)
        music.album = tagInfo.album
        music.albumUri = tagInfo.albumUri
        music.albumPinyin = PinyinUtils.toPinyin(music.album)
        viewModel.repository.updateMusic(music)
        viewModel.repository.resetArtist()
        viewModel.repository.resetAlbum()
        viewModel.musicLiveData.postValue(musicList)
        EventBus.getDefault().post(MusicTagModifyEvent(music))
        // The player service receives the edited entity's id under the "MUSIC_ID" extra.
        PlayerUtils.startPlayerService(callback, "com.music.player.action.TO_EDIT") { intent ->
            intent.putExtra("MUSIC_ID", music.id)
        }
        ToastUtils.showToast(R.string.str_success_edit_tags)
    }
}
