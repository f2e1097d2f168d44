/*
 * Sorts a track list in place by favoriteWeightOrder on the Default dispatcher and posts a copy to
 * the group detail model's musicLiveData. The outer class only switches dispatcher. The inner
 * SortFavoriteWeightCoroutine sorts while holding the model's sortMutex, so sorts through it on
 * one model run one at a time. It then posts the result and records the weight order in
 * PlayConfig.nextOrder.
 */
package app.viewmodel

import app.datastore.PlayConfig
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.db.entity.Music
import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class OrderMusicByFavoriteCoroutine(
    private val model: GroupDetailNormalModel,
    private val musicList: List<Music>,
    private val order: SortOrder
) {

    suspend fun run() {
        withContext(Dispatchers.Default) {
            SortFavoriteWeightCoroutine(model, musicList, order).run()
        }
    }

    class SortFavoriteWeightCoroutine(
        private val model: GroupDetailNormalModel,
        private val musicList: List<Music>,
        private val order: SortOrder
    ) {

        suspend fun run() {
            val mutex = model.sortMutex
            mutex.withLock {
                if (order == SortOrder.ASC) {
                    Collections.sort(musicList, FavoriteWeightAscComparator())
                } else if (order == SortOrder.DESC) {
                    Collections.sort(musicList, FavoriteWeightDescComparator())
                }
            }
            // The post happens after the lock is released and sends a copy, so observers do not
            // hold the list that later sorts reorder.
            model.musicLiveData.postValue(musicList.toList())
            // nextOrder is replaced by an OrderInfo carrying only the weight order, even when the
            // order was neither ASC nor DESC and no sort ran.
            PlayConfig.nextOrder = OrderInfo(weight = order)
        }

        class FavoriteWeightAscComparator : Comparator<Music> {
            override fun compare(first: Music?, second: Music?): Int {
                // Weights 3 and 5 give -2, so the track weighted 3 comes first. Nulls compare
                // equal.
                return if (first == null || second == null) 0
                else first.favoriteWeightOrder - second.favoriteWeightOrder
            }
        }

        class FavoriteWeightDescComparator : Comparator<Music> {
            override fun compare(first: Music?, second: Music?): Int {
                // The operands are swapped, so weights 3 and 5 give 2 and the track weighted 5
                // comes first.
                return if (first == null || second == null) 0
                else second.favoriteWeightOrder - first.favoriteWeightOrder
            }
        }
    }

}
