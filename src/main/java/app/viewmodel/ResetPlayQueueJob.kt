/*
 * Rebuilds the stored play queue from ids. It clears all rows, then inserts one entry per id in
 * array order at position zero, marks every entry whose id equals currentId, and publishes the
 * list to playQueue.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.PlayQueue

class ResetPlayQueueJob(private val viewModel: PlayQueueViewModel, private val ids: LongArray, private val currentId: Long) {
    suspend fun run() {
        viewModel.repository.clearAll()
        ids.mapIndexed { index, id ->
            PlayQueue(music_id = id, lastPosition = 0, playOrder = index, isCurrent = currentId == id)
        }.also { queue ->
            viewModel.repository.insertAll(queue)
            viewModel.playQueue.l(queue)
        }
    }
}
