/*
 * Unhides all of the repository's music and marks each one selected only if its id is in this
 * playlist's folder music ids. It then sorts the list by the first configured sort field.
 */
package app.viewmodel

import app.ads.AdLogger
import app.data.repo.DaoProvider
import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import kotlinx.coroutines.CoroutineScope

class ResetExtDataCoroutine(
    private val viewModel: MusicSelectViewModel,
    private val playlistId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val folderMusicIds = DaoProvider.getFolderDao().getMusicIds(playlistId)
        val musics = viewModel.repository.getMusics()
        musics.forEach {
            if (it.isHidden)
                it.isHidden = false
            // Both branches assign the same value, so isSelected ends up true for ids in
            // folderMusicIds and false for all others.
            if (folderMusicIds.contains(it.id)) {
                it.isSelected = true
            } else
                it.isSelected = folderMusicIds.contains(it.id)
        }
        when {
            // Checks name, artist, album, then time, and uses only the first that is not NOT_SET,
            // logging one analytics event. For example, with name NOT_SET and artist set, it sorts
            // by artist. If all four are NOT_SET, nothing is sorted or logged.
            PlayConfig.descendingSortAlt.name != SortOrder.NOT_SET -> {
                AdLogger.logEvent("乐库排序选择歌名", "乐库排序选择歌名")
                viewModel.orderByName(musics, PlayConfig.descendingSortAlt.name)
            }

            PlayConfig.descendingSortAlt.artist != SortOrder.NOT_SET -> {
                AdLogger.logEvent("乐库排序选择艺人", "乐库排序选择艺人")
                viewModel.orderByArtist(musics, PlayConfig.descendingSortAlt.artist)
            }

            PlayConfig.descendingSortAlt.album != SortOrder.NOT_SET -> {
                AdLogger.logEvent("乐库排序选择专辑", "乐库排序选择专辑")
                viewModel.orderByAlbum(musics, PlayConfig.descendingSortAlt.album)
            }

            PlayConfig.descendingSortAlt.time != SortOrder.NOT_SET -> {
                AdLogger.logEvent("乐库排序选择添加时间", "乐库排序选择添加时间")
                viewModel.orderByCreateTime(musics, PlayConfig.descendingSortAlt.time)
            }

            else -> Unit
        }
    }
}
