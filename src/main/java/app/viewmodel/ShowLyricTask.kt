/*
 * Loads lyric text for a MusicLyric and shows it in a TextView. Net lyrics are fetched from the
 * lyric's url. Local lyrics are read from a file after a first pass over it picks the encoding.
 * Both loads run on the IO dispatcher, and every line goes through RequestManager.parseLrcLine,
 * with blank results dropped. The text view is then set back in the caller's context.
 */
package app.viewmodel

import android.widget.TextView
import app.media.DebugLog
import com.music.player.mvvm.model.bean.MusicLyric
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.RequestManager
import sources.LyricSource
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

class ShowLyricTask(
    private val mLyric: MusicLyric,
    private val mTextView: TextView
) {
    /**
     * Does nothing when the source is neither NET nor LOCAL, or when its url or path is null.
     */
    suspend fun showLyric() {
        if (mLyric.source == LyricSource.NET) {
            val url = mLyric.url ?: return
            val text = withContext(Dispatchers.IO) { fetchLyric(url) }
            mTextView.text = text
        } else if (mLyric.source == LyricSource.LOCAL) {
            val path = mLyric.path ?: return
            val text = withContext(Dispatchers.IO) { readLocalLyric(path) }
            mTextView.text = text
        }
    }

    private fun fetchLyric(url: String): String {
        val conn = ob.c_2.a(url) as pb.c_2
        // switch on a flag of the connection's request before fetching
        (conn.a as pb.c_2.c_3).j = true
        val doc = conn.b()
        val str = doc.M("div.lyrics_details")?.let {
            val span = it.M("span")
            DebugLog.logDebug("lyric:  ${span.N()}")
            // Puts each '[' at the start of a new line, so that parseLyric's split on newline
            // handles one bracketed part per line.
            span.N().replace("[", "\r\n[")
        }
        return parseLyric(str)
    }

    private fun parseLyric(lrcText: String?): String {
        // A null input yields an empty string.
        lrcText ?: return ""
        val lines = lrcText.split("\n")
        if (lines.isEmpty()) {
            return lrcText;
        }
        val builder = StringBuilder()
        lines.forEach {
            val line = RequestManager.parseLrcLine(it)
            if (line.isNotBlank()) {
                builder.append(line)
                builder.append("\n")
            }
        }
        return builder.toString()
    }

    /**
     * A path that does not exist gives an empty string.
     */
    private fun readLocalLyric(path: String): String {
        val file = File(path)
        if (!file.exists()) {
            return ""
        }
        val fileInputStream: FileInputStream = FileInputStream(file)
        val cbuf = ByteArray(1024)
        val detector: ub.c_2 = ub.c_2(null)
        var len: Int
        // Feeds the file to the detector in 1024-byte chunks until the stream ends or the
        // detector's b flag is set.
        while (fileInputStream.read(cbuf).also { len = it } > 0 && !detector.b) {
            detector.b(cbuf, 0, len)
        }
        detector.a()
        fileInputStream.close()

        // The file is opened a second time because the first stream was consumed during detection.
        val fis2: FileInputStream = FileInputStream(path)
        try {
        // Decodes with detector.f when it is non-null, otherwise with UTF-8.
        val isr: InputStreamReader = InputStreamReader(
            fis2,
            if (detector.f != null) detector.f else "UTF-8"
        )
        val reader = BufferedReader(isr)
        var line: String?
        val builder = StringBuilder()
        while (reader.readLine().also { line = it } != null) {
            val lyricLine = RequestManager.parseLrcLine(line!!)
            if (lyricLine.isNotBlank()) {
                builder.append(lyricLine)
                builder.append("\n")
            }
        }
        detector.c()
        reader.close()
        fis2.close()
        isr.close();
        return builder.toString()
        } finally {
            fis2.close()
        }
    }
}
