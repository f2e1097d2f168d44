/*
 * Applies edited tags to a track: it swaps the file name in the stored path when the name changed,
 * refreshes name, artist and album with their pinyin forms, and writes the row on the IO
 * dispatcher. It then resets artist and album data, re-sorts the given list, and notifies through
 * a toast, an event and a player service intent.
 */
package app.viewmodel

import android.content.Intent
import app.billing.log.PlayerUtils
import app.event.MusicTagModifyEvent
import app.util.PinyinUtils
import app.media.ToastUtils
import app.ui.callbacks.LocalizedBaseActivity
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

/**
 * 编辑音乐信息
 */
suspend fun MusicViewModel.updateMusicCoroutine(
    music: Music,
    tagInfo: MusicTagInfo,
    musicList: List<Music>,
    context: LocalizedBaseActivity
) {
    // 更新文件路径
    if (music.name != tagInfo.name && !music.path.isNullOrEmpty()) {
        // Only the last path segment changes: /sdcard/Music/old.mp3 with the name New becomes
        // /sdcard/Music/New, and no file on disk is renamed here.
        music.path = music.path.substringBeforeLast(File.separator) + File.separator + tagInfo.name
    }
    music.name = tagInfo.name
    music.namePinyin = PinyinUtils.toPinyin(music.name)
    music.artist = tagInfo.artist
    music.artistPinyin = PinyinUtils.toPinyin(music.artist)
    music.album = tagInfo.album
    music.albumUri = tagInfo.albumUri
    music.albumPinyin = PinyinUtils.toPinyin(music.album)

    // The repository writes the database, which Room refuses on the main thread (the safeLaunch that runs this).
    withContext(Dispatchers.IO) { repository.updateMusic(music) }
    repository.resetArtist()
    repository.resetAlbum()
    sortMusics(musicList)
    ToastUtils.show(R.string.str_success_edit_tags)

    EventBus.getDefault().post(MusicTagModifyEvent(music))
    // The intent carries the edited track's id under MUSIC_ID.
    PlayerUtils.startPlayerService(context, "com.music.player.action.TO_EDIT") { intent: Intent ->
        intent.putExtra("MUSIC_ID", music.id)
    }
}
