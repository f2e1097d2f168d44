package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.music.repository.FavoriteRepository
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.MyFavorite
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class MyFavoriteViewModel : BaseViewModel() {
    val mutex = favoritesMutex
    var favoriteRepository: FavoriteRepository = RepositoryProvider.getFavoriteRepository()
    var favoritesLiveData = MutableLiveData<List<Music>>()

    /**
     * Loads the top favorites on IO when the view model is created. Until this finishes, the
     * shared list holds whatever was there before.
     */
    init {
        // 默认的错误与完成回调均为空操作
        val onError: (Throwable) -> Unit = {}
        val onComplete: () -> Unit = {}
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> onError(throwable) }) {
            try {
                withContext(Dispatchers.IO) {
                    val list: List<MyFavorite> = favoriteRepository.loadTopFavorites()
                    // Clear and refill under the lock, so readers holding the shared mutex
                    // see the whole list or none of it.
                    mutex.withLock {
                        favorites.clear()
                        favorites.addAll(list)
                    }
                }
            } finally {
                // Runs on success, failure or cancellation.
                onComplete()
            }
        }
    }

    /**
     * Blocks the calling thread while waiting for the lock. Returns false for every id until the
     * list has been filled.
     */
    fun isItemFavorite(musicId: Long): Boolean {

        // 在互斥锁保护下查询收藏列表，阻塞当前线程直到得到结果。
        val isFavorite = runBlocking {
            mutex.withLock {
                favorites.firstOrNull {
                    it.musicId == musicId
                } != null
            }
        }
        return isFavorite
    }

    /** The name the player service uses for isItemFavorite. */
    fun isFavorite(musicId: Long): Boolean = isItemFavorite(musicId)

    /** Stores or removes the favourite and updates the shared list. */
    fun setFavorite(isFavorite: Boolean, musicId: Long) {
        viewModelScope.launch {
            switchFavoriteCoroutine(isFavorite, musicId)
        }
    }

    companion object {
        /**
         * Shared by all instances, so each new view model's load replaces the list older ones
         * read.
         */
        var favorites: MutableList<MyFavorite> = mutableListOf()

        /** Guards [favorites] across all instances. */
        private val favoritesMutex = Mutex()
    }

}
