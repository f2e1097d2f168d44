/*
 * Reads a lyric file on the IO dispatcher and posts its text, plus a flag that is true only when
 * every line looks like a timed lyric line. The file is read twice: first in 1 KB chunks to detect
 * its charset, then line by line in that charset to build the text and classify each line.
 */
package app.viewmodel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import org.mozilla.universalchardet.UniversalDetector

suspend fun LyricEditViewModel.loadLyric(path: String) {
    withContext(Dispatchers.IO) {
        val file = File(path)
        // A missing file clears both outputs: empty text and a false synced flag.
        if (!file.exists()) {
            lyricText.postValue("")
            lyricSynced.postValue(false)
            return@withContext
        }
        // Files of 50,000 bytes or more produce empty text and leave lyricSynced unchanged.
        if (file.length() >= 50_000) {
            lyricText.postValue("")
            return@withContext
        }
        val inputStream = FileInputStream(file)
        val buf = ByteArray(1024)
        val detector = UniversalDetector(null)
        var len: Int
        // Feeds 1 KB chunks until end of file or until the detector is done.
        while (inputStream.read(buf).also { len = it } > 0 && !detector.isDone) {
            detector.handleData(buf, 0, len)
        }
        detector.dataEnd()
        inputStream.close()

        // A second stream is opened because detection already consumed the first one, so reading
        // starts again at byte zero.
        val inputStream1 = FileInputStream(path)
        try {
        // Falls back to UTF-8 when no charset was detected.
        val ins = InputStreamReader(inputStream1, detector.detectedCharset ?: "UTF-8")
        val reader = BufferedReader(ins)
        val sb = StringBuilder()
        var line: String? = reader.readLine()
        // This only ever flips from true to false, so the flag is true only if all lines passed; a
        // file with no lines at all also posts true.
        var isLrc = true
        while (line != null) {
            sb.appendLine(line) // 添加到result字符串后面，再加一个换行符
            if (isLrc) {
                // Blank lines always pass; any other line passes if timeTagPattern matches
                // anywhere, or if a ']' appears after index 0 and timeStampPattern matches.
                val isMetaTag = if (line == "") {
                    true
                } else {
                    val lineRightPos = line.indexOf("]") // 第一个]位置
                    timeTagPattern.containsMatchIn(line) || (lineRightPos > 0 && timeStampPattern.containsMatchIn(line))
                }
                if (!isMetaTag) {
                    isLrc = false
                }
            }
            line = reader.readLine()
        }
        lyricSynced.postValue(isLrc)
        lyricText.postValue(sb.toString())
        // The detector is reset only after its detected charset has been used to open the reader.
        detector.reset()
        reader.close()
        inputStream1.close()
        ins.close()
        } finally {
            inputStream1.close()
        }
    }
}
