/*
 * Adds a lyric display to the base play widget for the TYPE3 layout. Each updatePlay reads the
 * current track's lyric file and parses LRC-style lines into a LyricInfo. getCurrentLyric then
 * returns the lines near a playback time. The parsed lyrics, the rolling window of shown chunks
 * and the last loaded path live in the companion object, so every instance shares them. Lyric text
 * appears only after updatePlay has loaded a file.
 */
package com.music.player.provider

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import com.music.player.data.ItemType
import com.music.player.mvvm.model.db.entity.Music
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList

class PlayWidget3Provider : PlayWidgetProvider() {

    companion object {
        /**
         * Set to the number of parsed timed lines, and reset to 0 when the lyric file is missing.
         */
        var mLineCount = 0
        /**
         * Rolling window of distinct lyric chunks, trimmed to the newest six and cleared when the
         * lyric path changes or the file is missing.
         */
        var mLyrics: MutableList<String> = ArrayList()
        var mLyricInfo: LyricInfo? = null
        /**
         * Path of the last loaded lyric file, compared in updatePlay to decide whether the window
         * must be cleared.
         */
        private var mLyricPath: String? = null
    }

    /**
     * 歌词信息。
     */
    class LineInfo {
        /** 该句歌词开始时间，以毫秒为单位。  */
        var start: Long = 0

        /** 该句歌词的内容。  */
        var content: String? = null
    }

    class LyricInfo {
        var songTitle: String? = null
        var songArtist: String? = null
        var songAlbum: String? = null
        var songOffset: Long = 0
        var songLines: MutableList<LineInfo>? = null
    }


    override fun getWidgetType(): ItemType? {
        return ItemType.TYPE3
    }

    override fun getRemoteViewId(context: Context): Int {
        return R.layout.view_widget3
    }



    private fun analyzeLyric(lyricInfo: LyricInfo, line: String?) {
        if (line == null) {
            return
        }
        // A line with no "]", or with "]" as its first character, is ignored.
        val endOfTag = line.indexOf("]")
        if (endOfTag <= 0) {
            return
        }
        if (line.startsWith("[offset:")) {
            // For "[offset:500]", endOfTag is 11 and substring(8, 11) gives "500"; a non-numeric
            // value keeps the previous offset.
            val offset = line.substring(8, endOfTag).trim { it <= ' ' }.toLongOrNull() ?: lyricInfo.songOffset
            lyricInfo.songOffset = offset
        } else if (line.startsWith("[ti:")) {
            val title = line.substring(4, endOfTag).trim { it <= ' ' }
            lyricInfo.songTitle = title
        } else if (line.startsWith("[ar:")) {
            val artist = line.substring(4, endOfTag).trim { it <= ' ' }
            lyricInfo.songArtist = artist
        } else if (line.startsWith("[al:")) {
            val album = line.substring(4, endOfTag).trim { it <= ' ' }
            lyricInfo.songAlbum = album
        } else if (line.startsWith("[by:")) {
            // 作者，暂不支持
        } else if (endOfTag >= 9) {
            // A timed line needs its "]" at index 9 or later so the fixed positions read by
            // measureStartTimeMillis exist, and it is kept only if the trimmed line is longer than
            // the tag.
            val realLyric = line.trim { it <= ' ' }
            if (realLyric.length > endOfTag + 1) {
                val lineInfo = LineInfo()
                // Text starts right after the closing bracket of the time tag.
                lineInfo.content = line.substring(endOfTag + 1, line.length)
                val startTime = line.substring(0, endOfTag)
                var startMillis: Long
                try {
                    // A malformed time tag does not drop the line; it starts at 0 instead.
                    startMillis = measureStartTimeMillis(startTime)
                } catch (e: Exception) {
                    startMillis = 0
                }
                lineInfo.start = startMillis
                // songLines is non-null here because setupLyricResource creates it before parsing.
                lyricInfo.songLines!!.add(lineInfo)
            }
        }
    }

    /**
     * Minutes must be exactly two digits and hundredths are scaled by 10, so a tag like
     * "[123:45.67]" yields wrong digits or throws, which the caller turns into 0.
     */
    private fun measureStartTimeMillis(startTime: String): Long {
        // Fields are read at fixed positions, so "[01:23.45]" gives 60000 + 23000 + 450 = 83450.
        val minuteString = startTime.substring(1, 3)
        val minute = minuteString.toLong()
        val secondString = startTime.substring(4, 6)
        val second = secondString.toLong()
        val thousandthString = startTime.substring(7, 9)
        val thousandth = thousandthString.toLong() * 10
        val millisPerSecond: Long = 1000
        return minute * 60 * millisPerSecond + (second * millisPerSecond + thousandth)
    }

    /**
     * 启用新歌词，直接传入歌词文本的输入流对象。
     * 每一句歌词信息都会封装到[LineInfo]对象中。
     *
     * @param in           歌词输入流。
     * @param encodingName 歌词编码名称。
     */
    private fun setupLyricResource(`in`: InputStream?, encodingName: String) {
        // A null stream changes nothing, leaving the previous lyrics in place.
        if (`in` != null) {
            try {
                //解析新的歌词资源
                val lyricInfo = LyricInfo()
                lyricInfo.songLines = ArrayList()
                val inputReader = InputStreamReader(`in`, encodingName)
                val bufferedReader = BufferedReader(inputReader)
                var line: String? = null
                while (bufferedReader.readLine().also { line = it } != null) {
                    analyzeLyric(lyricInfo, line)
                }
                bufferedReader.close()
                `in`.close()
                inputReader.close()
                // The shared state is replaced only after the whole file is parsed, so an
                // IOException mid-read keeps the old lyrics.
                mLyricInfo = lyricInfo
                mLineCount = lyricInfo.songLines!!.size
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    `in`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun getCurrentLyric(time: Long): String {
        var lyrics = ""
        if (mLyricInfo == null || mLyricInfo!!.songLines.isNullOrEmpty()) {
            return ""
        }
        for (info in mLyricInfo!!.songLines!!) {
            // Lines within 2000 ms either side are joined, each ending in a newline; at time 10000
            // starts from 8000 to 12000 match, and no match gives an empty chunk.
            if (info.start >= time - 2000 && info.start <= time + 2000) {
                val sb = StringBuilder()
                sb.append(lyrics).append(info.content).append("\n")
                lyrics = sb.toString()
            }
        }

        // Skipping duplicates keeps repeated calls at the same position from growing the window.
        if (!mLyrics.contains(lyrics)) {
            mLyrics.add(lyrics)
        }
        //只保留最后6条
        if (mLyrics.size > 6) {
            // With seven chunks start is 1, so only the oldest chunk is removed.
            val start = Math.max(0, mLyrics.size - 6)
            mLyrics.subList(0, start).clear()
        }
        val builder = StringBuilder()
        for (lyric in mLyrics) {
            builder.append(lyric)
        }
        // Chunks are joined oldest first.
        return builder.toString()
    }

    override fun updatePlay(
        context: Context,
        appMgr: AppWidgetManager,
        views: RemoteViews,
        appWidgetId: Int,
        music: Music?
    ) {
        // The base update always runs, even when music is null.
        super.updatePlay(context, appMgr, views, appWidgetId, music)
        if (music == null) {
            return
        }

        val lyricFullPath: String = music.lyricPath
        val file = File(lyricFullPath)
        if (file.exists()) {
            //设置歌词显示
            if (lyricFullPath != mLyricPath) {
                // A new path starts a fresh window so lines from the previous song are not shown.
                mLyrics.clear()
            }
            mLyricPath = lyricFullPath
            // The file is parsed again on every update, even when the path has not changed.
            setupLyricResource(FileInputStream(file), "utf-8")
        } else {
            // A missing file clears the parsed lyrics and the window, but mLyricPath keeps its old
            // value.
            mLyricInfo = null
            mLineCount = 0
            mLyrics.clear()
        }
    }
}
