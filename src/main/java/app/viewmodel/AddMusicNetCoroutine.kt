/*
 * Adds a network search result to the music library unless a track with the same video id is
 * already stored. The outer class can be passed straight to a coroutine launcher. It switches to
 * the IO dispatcher and hands the work to the inner class. If the track already exists, the inner
 * class announces it on the event bus. Otherwise it builds a Music entity, inserts it, reloads the
 * whole list and publishes it through the view model.
 */
package app.viewmodel

import app.media.DebugLog
import app.media.StringResources
import com.music.player.mvvm.model.bean.MusicSearchResult
import com.music.player.mvvm.model.db.entity.Music
import app.event.MusicInsertedEvent
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class AddMusicNetCoroutine(
    private val viewModel: MusicViewModel,
    private val searchResult: MusicSearchResult,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Satisfies the suspend-function type so the object can act as a launch block; the scope
     * argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope) = invoke()

    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            AddMusicNetInner(viewModel, searchResult).invoke()
        }
    }

    class AddMusicNetInner(
        private val viewModel: MusicViewModel,
        private val searchResult: MusicSearchResult
    ) {
        suspend fun invoke() {
            val music =
                viewModel.repository.musicListDao.getMusicByVideoId(searchResult.videoId)
            DebugLog.logDebug("addMusicNet", music)
            // A stored row for this video id is reused, so this path inserts nothing and only
            // emits the event.
            if (music != null) {
                EventBus.getDefault().post(MusicInsertedEvent(music))
            } else {
                DebugLog.logDebug("addMusicNet", searchResult.musicUrl)
                // The suffix is added only when missing, for example "Song" becomes "Song.mp3".
                // This changes the shared searchResult object itself.
                if (!searchResult.name.endsWith(".mp3")) {
                    searchResult.name = searchResult.name + ".mp3"
                }
                // When artist is null or empty, both the artist field and the field after the
                // thumbnail take localized placeholders; otherwise both take the artist.
                val music = Music(
                    searchResult.musicUrl,
                    "",
                    "POPlayer",
                    searchResult.name,
                    if (searchResult.artist.isNullOrEmpty()) StringResources.getString3(R.string.unknown_artist) else searchResult.artist!!,
                    searchResult.thumbnailUrl,
                    if (searchResult.artist.isNullOrEmpty()) StringResources.getString3(R.string.unknown_paper) else searchResult.artist!!,
                    searchResult.mimeType,
                    searchResult.duration,
                    System.currentTimeMillis(),
                    searchResult.videoId,
                    searchResult.source.ordinal
                )
                viewModel.repository.insert(music)
                // postValue is used because this runs on an IO thread rather than the main thread.
                val slist = viewModel.repository.getMusics()
                viewModel.musics.postValue(slist)

            }
        }

    }
}
