package app.viewmodel

import com.music.player.mvvm.viewmodel.LyricEditViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import ub.c_2

suspend fun LyricEditViewModel.loadLyric(path: String) {
    withContext(Dispatchers.IO) {
        val file = File(path)
        if (!file.exists()) {
            lyricText.postValue("")
            hasLyrics.postValue(false)
            return@withContext
        }
        // Files of 50,000 bytes or more produce empty text and leave hasLyrics unchanged.
        if (file.length() >= 50_000) {
            lyricText.postValue("")
            return@withContext
        }
        val inputStream = FileInputStream(file)
        val buf = ByteArray(1024)
        val detector = c_2(null)
        var len: Int
        // Feeds 1 KB chunks until end of file or until detector.b turns true.
        while (inputStream.read(buf).also { len = it } > 0 && !detector.b) {
            detector.b(buf, 0, len)
        }
        detector.a()
        inputStream.close()

        // The first stream is already consumed, so the file is opened again to decode it.
        val inputStream1 = FileInputStream(path)
        // Falls back to UTF-8 when detector.f is null.
        val ins = InputStreamReader(inputStream1, detector.f ?: "UTF-8")
        val reader = BufferedReader(ins)
        val sb = StringBuilder()
        var line: String? = reader.readLine()
        // Stays true only while every line is empty or matches a tag pattern. After the first
        // other line it stays false, but later lines are still appended.
        var isLrc = true
        while (line != null) {
            sb.appendLine(line) // 添加到result字符串后面，再加一个换行符
            if (isLrc) {
                val isMetaTag = if (line == "") {
                    true
                } else {
                    val lineRightPos = line.indexOf("]") // 第一个]位置
                    metaTagRegex.a(line) || (lineRightPos > 0 && timeTagRegex.a(line))
                }
                if (!isMetaTag) {
                    isLrc = false
                }
            }
            line = reader.readLine()
        }
        hasLyrics.postValue(isLrc)
        lyricText.postValue(sb.toString())
        detector.c()
        reader.close()
        inputStream1.close()
        ins.close()
    }
}
