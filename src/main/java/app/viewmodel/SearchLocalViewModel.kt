/*
 * Builds search lists of music, albums and artists from the repository and publishes them, or
 * filtered copies with matches highlighted, through three LiveData fields. loadData rebuilds the
 * private lists and then, if a query is given, hands it to updateSearch. searchList scans one list
 * case-insensitively and posts only the items whose names contain the query. The private lists are
 * shared state: loadData clears and refills them, and searchList and updateSearch read them.
 */
package app.viewmodel

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.lifecycle.MutableLiveData
import app.music.repository.RepositoryProvider
import app.viewmodel.launch.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SearchLocalViewModel : BaseViewModel2() {
    private val repository = RepositoryProvider.getRepository()
    val musicResults = MutableLiveData<List<AlbumColorItem>>()
    val albumResults = MutableLiveData<List<AlbumColorItem>>()
    val playlistResults = MutableLiveData<List<AlbumColorItem>>()
    /**
     * These backing lists belong to this view model, and the LiveData fields may be given these
     * same instances rather than copies.
     */
    private val musicList = ArrayList<AlbumColorItem>()
    private val albumList = ArrayList<AlbumColorItem>()
    private val playlistList = ArrayList<AlbumColorItem>()
    /**
     * Guards the rebuilding of the album and artist lists and the searchList scans; the music list
     * is rebuilt under the repository's music lock instead.
     */
    private val mutex = Mutex()

    /** Runs safeBlock in viewModelScope; a failure is reported, not thrown. */
    private fun launchSafe(safeBlock: suspend CoroutineScope.() -> Unit) = launch(block = safeBlock)

    /**
     * A type of 0 loads music, 1 albums, 2 artists and -1 all three. Any other value loads nothing
     * but still applies a non-empty search.
     */
    fun loadData(type: Int, search: String?) {
        launchSafe(safeBlock = {
            if (type == 0 || type == -1) {
                // Tracks are fetched on the IO dispatcher before the repository lock is taken, so
                // the lock covers only the copy.
                val musics = withContext(Dispatchers.IO) { repository.getMusics() }

                repository.musicLock.withLock {
                    musicList.clear()
                    musics.forEach { item ->
                        item.name?.let { name ->
                            if (name.isNotEmpty() && item.sourceType == 0) {
                                musicList.add(
                                    AlbumColorItem(
                                        name, -1,
                                        item.albumUri,
                                        item.namePinyin,
                                        item,
                                        0,
                                        0
                                    )
                                )
                            }
                        }
                    }
                }
                // The backing list itself is posted, after the repository lock has been released.
                musicResults.postValue(musicList)
            } // 搜索音乐
            if (type == 1 || type == -1) {
                mutex.withLock {
                    albumList.clear()
                    // Album names must be non-empty, and a null pinyin becomes an empty string. A
                    // dataType of 1 marks albums, while 2 below marks artists.
                    repository.getAlbums()?.forEach { item ->
                        item.name?.let { name ->
                            if (name.isNotEmpty()) {
                                albumList.add(
                                    AlbumColorItem(
                                        name, item.count,
                                        item.albumUri,
                                        item.pinyin ?: "",
                                        null,
                                        1,
                                        0
                                    )
                                )
                            }
                        }
                    }
                    albumResults.postValue(albumList)
                }
            } // 搜索专辑
            if (type == 2 || type == -1) {
                mutex.withLock {
                    playlistList.clear()
                    // Artists fill the list that is reported through playlistResults.
                    repository.getArtists()?.forEach { item ->
                        item.name?.let { name ->
                            if (name.isNotEmpty()) {
                                playlistList.add(
                                    AlbumColorItem(
                                        name, item.count,
                                        item.albumUri,
                                        item.pinyin ?: "",
                                        null,
                                        2,
                                        0
                                    )
                                )
                            }
                        }
                    }
                    playlistResults.postValue(playlistList)
                }
            } // 搜索歌手
            if (!search.isNullOrEmpty()) {
                // With a limit of -1, updateSearch launches scans over the lists that were just
                // rebuilt and posts every match.
                updateSearch(search,-1)
            }
        })
    }

    /**
     * Highlights each case-insensitive occurrence of the search in every name of the list chosen
     * by type, then posts the matching items to that type's LiveData. A limit of -1 means no cap;
     * any other value stops the scan once that many matches are collected.
     */
    fun searchList(
        search: String?, type: Int,limit: Int
    ) {
        // An unknown type returns before anything is launched or posted.
        val list: List<AlbumColorItem>? = when (type) {
            0 -> musicList
            1 -> albumList
            2 -> playlistList
            else -> null
        }
        if (list == null) return

        launchSafe(safeBlock = {
            val availableList = mutableListOf<AlbumColorItem>()
            mutex.withLock {
                for (item in list) {
                    // Every stored item received a non-empty name in loadData.
                    val name = item.name!!
                    val builder = SpannableStringBuilder(name)
                    builder.clearSpans()

                    var fromIndex = 0
                    var hasResult = false
                    while (true) {
                        // For the name "La la" and the search "la", matches are found at 0 and
                        // then at 3, giving two spans.
                        val indexOfIgnoreCase = name.indexOf(
                            search!!,
                            fromIndex,
                            true
                        )
                        if (indexOfIgnoreCase < 0) break
                        // The span covers exactly the matched characters, and
                        // SPAN_EXCLUSIVE_INCLUSIVE extends it to text inserted at its end.
                        builder.setSpan(
                            ForegroundColorSpan(
                                Color.parseColor("#FFFF6259")
                            ),
                            indexOfIgnoreCase,
                            indexOfIgnoreCase + search.length,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                        // Moving past the match keeps matches from overlapping. The search must be
                        // non-empty, or fromIndex never advances.
                        fromIndex = indexOfIgnoreCase + search.length
                        hasResult = true
                    }

                    if (hasResult) {
                        // A fresh item is built so that the stored one keeps its plain name; only
                        // the copy receives the highlighted builder.
                        val albumColorItem = AlbumColorItem(
                            name,
                            item.itemCount,
                            item.albumUri,
                            item.namePinyin,
                            item.music,
                            item.dataType,
                            item.showType
                        )
                        albumColorItem.name = builder
                        availableList.add(albumColorItem)
                        // With a limit of 3, the loop breaks as soon as the third match is added.
                        if (limit!=-1 && availableList.size>=limit){
                            break
                        }
                    }
                }
            }

            when (type) {
                // An empty list is still posted, so a query with no matches clears that result.
                0 -> musicResults.postValue(availableList)
                1 -> albumResults.postValue(availableList)
                2 -> playlistResults.postValue(availableList)
            }
        })
    }

    fun updateSearch(search: String?,limit: Int) {
        // A null or empty query restores the unfiltered lists and skips any that are empty. A
        // limit other than -1 trims each list, so a limit of 5 on 3 albums posts all 3.
        if (search.isNullOrEmpty()) {
            if (limit!=-1){
                if (musicList.isNotEmpty()){
                    musicResults.postValue(musicList.subList(0,minOf(limit, musicList.size)))
                }
                if (albumList.isNotEmpty()){
                    albumResults.postValue(albumList.subList(0,minOf(limit, albumList.size)))
                }
                if (playlistList.isNotEmpty()){
                    playlistResults.postValue(playlistList.subList(0,minOf(limit, playlistList.size)))
                }
            }else{
                if (musicList.isNotEmpty()){
                    musicResults.postValue(musicList)
                }
                if (albumList.isNotEmpty()){
                    albumResults.postValue(albumList)
                }
                if (playlistList.isNotEmpty()){
                    playlistResults.postValue(playlistList)
                }
            }
        }else{
            // Each call launches its own coroutine, and their scans take the local mutex one at a
            // time.
            searchList(search,0,limit)
            searchList(search,1,limit)
            searchList(search,2,limit)
        }
    }
}
