/*
 * Replaces the stored play queue with the given song ids on the IO dispatcher, posts the new
 * entries and marks the view model's shared cache valid.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.PlayQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Reset Play Queue Task
internal class PlayQueueResetTask(
    private val viewModel: PlayQueueViewModel,
    private val songIds: LongArray,
    private val currentSongId: Long) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            val repository = viewModel.playQueueRepository
            // 清空现有队列
            repository.clearQueue()

            // 将新的song id列表保存到队列中
            val queueItems = mutableListOf<PlayQueue>()
            for (i in songIds.indices) {
                val songId = songIds[i]
                val isPlaying = currentSongId == songId

                // Position is the array index, and every entry whose id equals currentSongId is
                // marked playing, so duplicate ids can yield several.
                queueItems.add(PlayQueue(songId, 0, isPlaying, i))
            }
            repository.playQueueDao.insert(queueItems)
            // 更新LiveData
            viewModel.queueLiveData.postValue(queueItems)
            // 重置缓存状态
            PlayQueueViewModel.cacheValid = true
        }
    }
}
