/*
 * Applies edited tag info to a song: it renames the last path segment when the name changes,
 * refreshes name, artist and album with their pinyin forms, saves the song, resets the artist and
 * album data, and re-posts the folder list so observers refresh.
 */
package app.viewmodel

import app.util.PinyinUtils
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import java.io.File

class UpdateMusicCoroutine2(
    private val vm: FolderViewModel,
    private val music: Music,
    private val tagInfo: MusicTagInfo
) {

    suspend fun run() {
        if (music.name != tagInfo.name) {
            // 修改名字
            val newName = tagInfo.name
            music.path?.apply {
                if (isNotEmpty()) {
                    val sep = File.separator
                    // Example: path /sdcard/Music/a.mp3 with new name b becomes /sdcard/Music/b,
                    // keeping the directory part.
                    music.path = substringBeforeLast(sep) + sep + newName
                }
            }
        }
        music.name = tagInfo.name
        music.namePinyin = PinyinUtils.toPinyin(music.name)
        music.artist = tagInfo.artist
        music.artistPinyin = PinyinUtils.toPinyin(music.artist)
        music.album = tagInfo.album
        music.albumUri = tagInfo.albumUri
        music.albumPinyin = PinyinUtils.toPinyin(music.album)
        vm.repository.updateMusic(music)
        vm.repository.resetArtist()
        vm.repository.resetAlbum()
        vm.folderList.postValue(vm.folderList.value)
    }
}
