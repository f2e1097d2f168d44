/*
 * Applies a new track order to a playlist. It sets each track's weightOrder to its position in
 * musicIds, sorts by that weight, posts the list and saves it through insertTracks, all on the IO
 * dispatcher.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.PlaylistMusic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Collections

class UpdateMusicOrderCoroutine(
    private val viewModel: PlaylistMusicViewModel,
    private val musicIds: List<Long>
) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            UpdateMusicOrderInner(viewModel, musicIds).invoke()
        }
    }

    class UpdateMusicOrderInner(
        private val viewModel: PlaylistMusicViewModel,
        private val musicIds: List<Long>
    ) {
        suspend fun invoke() {
            // Requires playlistMusics to already hold a list, which is changed and sorted in
            // place.
            val currentList = viewModel.playlistMusics.value!!
            // For musicIds [7, 3], track 7 gets weight 0 and track 3 weight 1. Ids not in the list
            // are skipped, and unnamed tracks keep their old weight.
            musicIds.forEachIndexed { index, musicId ->
                currentList.find { it.musicId == musicId }?.weightOrder = index
            }

            // 按新的顺序排序
            Collections.sort(currentList, WeightOrderComparator())

            // 通知数据更新
            viewModel.playlistMusics.postValue(currentList)

            // 更新数据库
            viewModel.repository.insertTracks(currentList)
        }

        class WeightOrderComparator : Comparator<PlaylistMusic> {
            /**
             * Sorts by weightOrder, lowest first; a null on either side counts as equal.
             */
            override fun compare(o1: PlaylistMusic?, o2: PlaylistMusic?): Int {
                if (o1 == null || o2 == null) {
                    return 0
                }
                return (o1.weightOrder - o2.weightOrder)
            }
        }
    }
}
