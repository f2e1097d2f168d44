package app.viewmodel

import app.billing.log.PlayerUtils
import app.util.PinyinUtils
import app.media.ToastUtils
import app.prefs.MusicTagModifyEvent
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import java.io.File

class MusicTagUpdateCoroutine(private val updateMusicCoroutine: UpdateMusicCallback) {

    suspend fun run() {
        val viewModel = updateMusicCoroutine.getCoroutine().getModel()
        val music = updateMusicCoroutine.getCoroutine().getMusic()
        val request = updateMusicCoroutine.getCoroutine().getRequest()
        // Renaming keeps the directory and replaces the last path segment with the new name. For
        // example, "/music/a.mp3" renamed to "b" becomes "/music/b".
        if (music.name != request.name) {
            val name = request.name
            if (!music.path.isNullOrEmpty()) {
                val path = music.path.substringBeforeLast(File.separator)
                music.path = path + File.separator + name
            }
        }

        music.name = request.name
        // remark, tagText and extraInfo hold the pinyin of the name, artist and album. They are
        // recomputed here so they stay in step with the edit.
        music.remark = PinyinUtils.toPinyin(music.name)
        music.artist = request.artist
        music.tagText = PinyinUtils.toPinyin(music.artist)
        music.album = request.album
        music.albumUri = request.albumUri
        music.extraInfo = PinyinUtils.toPinyin(music.album)

        viewModel.getMusicStore().updateMusic(music)
        // The artist and album groupings are cleared so they are rebuilt with the new tags.
        viewModel.getMusicStore().artistMusics.clear()
        viewModel.getMusicStore().albumMusics.clear()
        viewModel.getMusicLiveData().postValue(updateMusicCoroutine.getMusicList())

        EventBus.getDefault().post(MusicTagModifyEvent(music))
        // Tells the service which music id was edited.
        PlayerUtils.startPlayerService(updateMusicCoroutine.getCoroutine().getEditor(), "com.music.player.action.TO_EDIT", {
                it.putExtra("MUSIC_ID", updateMusicCoroutine.getCoroutine().getMusic().id)
            })
        ToastUtils.showToast(R.string.str_success_edit_tags)
    }
}
