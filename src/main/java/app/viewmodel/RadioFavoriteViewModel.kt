/*
 * Keeps a list of favorite radio stations and tracks in LiveData, backed by repository records
 * that are matched by uuid. Each method that changes favorites does its repository work on the IO
 * dispatcher, posts the resulting list, and usually starts the player service with the TO_FAVORITE
 * action, the uuid and the new liked state. Tracks are stored as RadioItem records with their
 * videoId as uuid, so stations and tracks share one store and one lookup. isFavorite reads only
 * the last posted list, so it returns false until one of the changing methods has posted.
 */
package app.viewmodel

import app.billing.log.PlayerUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.music.repository.RepositoryProvider
import app.music.repository.RadioRepository
import app.viewmodel.launch.launch
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.RadioItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

class RadioFavoriteViewModel : BaseViewModel() {
    val repository: RadioRepository

    /**
     * Holds the last list posted by any method below; it stays null until the first post.
     */
    val favorites = MutableLiveData<MutableList<RadioItem>>()

    val mutex = Mutex()

    init {
        repository = RepositoryProvider.getRadioRepository()
        RepositoryProvider.initialize()
    }

    /**
     * Checks in memory only, without a repository query; a track counts when its videoId is
     * passed, because tracks are stored under that uuid.
     */
    fun isFavorite(uuid: String?): Boolean {
        if (uuid.isNullOrEmpty()) return false
        val currentList = favorites.value ?: return false
        return currentList.any { r -> r.uuid == uuid }
    }

    /**
     * A null activity makes the whole call a no-op, including the repository write, because the
     * service cannot be started without it.
     */
    fun addRadioFavorite(activity: FragmentActivity?, radio: RadioItem) {
        if (activity == null) return
        launch(block = {
            withContext(Dispatchers.IO) {
                val currentList = repository.getRadioItems()
                val index = currentList.firstOrNull { r -> r.uuid == radio.uuid }
                // Every stored favorite is shown as liked
                currentList.forEach { r -> r.isLike = true }
                // If the station is already stored, the refreshed list is posted but nothing is
                // inserted and the service is not notified.
                if (index != null) {
                    index.isLike = true
                    favorites.postValue(currentList)
                    return@withContext
                }
                repository.insertRadioItem(radio)
                radio.isLike = true
                currentList.add(radio)
                favorites.postValue(currentList)
                // NORMAL_VALUE2 carries the new liked state: true after an add, false after a
                // removal.
                PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_FAVORITE") {
                    it.putExtra("RADIO_UUID", radio.uuid)
                    it.putExtra("IS_CHANGED", true)
                    it.putExtra("NORMAL_VALUE2", true)
                }
            }
        })
    }

    fun removeRadioFavorite(activity: FragmentActivity?, radioItem: RadioItem) {
        if (activity == null) return
        launch(block = {
            withContext(Dispatchers.IO) {
                radioItem.isLike = false
                // The item is deleted before the list is reloaded, so the posted list no longer
                // contains it.
                repository.deleteRadioItem(radioItem.uuid)
                val currentList = repository.getRadioItems()
                currentList.forEach { r -> r.isLike = true }
                favorites.postValue(currentList)
                PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_FAVORITE") {
                    it.putExtra("RADIO_UUID", radioItem.uuid)
                    it.putExtra("IS_CHANGED", true)
                    it.putExtra("NORMAL_VALUE2", false)
                }
            }
        })
    }

    /**
     * Toggles a track: a stored videoId is removed and a missing one is added, and song.isFavorite
     * is set to the new state in both branches.
     */
    fun switchFavorite(activity: FragmentActivity?, music: Music?, sendIntent: Boolean) {
        val song = music ?: return
        launch(block = {
            withContext(Dispatchers.IO) {
                val currentList = repository.getRadioItems()
                val index = currentList.firstOrNull { r -> r.uuid == song.videoId }
                if (index != null) {
                    song.isFavorite = false
                    repository.deleteRadioItem(song.videoId)
                    // The in-memory list is edited instead of reloaded; for example, with stored
                    // uuids [a, b] and videoId b, index 1 is removed and [a] is posted.
                    val found = currentList.indexOfFirst { r -> r.uuid == song.videoId }
                    if (found >= 0) {
                        currentList.removeAt(found)
                    }
                } else {
                    // The track is stored as a RadioItem keyed by videoId, with createTime holding
                    // the creation time in milliseconds.
                    val item = RadioItem(
                        name = song.name,
                        desc = song.artist,
                        thumbnailUrl = song.albumUri,
                        musicUrl = song.uri,
                        uuid = song.videoId,
                        createTime = System.currentTimeMillis()
                    )
                    item.isLike = true
                    song.isFavorite = true
                    repository.insertRadioItem(item)
                    currentList.add(item)
                }
                favorites.postValue(currentList)

                // The service is told only when the caller asks for it and an activity exists; the
                // repository and LiveData are updated either way.
                if (sendIntent && activity != null) {
                    PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_FAVORITE") {
                        it.putExtra("RADIO_UUID", song.videoId)
                        it.putExtra("IS_CHANGED", true)
                        // This is read after the branch above has set it, so it is false after a
                        // removal and true after an add.
                        it.putExtra("NORMAL_VALUE2", song.isFavorite)
                    }
                }
            }
        })
    }

    fun addMusicFavorite(activity: FragmentActivity, music: Music?) {
        val song = music ?: return
        launch(block = {
            withContext(Dispatchers.IO) {
                val currentList = repository.getRadioItems()
                val index = currentList.firstOrNull { r -> r.uuid == song.videoId }
                currentList.forEach { r -> r.isLike = true }
                // An already stored track is marked as a favorite on the Music object, but nothing
                // is inserted and no service call is made.
                if (index != null) {
                    song.isFavorite = true
                    favorites.postValue(currentList)
                    return@withContext
                }
                song.isFavorite = true
                val item = RadioItem(
                    name = song.name,
                    desc = song.artist,
                    thumbnailUrl = song.albumUri,
                    musicUrl = song.uri,
                    uuid = song.videoId,
                    createTime = System.currentTimeMillis()
                )
                item.isLike = true
                currentList.add(item)
                // The list is posted before the insert completes, so observers can see the new
                // item before the repository holds it.
                favorites.postValue(currentList)
                repository.insertRadioItem(item)
                PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_FAVORITE") {
                    it.putExtra("RADIO_UUID", song.videoId)
                    it.putExtra("IS_CHANGED", true)
                    it.putExtra("NORMAL_VALUE2", true)
                }
            }
        })
    }

    fun removeMusicFavorite(activity: FragmentActivity, music: Music?) {
        val song = music ?: return
        // This method starts its coroutine directly in viewModelScope on IO instead of going
        // through the launch helper used by the other methods.
        viewModelScope.launch(Dispatchers.IO) {
            repository.deleteRadioItem(song.videoId)
            val currentList = repository.getRadioItems()
            song.isFavorite = false
            currentList.forEach { r -> r.isLike = true }
            favorites.postValue(currentList)
            PlayerUtils.startPlayerService(activity, "com.music.player.action.TO_FAVORITE") {
                it.putExtra("RADIO_UUID", song.videoId)
                it.putExtra("IS_CHANGED", true)
                it.putExtra("NORMAL_VALUE2", false)
            }
        }
    }
}
