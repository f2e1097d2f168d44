// Stand-in for me.zhengken:lyricview (LyricView, not served on Maven Central): a small view that
// reads an .lrc file, draws its lines with the line playing now highlighted and centred, lets the
// user drag the lines and tap to play from the dragged line, and reports a tap on an empty view
// as a search request. Only the members the app calls.
package me.zhengken.lyricview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LyricView extends View {

    public interface OnPlayerClickListener {
        void onPlayerClicked(long progress, String content);
    }

    public interface OnSearchClickListener {
        void onSearchClicked();
    }

    public static class LineInfo implements Comparable<LineInfo> {
        public final long start;
        public final String content;

        public LineInfo(long start, String content) {
            this.start = start;
            this.content = content;
        }

        @Override
        public int compareTo(LineInfo other) {
            return Long.compare(start, other.start);
        }
    }

    public static class LyricInfo {
        public final List<LineInfo> lines = new ArrayList<>();
    }

    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?]");

    public LyricInfo lyricInfo = new LyricInfo();
    /** True while the user drags the lines; time updates then leave the scroll alone. */
    public boolean isDragging;
    /** Mean time between two lines in ms (0 without lyrics). */
    public int interval;
    public String hint = "No lyrics";

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineHeight;
    private int currentLine;
    private float scrollY;
    private float downY;
    private float downScroll;
    private boolean moved;
    private OnPlayerClickListener playerClickListener;
    private OnSearchClickListener searchClickListener;

    public LyricView(Context context) {
        this(context, null);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        textPaint.setColor(Color.parseColor("#8D8D8D"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * density);
        highlightPaint.set(textPaint);
        highlightPaint.setColor(Color.WHITE);
        lineHeight = 40 * density;
    }

    public void setOnPlayerClickListener(OnPlayerClickListener listener) {
        playerClickListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        searchClickListener = listener;
    }

    /** Reads an .lrc file; a missing file clears the view. reset puts the view back at the top. */
    public void loadLyric(File file, boolean reset) {
        LyricInfo info = new LyricInfo();
        if (file != null && file.isFile()) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m = TIME.matcher(line);
                    List<Long> times = new ArrayList<>();
                    int end = 0;
                    while (m.find() && m.start() == end) {
                        long ms = Long.parseLong(m.group(1)) * 60000L + Long.parseLong(m.group(2)) * 1000L;
                        String frac = m.group(3);
                        if (frac != null) {
                            ms += frac.length() == 2 ? Long.parseLong(frac) * 10 : Long.parseLong(frac.length() > 3 ? frac.substring(0, 3) : frac) * (frac.length() == 1 ? 100 : 1);
                        }
                        times.add(ms);
                        end = m.end();
                    }
                    String text = line.substring(end).trim();
                    for (Long t : times) {
                        info.lines.add(new LineInfo(t, text));
                    }
                }
            } catch (Exception e) {
                info.lines.clear();
            }
        }
        Collections.sort(info.lines);
        setLyric(info, reset);
    }

    public void setLyric(LyricInfo info, boolean reset) {
        lyricInfo = info != null ? info : new LyricInfo();
        int n = lyricInfo.lines.size();
        interval = n > 1 ? (int) ((lyricInfo.lines.get(n - 1).start - lyricInfo.lines.get(0).start) / (n - 1)) : 0;
        if (reset) {
            currentLine = 0;
            scrollY = 0;
            isDragging = false;
        }
        invalidate();
    }

    /** Highlights the last line that starts at or before the given time. */
    public void setCurrentTimeMillis(long time) {
        int line = 0;
        List<LineInfo> lines = lyricInfo.lines;
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).start <= time) {
                line = i;
            } else {
                break;
            }
        }
        currentLine = line;
        if (!isDragging) {
            scrollY = line * lineHeight;
        }
        invalidate();
    }

    public int getCurrentLine() {
        return currentLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        List<LineInfo> lines = lyricInfo.lines;
        if (lines.isEmpty()) {
            canvas.drawText(hint, cx, cy, highlightPaint);
            return;
        }
        for (int i = 0; i < lines.size(); i++) {
            float y = cy + i * lineHeight - scrollY;
            if (y < -lineHeight || y > getHeight() + lineHeight) {
                continue;
            }
            canvas.drawText(lines.get(i).content, cx, y, i == currentLine ? highlightPaint : textPaint);
        }
    }

    private int draggedLine() {
        int n = lyricInfo.lines.size();
        return Math.max(0, Math.min(n - 1, Math.round(scrollY / lineHeight)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downScroll = scrollY;
                moved = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!lyricInfo.lines.isEmpty() && Math.abs(event.getY() - downY) > lineHeight / 4) {
                    moved = true;
                    isDragging = true;
                    float max = (lyricInfo.lines.size() - 1) * lineHeight;
                    scrollY = Math.max(0, Math.min(max, downScroll + downY - event.getY()));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (lyricInfo.lines.isEmpty()) {
                    if (!moved && searchClickListener != null) {
                        searchClickListener.onSearchClicked();
                    }
                } else if (isDragging && !moved) {
                    // a tap after a drag plays from the dragged line
                    LineInfo line = lyricInfo.lines.get(draggedLine());
                    isDragging = false;
                    if (playerClickListener != null) {
                        playerClickListener.onPlayerClicked(line.start, line.content);
                    }
                }
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
