/*
 * Saves a search result as a local music entry and queues it for playback at the given position.
 * If a row with the same video id already exists, that row is queued at once. Otherwise a file
 * path under a fixed subfolder of the external Music directory is built and checked, then the
 * entry is inserted through the view model's repository and read back. Finally the refreshed music
 * list is posted and a QueueItem event goes out on EventBus.
 */
package app.viewmodel

import android.os.Environment
import app.prefs.QueueItem
import app.util.LogUtils
import app.media.StringResources
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.db.MusicDaoImpl
import com.music.player.ui.model.MusicSearchResult
import org.greenrobot.eventbus.EventBus
import java.io.File

class AddMusicNetAction(
    private val viewModel: MusicViewModel,
    private val searchResult: MusicSearchResult,
    private val position: Int
) {

    suspend operator fun invoke() {
        // check existing music
        val music = (viewModel.repository.dao as MusicDaoImpl).findByVideoId(searchResult.videoId)
        LogUtils.logInfo("addMusicNet", music)

        if (music != null) {
            // already saved: queue it right away
            EventBus.getDefault().post(QueueItem(position, music))
            return
        }

        LogUtils.logInfo("addMusicNet", searchResult.musicUrl)

        // This rewrites the name on the shared search result itself, so every holder sees the
        // suffix: "song" becomes "song.mp3", while "a.mp3" is left as is.
        if (searchResult.name.endsWith(".mp3").not())
            searchResult.name = searchResult.name.plus(".mp3")

        val musicArtist =
            if (searchResult.artist.isNullOrEmpty()) StringResources.getString3(2131820940) else searchResult.artist
        val musicAlbum =
            if (searchResult.artist.isNullOrEmpty()) StringResources.getString3(2131820939) else searchResult.artist
        val musicDir =
            StringBuilder()
                .append(Environment.getExternalStorageDirectory().absolutePath)
                .append(File.separator)
                .append(Environment.DIRECTORY_MUSIC)
                .append(File.separator)
                .append("POPlayer").toString()
        val musicPath =
            StringBuilder()
                .append(musicDir)
                .append(File.separator)
                .append(searchResult.name).toString()

        // the file must stay inside the music folder
        if (!isInsideDir(musicDir, musicPath)) {
            // A rejected name ends the action with nothing inserted and no event posted.
            LogUtils.logInfo("addMusicNet", searchResult.name)
            return
        }

        // create music in database
        val newMusic = Music(
            searchResult.musicUrl,
            musicPath,
            "POPlayer",
            searchResult.name,
            musicAlbum,
            searchResult.thumbnailUrl,
            musicArtist,
            searchResult.mimeType,
            searchResult.duration,
            System.currentTimeMillis(),
            searchResult.videoId,
            searchResult.source.ordinal
        )

        viewModel.repository.insert(newMusic)

        // Reading back by video id makes the queued item the stored row rather than newMusic; if
        // the lookup finds nothing, no list refresh or event happens.
        val savedMusic = (viewModel.repository.dao as MusicDaoImpl).findByVideoId(searchResult.videoId)
        if (savedMusic == null) {
            return
        }

        viewModel.repository.clear()
        viewModel.musicList.postValue(viewModel.repository.getMusics())
        EventBus.getDefault().post(QueueItem(position, savedMusic))
    }

    /**
     * Canonical paths resolve ".." and symbolic links before comparing, and the added separator
     * matters: a name like "../x.mp3", a sibling folder sharing the prefix, or the folder itself
     * all fail.
     */
    private fun isInsideDir(dir: String, path: String): Boolean {
        val base = File(dir).canonicalPath
        val target = File(path).canonicalPath
        return target.startsWith(base + File.separator)
    }
}
