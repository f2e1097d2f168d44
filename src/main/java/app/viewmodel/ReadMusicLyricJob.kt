/*
 * Uses an existing lyric file: it passes filePath to lyricsName, then stores it as lyricPath on
 * the track if one is given.
 */
package app.viewmodel

import com.music.player.mvvm.model.db.entity.Music
import app.data.repo.DaoProvider

class ReadMusicLyricJob(private val viewModel: PlayQueueViewModel, private val filePath: String, private val music: Music?) {
    suspend fun run() {
        viewModel.lyricsName.l(filePath)
        music?.let { DaoProvider.getAlbumDao().updateMusic(it.apply { lyricPath = filePath }) }
    }
}
