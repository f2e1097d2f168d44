/*
 * Downloads a lyrics page, extracts its lyric text and, on success, saves it as a UTF-8 file,
 * stores the path on the track's database record and posts it to the play-queue view model. The
 * fetch runs on the IO dispatcher through LyricScopeCoroutine, which awaits FetchLyricCoroutine;
 * any failure other than cancellation becomes null and leads to a failure toast. Whatever the
 * outcome, the shared DialogHelper.pendingDialog is cleared at the end. It is dismissed first only
 * when the activity is still alive and the dialog is showing.
 */
package app.viewmodel

import androidx.fragment.app.FragmentActivity
import app.dialog.DialogHelper
import app.media.DebugLog
import app.music.repository.RepositoryProvider
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.jsoup.Jsoup

class DownloadLyricCoroutine(
    private val lyricPath: String,
    private val music: Music?,
    private val viewModel: PlayQueueViewModel,
    private val activity: FragmentActivity,
    private val lyricUrl: String
) {

    suspend fun run() {
        val lyric = try {
            withContext(Dispatchers.IO) {
                LyricScopeCoroutine(lyricUrl).run(this)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
            null
        }

        // A null result means the page had no lyrics block or the fetch failed. In that case the file, the database
        // and the LiveData are left untouched.
        if (lyric == null) {
            app.media.ToastUtils.showToast(R.string.str_failed_to_download_lyric)
        } else {
            val bytes = lyric.toByteArray(Charsets.UTF_8)
            app.media.FileUtils.saveBytes(lyricPath, bytes)
            // Without a Music record, only the file and the LiveData are updated.
            if (music != null) {
                val repository = RepositoryProvider.getRepository()
                music.lyricPath = lyricPath
                repository.updateMusic(music)
            }

            viewModel.lyricPath.postValue(lyricPath)
        }

        val dialog = DialogHelper.pendingDialog

        // pendingDialog is set to null on both branches, so a later run never sees this dialog. An
        // error while dismissing is only logged.
        if (!activity.isDestroyed && !activity.isFinishing && dialog != null && dialog.isShowing) {
            try {
                DialogHelper.pendingDialog?.dismiss()
            } catch (e: Exception) {
                DebugLog.logInfo(e.message)
            }
            DialogHelper.pendingDialog = null
        } else {
            DialogHelper.pendingDialog = null
        }

    }

    class LyricScopeCoroutine(private val lyricUrl: String) {
        suspend fun run(scope: CoroutineScope): String? {
            // The result and any exception from the fetch surface at await, so the caller's
            // try/catch sees them.
            return scope.async {
                FetchLyricCoroutine(lyricUrl).run()
            }.await()
        }

        class FetchLyricCoroutine(private val lyricUrl: String) {
            suspend fun run(): String? {
                // Returns null when the page has no div.lyrics_details or that div has no span.
                // Jsoup's text() joins the span into one whitespace-normalised line, and the
                // replace then breaks it before each bracket. For example, "[00:01]a [00:02]b"
                // becomes "\r\n[00:01]a \r\n[00:02]b", which starts with a line break.
                val response = Jsoup.connect(lyricUrl)
                // With HTTP errors ignored, an error status does not throw; its page is parsed and
                // searched like any other.
                response.request().ignoreHttpErrors(true)
                val doc = response.get()
                val lyricElement = doc.selectFirst("div.lyrics_details") ?: return null
                val lyric = lyricElement.selectFirst("span") ?: return null

                DebugLog.logDebug("lyric:  ${lyric.text()}")
                // Put each timestamped line on its own line
                return lyric.text().replace("[", "\r\n[")
            }
        }
    }

}
