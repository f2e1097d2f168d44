/*
 * Fetches a lyric page inside withContext(qd.r0_2.c) and extracts text from div.lyrics_details. On
 * success the text is saved to filePath, recorded on the track and passed to lyricsName; otherwise
 * a toast reports failure. Either way the shared more-dialog is closed afterwards.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import com.music.player.mvvm.model.db.entity.Music
import app.ads2.MusicDialogs
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import java.io.IOException
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.data.repo.DaoProvider
import app.media.FileUtils
import app.util.LogUtils
import app.media.ToastUtils

class DownloadMusicLyricJob(private val viewModel: PlayQueueViewModel, private val lyricUrl: String, private val filePath: String, private val music: Music?, private val activity: FragmentActivity) {
    suspend fun run() {
        val content = withContext(qd.r0_2.c) {
            async {
                val connection = se.c_2.a(lyricUrl) as te.c_2
                // sets an option on the connection's request before fetching
                (connection.a as te.c_2.c_3).j = true
                val doc = try {
                    connection.b()
                } catch (e: IOException) {
                    LogUtils.logDebug(e.message)
                    // A failed fetch yields null content, which leads to the failure toast instead
                    // of an exception.
                    return@async null
                }
                // A null div lookup yields null content. Each "[" gets a line break before it, so
                // "[00:01]a[00:05]b" becomes "\r\n[00:01]a\r\n[00:05]b".
                doc.S("div.lyrics_details")?.run {
                    S("span").run {
                        LogUtils.logInfo("lyric:  ${T()}")
                        T().replace("[", "\r\n[")
                    }
                }
            }.await()
        }
        if (content == null) {
            ToastUtils.showToast(R.string.str_failed_to_download_lyric)
        } else {
            FileUtils.saveBytes(filePath, content.toByteArray(Charsets.UTF_8))
            music?.let { DaoProvider.getAlbumDao().updateMusic(it.apply { lyricPath = filePath }) }
            viewModel.lyricsName.l(filePath)
        }
        MusicDialogs.moreDialog.let {
            // Dismiss only while the activity is alive and the dialog is showing; the static
            // reference is cleared in both branches.
            if ((activity.isDestroyed || activity.isFinishing).not() && it != null && it.isShowing) {
                try {
                    MusicDialogs.moreDialog?.dismiss()
                } catch (e: Exception) {
                    LogUtils.logDebug(e.message)
                }
                MusicDialogs.moreDialog = null
            } else {
                MusicDialogs.moreDialog = null
            }
        }
    }
}
