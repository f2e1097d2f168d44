/*
 * Builds a MusicInf for the trim screen from a Music and publishes it through the view model's
 * currentMusic. It posts null when the context or the music is missing. It derives an output name
 * stamped with the current date. When copyToCache is set, it copies the source URI into an app
 * cache folder and points the path at the copy only if the copy succeeded.
 */
package app.viewmodel

import android.content.Context
import app.fileutil.TimeFormatUtils
import app.media.AppContextHolder
import app.media.FileUtils
import app.music.repository.CopyUriToFile
import com.music.player.mvvm.model.bean.MusicInf
import com.music.player.mvvm.model.db.entity.Music
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class MusicTrimTransformCoroutine(
    private val context: Context?,
    private val music: Music?,
    private val copyToCache: Boolean,
    private val viewModel: MusicTrimViewModel
) {

    suspend operator fun invoke() {
        // Either missing input clears the current selection rather than throwing.
        if ((context == null) || (music == null)) {
            viewModel.currentMusic.setValue(null)
        } else {
            var fileName: String?
            val inf = MusicInf()
            inf.path = music.path
            // A null, empty or whitespace-only name falls back to a generated recording name that
            // includes the app name.
            if ((music.name.isNullOrBlank())) {
                val strRecord = "Record_Audio_%s_by_"
                val str2 = String.format(
                    strRecord + context.resources.getString(R.string.app_name),
                    TimeFormatUtils.formatDate(System.currentTimeMillis(), false)
                )
                fileName = str2 + ".mp3"
            } else {
                // For example, if the first part from splitFileName is "song", the name becomes
                // "song_" plus the formatted date plus ".mp3".
                fileName = FileUtils.splitFileName(music.name)[0] + "_" +
                        TimeFormatUtils.formatDate(System.currentTimeMillis(), false) + ".mp3"
            }
            inf.name = fileName
            inf.duration = music.duration
            // Without caching, the original path is published unchanged.
            if (!copyToCache) {
                viewModel.currentMusic.setValue(inf)
            } else {
                val tempDir = AppContextHolder.getAppContext().getExternalFilesDir("cache")
                    .toString() + File.separator + "copyTempFile" + File.separator
                val tmpFile = File(tempDir)
                if (!tmpFile.exists()) {
                    tmpFile.mkdirs()
                }
                // The copy keeps the track's original name, not the generated fileName.
                val newFilePath = "$tempDir${music.name}"
                // Only the copy moves to Dispatchers.IO; the other steps, including setValue, run
                // on the caller's dispatcher.
                val success = withContext(Dispatchers.IO) {
                    CopyUriToFile(
                        context,
                        music.uri,
                        newFilePath, null
                    ).invokeSuspend(Unit) as Boolean
                }
                // On a failed copy, inf keeps the original path and is still published.
                if (success) {
                    inf.path = newFilePath
                }
                viewModel.currentMusic.setValue(inf)
            }

        }
    }
}
