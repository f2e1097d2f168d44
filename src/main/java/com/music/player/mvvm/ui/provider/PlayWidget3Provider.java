/*
 * Parses an LRC lyrics file for the playing track and serves a rolling block of lyric text to a
 * widget of type TYPE3. updatePlay resolves the track's lyric path and, when the file exists,
 * hands a stream to setupLyricResource. That method feeds each line to analyzeLyric and then
 * publishes the result into static fields. getCurrentLyric later reads those fields, picks the
 * lines timed near the playback position and appends them to a short history whose entries are
 * returned joined together. All state is static, so every instance and the Companion accessors
 * share one parsed file and one history.
 */
package com.music.player.mvvm.ui.provider;

import kotlin.text.StringsKt;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.music.player.mvvm.model.db.entity.Music;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import widget.WidgetType;

public final class PlayWidget3Provider extends PlayWidgetProvider{

    /**
     * History of lyric blocks built by getCurrentLyric, oldest first, capped at six entries and
     * cleared when a different lyric file is loaded or the file is missing.
     */
    private static List<String> mLyrics = new ArrayList<>();
    /**
     * Result of the last complete parse; left unchanged if reading fails partway, and null when
     * the current track has no lyric file.
     */
    private static LyricInfo mLyricInfo;
    /**
     * Number of timed lines in mLyricInfo, set together with it.
     */
    private static int mLineCount;
    /**
     * Path of the last file parsed, compared in updatePlay to tell a new track from a refresh of
     * the same one.
     */
    private static String mLyricPath;

    public static final Companion Companion = new Companion();

    /**
     * Publishes the parsed LyricInfo only after end of input, so an IOException mid-read leaves
     * the previous mLyricInfo and mLineCount in place; a null stream does nothing.
     */
    private final void setupLyricResource(InputStream instream, String charset) {
        BufferedReader br;
        if (instream != null) {
            try {
                LyricInfo info = new LyricInfo();
                // analyzeLyric appends to this list, so it must exist before the first line is
                // parsed.
                info.setSongLines(new ArrayList());
                InputStreamReader inputreader = new InputStreamReader(instream, charset);
                br = new BufferedReader(inputreader);
                String rLine = null;
                while (true) {
                    if ((rLine = br.readLine()) == null) {
                        br.close();
                        instream.close();
                        inputreader.close();
                        mLyricInfo = info;

                        List<LineInfo> songLines = info.getSongLines();

                        mLineCount = songLines.size();
                        break;
                    }
                    this.analyzeLyric(info, rLine);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closes again on every exit path, covering the exception case where the close
                    // calls above were skipped.
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Classifies one line by its first ']' as an offset tag, a ti, ar or al tag, the ignored by
     * tag, or a timed lyric line; lines with no ']' or starting with it, and other lines whose
     * first ']' sits before position 9, are dropped.
     */
    private final void analyzeLyric(LyricInfo info, String rLine) {
        if (rLine == null) return;
        int index = StringsKt.indexOf(rLine, "]", 0, false);
        if (index <= 0) return;
        if (StringsKt.startsWith(rLine, "[offset:", false)) {
            // The prefix contains no ']', so index is at least 8 and this substring cannot start
            // past its end.
            String offsetText = rLine.substring(8, index);
            int startIndex = 0;
            int endIndex = offsetText.length() - 1;
            boolean startFound = false;

            // trim characters <= ' ' from both ends
            while(true) {
                // First advances startIndex past blanks, then, once a non-blank is found, pulls
                // endIndex back past trailing blanks; the loop ends when the ends cross or both
                // sit on non-blank characters.
                int i;
                if (startIndex <= endIndex) {
                    if (!startFound) {
                        i = startIndex;
                    } else {
                        i = endIndex;
                    }

                    boolean isBlank = offsetText.charAt(i) <= 32;
                    if (!startFound) {
                        if (!isBlank) {
                            startFound = true;
                            continue;
                        }

                        ++startIndex;
                        continue;
                    }

                    if (isBlank) {
                        --endIndex;
                        continue;
                    }
                }

                // A non-numeric or empty offset keeps the offset already set.
                String str = offsetText.subSequence(startIndex, endIndex + 1).toString();
                try {
                    info.setSongOffset(Long.parseLong(str));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return;
            }
        }

        String tagText;
        String value;
        if (StringsKt.startsWith(rLine, "[ti:", false)) {
            tagText = rLine.substring(4, index);
            value = tagText.trim();
            info.setSongTitle(value);
        } else if (StringsKt.startsWith(rLine, "[ar:", false)) {
            tagText = rLine.substring(4, index);
            value = tagText.trim();
            info.setSongArtist(value);
        } else if (StringsKt.startsWith(rLine, "[al:", false)) {
            tagText = rLine.substring(4, index);
            value = tagText.trim();
            info.setSongAlbum(value);
        } else if (!StringsKt.startsWith(rLine, "[by:", false)) {
            // A timestamp such as [01:23.45] puts its ']' at index 9, so shorter bracket prefixes
            // are not read as times.
            if (index >= 9) {
                tagText = rLine.trim();
                // Skips a timestamp with nothing after it: "[01:23.45]" trims to length 10, which
                // is not more than index + 1 = 10.
                if (tagText.length() <= index + 1) return;
                LineInfo lineInfo = new LineInfo();
                // Steps over back-to-back bracket groups: "[00:10.00][00:20.00]Hi" gives content
                // "Hi", but only the first timestamp sets the start, so the line is stored once at
                // 10000 ms.
                int end = index;
                while (rLine.startsWith("[", end + 1) && rLine.indexOf(']', end + 1) > end) {
                    end = rLine.indexOf(']', end + 1);
                }
                String text = rLine.substring(end + 1, rLine.length());
                lineInfo.setContent(text);

                try {
                    text = rLine.substring(0, index);
                    lineInfo.setStart(this.measureStartTimeMillis(text));
                } catch (Exception e) {
                    lineInfo.setStart(0L);
                }

                List<LineInfo> songLines = info.getSongLines();
                songLines.add(lineInfo);
            }
        }
    }

    /**
     * Reads fixed positions: for "[01:23.45", 1 * 60000 + 23 * 1000 + 45 * 10 = 83450. The last
     * field is read as hundredths of a second and scaled to milliseconds.
     */
    private final long measureStartTimeMillis(String startTime) {
        // Separators at positions 3 and 6 are not checked, and each field is read as exactly two
        // characters.
        String str = startTime.substring(1, 3);
        long min = Long.parseLong(str);
        str = startTime.substring(4, 6);
        long second = Long.parseLong(str);
        str = startTime.substring(7, 9);
        long mill = Long.parseLong(str) * (long)10;
        return min * (long)60 * (long)1000 + second * (long)1000 + mill;
    }

    @Override
    public String getCurrentLyric(long currentTime) {
        // Returns the empty string when nothing has been parsed or the file had no timed lines.
        String lyric = "";
        if (mLyricInfo == null || mLyricInfo.getSongLines() == null || mLyricInfo.getSongLines().isEmpty()) {
            return lyric;
        }
        List<LineInfo> lines = mLyricInfo.getSongLines();

        // collect the lines starting within two seconds of the current position
        for (LineInfo line : lines) {
            // At currentTime 10000, lines starting from 8000 to 12000 are taken, each followed by
            // a newline.
            if (line.getStart() >= currentTime - (long)2000 && line.getStart() <= currentTime + (long)2000) {
                lyric = lyric + line.getContent() + '\n';
            }
        }

        // Identical text already in the history is not added again, which includes the empty block
        // when no line is near.
        if (!mLyrics.contains(lyric)) {
            mLyrics.add(lyric);
        }

        // keep only the last six entries
        if (mLyrics.size() > 6) {
            // At most one entry is added per call, so the list is at most seven long here and only
            // the oldest is dropped; the new list replaces the old one, so a reference taken
            // earlier through the Companion no longer sees changes.
            int fromIndex = Math.max(0, mLyrics.size() - 6);
            int toIndex = mLyrics.size();
            mLyrics = new ArrayList<>(mLyrics.subList(fromIndex, toIndex));
        }

        // Overlapping windows can put one line in several entries, such as "A\n" and "A\nB\n", so
        // the joined text may show it more than once.
        StringBuilder showLyric = new StringBuilder();
        for (String str : mLyrics) {
            showLyric.append(str);
        }

        return showLyric.toString();
    }

    @Override
    public WidgetType getWidgetType() {
        return WidgetType.TYPE3;
    }

    /**
     * The file is parsed again on every call; a missing file clears all lyric state so
     * getCurrentLyric returns empty, and any throwable, the checked FileNotFoundException
     * included, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public void updatePlay(Context context, AppWidgetManager appMgr, RemoteViews views, int widgetId, Music music) {
        try {
            super.updatePlay(context, appMgr, views, widgetId, music);
            // With no track the previous lyric state is kept.
            if (music == null) return;
            String lyricPath = music.getLyricPath();
            File file = new File(lyricPath);
            if (file.exists()) {
                // Another track's file starts a fresh lyric history.
                if (!lyricPath.equals(mLyricPath)) {
                    mLyrics.clear();
                }
                mLyricPath = lyricPath;
                this.setupLyricResource(new FileInputStream(file), "utf-8");
            } else {
                mLyricInfo = null;
                mLineCount = 0;
                mLyrics.clear();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int getRemoteViewId(Context context) {
        return R.layout.view_widget3;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so no ClassCastException occurs; the RuntimeException
        // return type is never produced and lets the call site be written as a throw statement.
        throw (T) thrown;
    }

    /**
     * Holds the header tags and the timed lines in file order, not sorted by time; songLines
     * starts null until setupLyricResource sets it.
     */
    public static final class LyricInfo {
        private long songOffset;
        private String songTitle;
        private String songArtist;
        private String songAlbum;
        private List<PlayWidget3Provider.LineInfo> songLines;

        public final long getSongOffset() {
            return this.songOffset;
        }

        public final void setSongOffset(long songOffset) {
            this.songOffset = songOffset;
        }

        public final String getSongTitle() {
            return this.songTitle;
        }

        public final void setSongTitle(String songTitle) {
            this.songTitle = songTitle;
        }

        public final String getSongArtist() {
            return this.songArtist;
        }

        public final void setSongArtist(String songArtist) {
            this.songArtist = songArtist;
        }

        public final String getSongAlbum() {
            return this.songAlbum;
        }

        public final void setSongAlbum(String songAlbum) {
            this.songAlbum = songAlbum;
        }

        public final List<PlayWidget3Provider.LineInfo> getSongLines() {
            return this.songLines;
        }

        public final void setSongLines(List<PlayWidget3Provider.LineInfo> songLines) {
            this.songLines = songLines;
        }
    }

    /**
     * One timed line: start in milliseconds from its first timestamp, and content as the untrimmed
     * text after its last leading bracket group.
     */
    public static final class LineInfo {
        private long start;
        private String content;

        public final long getStart() {
            return this.start;
        }

        public final void setStart(long start) {
            this.start = start;
        }

        public final String getContent() {
            return this.content;
        }

        public final void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Exposes the history, parse result and line count, but not mLyricPath.
     */
    public static final class Companion {

        public final List<String> getMLyrics() {
            return mLyrics;
        }

        public final void setMLyrics(List<String> lyrics) {
            mLyrics = lyrics;
        }

        public final LyricInfo getMLyricInfo() {
            return mLyricInfo;
        }

        public final void setMLyricInfo(LyricInfo lyricInfo) {
            mLyricInfo = lyricInfo;
        }

        public final int getMLineCount() {
            return mLineCount;
        }

        public final void setMLineCount(int lineCount) {
            mLineCount = lineCount;
        }

        private Companion() {
        }
    }
}
