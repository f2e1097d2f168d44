/*
 * Draws a horizontal strip of audio frames: one bar per frame (separate rects or one filled path,
 * aligned top, center or bottom), time ticks along the top, and beat markers below. Two handle
 * bitmaps bound a selected range and are dragged by touch. Each frame in beatPoints takes one
 * column of lineWidth + beatSpacing pixels, and timeToPixel and pixelToTime convert between frame
 * timestamps and x offsets with that width. onMeasure pads the view so frames start near
 * mid-screen, and onLayout recomputes the frame area and places both handles from leftDragTime and
 * rightDragTime. onTouchEvent grabs a handle on down, moves it through moveLeftDrag or
 * moveRightDrag on move, and reports its time on up; setBeats marks the frames that onDraw shows
 * as beat markers.
 */
package app.dormenex;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import kotlin.collections.CollectionsKt;

import kotlin.Lazy;
import kotlin.LazyKt;


import app.util.DimensionUtils;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import kotlin.ranges.LongRange;
import kotlin.ranges.LongProgression;

import com.music.player.mvvm.ui.view.customwaveview.HorizontalSide;
import com.music.player.mvvm.ui.view.customwaveview.PlaybackState;
import com.music.player.mvvm.ui.view.customwaveview.RenderMode;
import com.music.player.mvvm.ui.view.customwaveview.VerticalAlignment;

import java.util.ArrayList;
import java.util.List;

public final class DormeNexView extends View implements ViewDragListener, ViewSwipeListener {

    /**
     * Frames drawn left to right, one per column; timeToPixel and setBeats search spans between
     * neighbours, so they treat timestamps as ascending.
     */
    public List<AudioFrame> beatPoints = new ArrayList<>();
    /**
     * Together with visibleEndTime, picks the first drawn column in onDraw: the smaller of the
     * two, minus baseTime, divided by timePerPixel, unless the start is exactly 0.
     */
    public long visibleStartTime = -1L;
    public long visibleEndTime = -1L;
    public long baseTime;
    public double maxFrameHeightScale = 0.9;
    public float scaleFactor = 1.0f;

    /**
     * Kept from the first non-empty array passed to setBeats; later calls mark frames but leave
     * this field as it is.
     */
    public SparseIntArray beats;
    /**
     * Timestamps of the frames marked by the latest setBeats call, in match order, exposed as an
     * int array by getShowBeatsTime.
     */
    public List<Integer> beatTimes;
    public PlaybackState playState = PlaybackState.UNSPECIFIED;

    public int borderColor = Color.parseColor("#121212");
    public int innerColor = Color.parseColor("#121212");
    /**
     * Paint for the bars or path; updateFramePaint switches it between fill and stroke.
     */
    public Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public int frameBgColor = Color.parseColor("#F0F0F0");
    public int timeColor = Color.parseColor("#4B4B4B");
    public Paint frameBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    public float frameScaleMax = 1.0f;
    public float frameScaleMin = 0.01f;


    public ViewFlingListener frameScaleListener;
    public ViewToggleListener beatPointSelectListener;
    public WaveSeekListener frameSelectListener;


    public final int frameTopDp = 4;
    public final int dragBtnMarginDp = 10;
    public final int lineWidthDp = 1;

    /**
     * Time units per column for ticks and timeOrigin in onDraw; it is a divisor and the tick step,
     * so it must not be zero.
     */
    public long timePerPixel = 100L;
    /**
     * setWidthPerTime keeps it between 1 and five column widths.
     */
    public int widthPerTime = 4;
    public RenderMode displayStyle = RenderMode.RECT;

    public VerticalAlignment styleGravity = VerticalAlignment.BOTTOM;


    public int frameHeight;
    public int beatPointAreaHeight;
    public int beatPointNormalSize;
    public int beatPointSelectedSize;
    public VerticalAlignment beatPointGravity = VerticalAlignment.BOTTOM;
    public int beatPointNormalColor = Color.parseColor("#ffffff");
    public int beatPointSelectedColor = Color.parseColor("#3204ff");
    public Paint beatNormalPaint;
    public Paint beatSelectedPaint;


    public final int frameHeightDp = 74;
    public final int beatAreaHeightDp = 50;
    public final int defaultMarginTopDp = 20;
    public final int defaultMarginBottomDp = 20;
    public final int defaultBeatAreaDp = 10;
    public final int defaultNormalSizeDp = 6;
    public final int defaultSelectedSizeDp = 12;
    public final int defaultRadiusDp = 5;
    public final int defaultDragWidthDp = 40;
    public final int defaultTouchSlopDp = 30;


    /**
     * Top edge the bars grow from or hang below; recalculateLayout sets it equal to frameAreaTop.
     */
    public int innerTop;
    public int frameMarginTop;
    public int frameMarginBottom;
    public int frameAreaTop;
    public int frameAreaBottom;
    public int frameAreaLeft;
    public int frameAreaRight;

    /**
     * Starts at 40 dp, is replaced by the left bitmap's pixel width, can be shrunk by
     * recalculateLayout and is 0 while handles are hidden; half of it insets frameAreaLeft and
     * frameAreaRight.
     */
    public int dragBtnWidth;
    public int dragBtnHeight;
    public Paint dragBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap leftDragBitmap;
    public Bitmap rightDragBitmap;

    public boolean lineTopBottomShow = true;
    /**
     * Created on first getValue, which happens only when onDraw draws the lines joining the two
     * handles.
     */
    public final Lazy lineTopBottomPaintHolder = LazyKt.lazy(StrokePaintProvider.INSTANCE);

    private final Paint getLineTopBottomPaint() {
        return (Paint) lineTopBottomPaintHolder.getValue();
    }

    public Paint dragOutSidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int dragOutSideColor = Color.parseColor("#8839393F");
    public int dragOutSideRadius = 2;

    /**
     * Pixel x of the chosen point, or -1 for none; set by taps and swipes that land between the
     * handles inside the frame rows.
     */
    public int selectPointX = -1;

    /**
     * Used by onMeasure to derive the side padding that puts the first column near mid-screen.
     */
    public int screenWidth;


    /**
     * Replaced by updateDragRects on every layout and edited in place by moveLeftDrag;
     * leftTouchRect is rebuilt from it, grown by touchSlop, on each ACTION_DOWN.
     */
    public Rect leftDragRect = new Rect();
    public Rect leftTouchRect = new Rect();
    public int leftDragResId = music.player.musicplayer.networkmusic.lyrics.lyr.R.drawable.ic_music_beat_left;

    public Rect rightDragRect = new Rect();
    public Rect rightTouchRect = new Rect();
    public int rightDragResId = music.player.musicplayer.networkmusic.lyrics.lyr.R.drawable.ic_music_beat_right;

    /**
     * Bottom edge of both handles and of the shaded areas outside them: frameAreaBottom plus
     * frameMarginBottom.
     */
    public int dragBottom;

    public WaveSegmentListener leftDragListener;
    public WaveSegmentListener rightDragListener;
    public boolean showDragBtn = true;

    /**
     * Beat markers are centred half a beat area below this y.
     */
    public int timeTextY;

    public int viewDesireWidth;
    /**
     * Counted in columns, not pixels, and held between the constant 40 and maxScroll by
     * onViewDragged.
     */
    public int scrollOffset;
    public int maxScroll;
    public float scrollScale = 1.f;

    /**
     * Handle held by the current gesture; set on ACTION_DOWN and reset to NONE on ACTION_UP or
     * ACTION_CANCEL.
     */
    public HorizontalSide dragSide = HorizontalSide.NONE;
    public int touchDownX;
    public int touchDownY;
    /**
     * Distance from the touch to the held handle's left edge, subtracted on each move so the
     * handle keeps its place under the finger instead of jumping its edge to the finger.
     */
    public int dragOffset;
    public int touchSlop;

    /**
     * Times under the handle centres, read with pixelToTime; updateDragRects places the handles
     * from these on each layout.
     */
    public long leftDragTime;
    public long rightDragTime;

    /**
     * Static, so every instance shares it; each constructor sets it to 10 pixels.
     */
    public static int beatSpacing;

    /**
     * Static and set from the density of the latest constructed view's context, so all instances
     * share the last value.
     */
    public static int lineWidth;

    /**
     * Converts the dp constants to pixels, sets up every paint, loads the handle bitmaps and reads
     * the screen width. loadDragBitmaps is passed true so it never returns early here. It runs
     * recalculateLayout while the view has no height yet, so layout values computed here are
     * replaced once onLayout sees a bounds change.
     */
    public DormeNexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.audioWaveView, defStyleAttr, 0);
        ta.recycle();
        beatSpacing = 10;
        lineWidth = DimensionUtils.dpToPx(context, lineWidthDp);
        frameHeight = DimensionUtils.dpToPx(context, beatAreaHeightDp);
        beatPointAreaHeight = DimensionUtils.dpToPx(context, defaultBeatAreaDp);
        beatPointNormalSize = DimensionUtils.dpToPx(context, defaultNormalSizeDp);
        beatPointSelectedSize = DimensionUtils.dpToPx(context, defaultSelectedSizeDp);
        frameMarginTop = DimensionUtils.dpToPx(context, defaultMarginTopDp);
        frameMarginBottom = DimensionUtils.dpToPx(context, defaultMarginBottomDp);

        dragOutSideRadius = DimensionUtils.dpToPx(context, defaultRadiusDp);
        touchSlop = DimensionUtils.dpToPx(context, defaultTouchSlopDp);
        DimensionUtils.dpToPx(context, frameHeightDp);


        updateFramePaint();

        frameBgPaint.setStyle(Paint.Style.FILL);
        frameBgPaint.setColor(frameBgColor);

        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setColor(timeColor);

        beatNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        beatNormalPaint.setStyle(Paint.Style.FILL);
        beatNormalPaint.setColor(beatPointNormalColor);
        beatSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        beatSelectedPaint.setStyle(Paint.Style.FILL);
        beatSelectedPaint.setColor(beatPointSelectedColor);
        dragOutSidePaint.setStyle(Paint.Style.FILL);
        dragOutSidePaint.setColor(dragOutSideColor);

        loadDragBitmaps(true);

        DisplayMetrics metrics = new DisplayMetrics();
        // From API 30 the real display size is read, which counts system bars; older releases use
        // getMetrics, which may leave them out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            if (display != null) {
                display.getRealMetrics(metrics);
            }
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        screenWidth = metrics.widthPixels;
    }


    /**
     * Passes the end of a drag to frameScaleListener with this view as the source.
     */
    @Override
    public void onViewReleased(View view) {
        beatPoints.size();
        ViewFlingListener listener = this.frameScaleListener;
        if (listener != null) {
            listener.onViewReleased(this);
        }
    }

    /**
     * Selects a point only inside the band between the handles' inner edges and the frame rows; it
     * returns true whether or not the point was inside.
     */
    @Override
    public boolean onViewSwiped(View view, float x, float y) {
        Rect frameRect = new Rect(this.leftDragRect.right, this.frameAreaTop, this.rightDragRect.left, this.frameAreaBottom);
        int intX = (int) x;
        int intY = (int) y;
        if (frameRect.contains(intX, intY)) {
            this.selectPointX = intX;
            this.invalidate();
        }
        return true;
    }

    @Override
    public void onViewDragged(View view, float scale, int dx) {
        int totalWidth = lineWidth + beatSpacing;
        int scrollX = (int) ((float) dx * this.scrollScale);
        if (Math.abs(scrollX) / totalWidth < 1) {
            return;
        }
        this.scrollOffset -= scrollX / totalWidth;
        if (this.scrollOffset > this.maxScroll) {
            this.scrollOffset = this.maxScroll;
        } else if (this.scrollOffset < defaultDragWidthDp) {
            this.scrollOffset = defaultDragWidthDp;
        }
        // This is float division, so a maxScroll of 0 gives NaN or infinity here rather than an
        // exception.
        float ratio = (float) this.scrollOffset / (float) this.maxScroll;
        ViewFlingListener listener = this.frameScaleListener;
        if (listener != null) {
            listener.onViewFlung(this, ratio, dx, scrollOffset);
        }
        // requestLayout makes onLayout place the handles again from their stored times.
        this.requestLayout();
        this.invalidate();
    }

    /**
     * Finds index i where frame i's time <= time < frame i+1's time, or the last index when time
     * is at or after the last frame; earlier times and an empty list give 0. The result is an
     * offset from frameAreaLeft, and isEnd adds lineWidth to reach the bar's right edge. With
     * times 0, 100, 200 and a 13 px column, time 150 gives index 1, so 13, or 16 with isEnd and
     * lineWidth 3.
     */
    public final int timeToPixel(long time, boolean isEnd) {
        int index = 0;
        if (!this.beatPoints.isEmpty()) {
            int lastIndex = this.beatPoints.size() - 1;
            for (int idex = 0; ; ++idex) {
                if (idex >= lastIndex) {
                    if (time >= CollectionsKt.last(this.beatPoints).timestamp) {
                        index = this.beatPoints.size() - 1;
                    }
                    break;
                }
                AudioFrame chunk1 = this.beatPoints.get(idex);
                AudioFrame chunk2 = this.beatPoints.get(idex + 1);
                if (time >= chunk1.timestamp && time < chunk2.timestamp) {
                    index = idex;
                    break;
                }
            }
        }
        int i = index * (lineWidth + beatSpacing);
        return isEnd ? (i + lineWidth) : i;
    }

    /**
     * Inverse of timeToPixel: the column under the pixel is found by truncating division, held
     * between 0 and size - 1, and its frame timestamp is returned. With frameAreaLeft 20 and a 13
     * px column, pixel 50 gives 30 / 13 = 2, so frame 2's time. An empty list gives 0.
     */
    public final long pixelToTime(int pixel) {
        int index = (int) ((float) (pixel - this.frameAreaLeft) / (float) (lineWidth + beatSpacing));
        if (index < 0) {
            index = 0;
        } else if (index >= this.beatPoints.size()) {
            index = this.beatPoints.size() - 1;
        }
        return (index >= 0 && index < this.beatPoints.size()) ? this.beatPoints.get(index).timestamp : 0L;
    }

    /**
     * Equal colours give solid bars; different ones give a 3 px outline in borderColor, and
     * innerColor is not used in that case.
     */
    public final void updateFramePaint() {
        if (borderColor == innerColor) {
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(innerColor);
        } else {
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(3f);
            framePaint.setColor(borderColor);
        }
    }



    /**
     * Derives the vertical layout from the view height. At 3x density with no padding and height
     * 300: beat area 30, margins 60 each, so frameHeight is 300 - 30 - 60 - 60 = 150, frameAreaTop
     * 60 and frameAreaBottom 210. Setters that change these margins or the beat area take effect
     * only when this runs again.
     */
    public final void recalculateLayout() {
        Context context = this.getContext();
        int len = this.frameTopDp;
        if (context != null) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, len, context.getResources().getDisplayMetrics());
        }
        this.frameHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom() - this.beatPointAreaHeight - this.frameMarginTop - this.frameMarginBottom;
        this.frameAreaTop = this.getPaddingTop() + this.frameMarginTop;
        this.frameAreaBottom = this.frameAreaTop + this.frameHeight;
        this.updateFrameBounds();
        this.innerTop = this.frameAreaTop;
        int h = this.frameHeight;
        Context ctx2 = this.getContext();
        int barSpace;
        int TIME_BAR_SPACE_DP = 8;
        if (ctx2 == null) {
            barSpace = 0;
        } else {
            barSpace = (int) android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, TIME_BAR_SPACE_DP, ctx2.getResources().getDisplayMetrics());
        }

        // Measured from frameAreaBottom. With 210 px and 8 dp at 3x density it is 234.
        this.timeTextY = this.frameAreaBottom + (barSpace);
        // With the numbers above this is 210 + 60 = 270.
        this.dragBottom = this.frameAreaBottom + this.frameMarginBottom;
        int TIME_BAR_H = 0;
        int MAGIC_ADJUST_OFFSET = 0;
        // dragBottom equals height minus bottom padding minus beat area, so it is negative before
        // the view has a height and the shrink step is skipped.
        if (this.dragBottom > 0) {
            // Both added constants are 0, so the test is simply whether the handle bitmap is
            // taller than dragBottom.
            int finalDragBtnHeight = this.dragBottom + TIME_BAR_H - this.dragBtnHeight;

            // Shrink the drag button width when the button is taller than the available height
            if (finalDragBtnHeight < -MAGIC_ADJUST_OFFSET) {
                // Keeps the bitmap's aspect ratio: a 120 x 300 bitmap with dragBottom 270 becomes
                // 120 * 270 / 300 = 108 px wide; dragBtnHeight is not changed.
                int numerator = (this.dragBottom + TIME_BAR_H - MAGIC_ADJUST_OFFSET) * this.dragBtnWidth;
                double compressedWidth = numerator * 1.0 / this.dragBtnHeight;
                this.dragBtnWidth = (int) compressedWidth;
            }
        }
    }


    public final int getBeatPointAreaHeight() {
        return this.beatPointAreaHeight;
    }

    public final VerticalAlignment getBeatPointGravity() {
        return this.beatPointGravity;
    }

    public final int getBeatPointNormalColor() {
        return this.beatPointNormalColor;
    }

    public final int getBeatPointNormalSize() {
        return this.beatPointNormalSize;
    }

    public final ViewToggleListener getBeatPointSelectListener() {
        return this.beatPointSelectListener;
    }

    public final int getBeatPointSelectedColor() {
        return this.beatPointSelectedColor;
    }

    public final int getBeatPointSelectedSize() {
        return this.beatPointSelectedSize;
    }

    public final int getBorderColor() {
        return this.borderColor;
    }

    public final RenderMode getDisplayStyle() {
        return this.displayStyle;
    }

    public final int getDragBtnHeight() {
        return this.dragBtnHeight;
    }

    public final int getDragBtnWidth() {
        return this.dragBtnWidth;
    }

    public final int getDragOutSideColor() {
        return this.dragOutSideColor;
    }

    public final int getDragOutSideRadius() {
        return this.dragOutSideRadius;
    }

    public final int getFrameAreaLeft() {
        return this.frameAreaLeft;
    }

    public final int getFrameAreaMarginBottom() {
        return this.frameMarginBottom;
    }

    public final int getFrameAreaMarginTop() {
        return this.frameMarginTop;
    }

    public final int getFrameAreaRight() {
        return this.frameAreaRight;
    }

    public final int getFrameBgColor() {
        return this.frameBgColor;
    }

    public final ViewFlingListener getFrameScaleListener() {
        return this.frameScaleListener;
    }

    public final float getFrameScaleMax() {
        return this.frameScaleMax;
    }

    public final float getFrameScaleMin() {
        return this.frameScaleMin;
    }

    public final WaveSeekListener getFrameSelectListener() {
        return this.frameSelectListener;
    }

    public final int getInnerColor() {
        return this.innerColor;
    }

    public final WaveSegmentListener getLeftDragListener() {
        return this.leftDragListener;
    }

    public final int getLeftDragResId() {
        return this.leftDragResId;
    }

    public final long getLeftDragTime() {
        return this.leftDragTime;
    }

    public final double getMaxFrameHeightScale() {
        return this.maxFrameHeightScale;
    }

    public final PlaybackState getPlayState() {
        return this.playState;
    }

    public final WaveSegmentListener getRightDragListener() {
        return this.rightDragListener;
    }

    public final int getRightDragResId() {
        return this.rightDragResId;
    }

    public final long getRightDragTime() {
        return this.rightDragTime;
    }

    public final int getSelectPointX() {
        return this.selectPointX;
    }

    /**
     * Returns a fresh int array built from beatTimes, or null before any non-null, non-empty
     * setBeats call.
     */
    public final int[] getShowBeatsTime() {
        if (this.beatTimes != null) {
            List<Integer> times = this.beatTimes;
            return CollectionsKt.toIntArray(times);
        } else {
            return null;
        }
    }

    public final boolean getShowDragBtn() {
        return this.showDragBtn;
    }

    public final VerticalAlignment getStyleGravity() {
        return this.styleGravity;
    }

    public final int getTimeColor() {
        return this.timeColor;
    }

    public final int getViewDesireWidth() {
        return this.viewDesireWidth;
    }

    public final int getWidthPerTime() {
        return this.widthPerTime;
    }

    /**
     * Returns early only when handles are shown and no reload is forced, so setShowDragBtn(true)
     * reloads only while the handles are hidden. dragBtnWidth starts at 40 dp and takes the left
     * bitmap's size only when it decodes; the right bitmap's size is never read. If decoding gives
     * null, dragBtnHeight keeps its old value.
     */
    public final void loadDragBitmaps(boolean isChange) {
        if (this.showDragBtn && !isChange) {
            return;
        } else {
            Context context = this.getContext();
            int defaultDesity = 40;
            this.dragBtnWidth = context == null ? 0 : (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultDesity, context.getResources().getDisplayMetrics());
            this.leftDragBitmap = BitmapFactory.decodeResource(this.getResources(), this.leftDragResId);
            this.rightDragBitmap = BitmapFactory.decodeResource(this.getResources(), this.rightDragResId);
            Bitmap leftBmp = this.leftDragBitmap;
            if (leftBmp != null && !leftBmp.isRecycled()) {
                this.dragBtnWidth = leftBmp.getWidth();
                this.dragBtnHeight = leftBmp.getHeight();
            }
            this.recalculateLayout();
            this.invalidate();
        }
    }

    /**
     * Keeps the left handle at or right of paddingLeft and its right edge at or left of the right
     * handle's left edge. When newLeft is below the padding, only the padding bound is applied.
     * The stored time is read at the handle centre, left + width / 2.
     */
    public final void moveLeftDrag(int newLeft) {
        if (newLeft < this.getPaddingLeft()) {
            newLeft = this.getPaddingLeft();
        } else {
            int width = this.dragBtnWidth;
            int rightBound = this.rightDragRect.left;
            if (newLeft + width > rightBound) {
                newLeft = rightBound - width;
            }
        }

        this.leftDragRect.left = newLeft;
        this.leftDragRect.right = newLeft + this.dragBtnWidth;
        this.leftDragTime = this.pixelToTime(this.leftDragRect.right - this.dragBtnWidth / 2);
        this.invalidate();
    }

    /**
     * Caps the left edge at frameAreaRight - width / 2, so the handle centre can reach
     * frameAreaRight but not pass it, and keeps the handle right of the left handle's right edge.
     * The time is read at the new centre.
     */
    public final void moveRightDrag(int newLeft) {
        int maxright = this.frameAreaRight;
        int btnwidth = this.dragBtnWidth;
        int finalX;
        if (newLeft > maxright - btnwidth / 2) {
            finalX = maxright - btnwidth / 2;
        } else {
            int leftBound = this.leftDragRect.right;
            finalX = (newLeft < leftBound) ? leftBound : newLeft;
        }

        this.rightDragRect.left = finalX;
        this.rightDragRect.right = finalX + btnwidth;
        this.rightDragTime = this.pixelToTime(this.rightDragRect.right - btnwidth / 2);
        this.invalidate();
    }

    /**
     * Half a handle in from each padded side, so a handle centred on the first or last column
     * still fits inside the view.
     */
    public final void updateFrameBounds() {
        this.frameAreaLeft = this.getPaddingLeft() + this.dragBtnWidth / 2;
        this.frameAreaRight = this.getWidth() - this.dragBtnWidth / 2 - this.getPaddingRight();
    }

    /**
     * Centres the left handle on the start of its frame's bar and the right handle on the end of
     * its bar, reaching 2 px past the top and past dragBottom. On each layout this snaps a dragged
     * handle to its frame's column.
     */
    public final void updateDragRects() {
        int leftDragX = this.frameAreaLeft + this.timeToPixel(this.leftDragTime, false);
        this.leftDragRect = new Rect(leftDragX - this.dragBtnWidth / 2, -2, leftDragX + this.dragBtnWidth / 2, this.dragBottom + 2);
        int rightDragX = this.frameAreaLeft + this.timeToPixel(this.rightDragTime, true);
        this.rightDragRect = new Rect(rightDragX - this.dragBtnWidth / 2, -2, rightDragX + this.dragBtnWidth / 2, this.dragBottom + 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no frames nothing is drawn, not even the background.
        if (this.beatPoints.size() == 0) {
            return;
        }
        if (canvas == null) {
            return;
        }

        Rect bgRect = new Rect(frameAreaLeft, frameAreaTop, frameAreaRight, frameAreaBottom);
        canvas.drawRect(bgRect, frameBgPaint);

        long endTime = this.beatPoints.get(this.beatPoints.size() - 1).timestamp;
        LongProgression timeRange;
        // Only Long.MIN_VALUE takes this branch; it avoids endTime - 1 wrapping round to the
        // largest long.
        if (endTime <= Long.MIN_VALUE) {
            timeRange = LongRange.Companion.getEMPTY();
        } else {
            timeRange = new LongRange(0, endTime - 1L);
        }
        // A tick every timePerPixel time units, one per bar column, taller at multiples of 500 and
        // 1000
        long tickTime = timeRange.getFirst();
        long rangeLast = timeRange.getLast();
        // A LongRange always has step 1, so the tick step is +timePerPixel; a zero step would make
        // fromClosedRange throw.
        long rangeStep = timeRange.getStep() <= 0L ? -timePerPixel : timePerPixel;
        LongProgression ticks = LongProgression.Companion.fromClosedRange(tickTime, rangeLast, rangeStep);
        // Last tick is the largest multiple of the step within the range: a final timestamp of
        // 1050 with step 100 gives ticks 0 to 1000, taller at 0, 500 and 1000. A final timestamp
        // of 0 or less leaves the range empty and draws no tick.
        long lastTick = ticks.getLast();
        long tickStep = ticks.getStep();
        if (tickStep > 0L && tickTime <= lastTick || tickStep < 0L && lastTick <= tickTime) {
            while (true) {
                // A tick sits on the bar of its time, (time - baseTime) / timePerPixel columns from
                // frameAreaLeft, as timeOrigin counts them. Ticks are 60 px tall at multiples of
                // 1000, 40 px at 500, and 20 px otherwise.
                int posX = frameAreaLeft + (int) ((tickTime - baseTime) / timePerPixel) * (lineWidth + beatSpacing);
                // Tick heights are fixed pixel counts from y = 0 and do not change with density;
                // 1500 fails the 1000 test and passes the 500 test, so it is 40 px tall.
                if (tickTime % 1000 == 0) {
                    Rect rect = new Rect(posX, 0, lineWidth + posX, 60);
                    canvas.drawRect(rect, timePaint);
                } else if (tickTime % 500 == 0) {
                    Rect rect = new Rect(posX, 0, lineWidth + posX, 40);
                    canvas.drawRect(rect, timePaint);
                } else {
                    Rect rect = new Rect(posX, 0, lineWidth + posX, 20);
                    canvas.drawRect(rect, timePaint);
                }
                // Stops on the exact last tick, so tickTime is never stepped past it.
                if (tickTime == lastTick) {
                    break;
                }
                tickTime += tickStep;
            }
        }
        int timeOrigin;
        // Example: start 3000, end 5000, baseTime 1000, timePerPixel 100 gives column 20. The
        // default -1 with baseTime 0 truncates to column 0.
        if (visibleStartTime == 0) {
            timeOrigin = 0;
        } else {
            timeOrigin = (int) ((Math.min(visibleStartTime, visibleEndTime) - baseTime) / timePerPixel);
        }
        // Columns drawn: those that fit the frame width or those left after timeOrigin, whichever
        // is fewer. A 650 px wide area with 13 px columns fits 50, and 120 frames from column 20
        // leave 100, so 50 are drawn. A timeOrigin past the end makes this negative, and then no
        // loop below runs.
        int startX = Math.min((frameAreaRight - frameAreaLeft) / (lineWidth + beatSpacing), this.beatPoints.size() - timeOrigin);
        // Same formula as frameAreaLeft in updateFrameBounds, so the first bar starts at the frame
        // area's left edge.
        int startXThroughout = this.dragBtnWidth / 2 + this.getPaddingLeft();
        float selectedX = -1f;

        if (displayStyle == RenderMode.RECT) {
            switch (styleGravity) {
                case TOP: {
                    int left = 0;
                    for (int idex = 0; idex < startX; ++idex) {
                        int top = innerTop;
                        int height = this.beatPoints.get(timeOrigin + idex).scaledHeight;
                        int right = left + startXThroughout;
                        Rect rect = new Rect(right, top, lineWidth + right, height + top);
                        canvas.drawRect(rect, this.framePaint);
                        left += lineWidth + beatSpacing;
                    }
                } break;
                case CENTER: {
                    int left = 0;
                    int top, right, centerOffset, bottom;
                    for (int idex = 0; idex < startX; ++idex) {
                        centerOffset = this.beatPoints.get(timeOrigin + idex).scaledHeight;
                        right = left + startXThroughout;
                        // The shift binds looser than the minus, so the bar is centred:
                        // frameHeight 150 and height 50 give top innerTop + 50 and bottom innerTop
                        // + 100.
                        top = (frameHeight - centerOffset >> 1) + innerTop;
                        bottom = innerTop + (frameHeight + centerOffset >> 1);
                        Rect rect = new Rect(right, top, lineWidth + right, bottom);
                        canvas.drawRect(rect, framePaint);
                        left += lineWidth + beatSpacing;
                    }
                }  break;
                case BOTTOM: {
                    int frameBottom;
                    // Bars grow upward from the frame's bottom edge.
                    frameBottom = this.innerTop + this.frameHeight;
                    int left = 0;
                    int top;
                    int idex = 0;
                    while (idex < startX) {
                        top = this.beatPoints.get(timeOrigin + idex).scaledHeight;
                        int left2 = left + startXThroughout;
                        int right2 = lineWidth + left2;
                        int top2 = frameBottom - top;
                        int bottom2 = frameBottom;
                        Rect rect2 = new Rect(left2, top2, right2, bottom2);
                        canvas.drawRect(rect2, this.framePaint);
                        idex++;
                        left = left + lineWidth + beatSpacing;
                    }
                } break;
            }
        } else {
            // Path modes trace each frame's height at its column's left x, then close back to the
            // baseline so the shape can be filled or outlined by framePaint.
            Path path = new Path();
            if (styleGravity != VerticalAlignment.CENTER) {
                if (styleGravity != VerticalAlignment.BOTTOM) {
                    if (styleGravity == VerticalAlignment.TOP) {
                        float vx1 = (float) startXThroughout;
                        path.moveTo(vx1, innerTop);
                        float offsetX = 0.0F;
                        for (int dex = 0; dex < startX; ++dex) {
                            AudioFrame audioFrame = this.beatPoints.get(timeOrigin + dex);
                            path.lineTo(offsetX + vx1, innerTop + audioFrame.scaledHeight);
                            offsetX += (float) (lineWidth + beatSpacing);
                        }
                        path.lineTo(offsetX + vx1, innerTop);
                        path.close();
                    }
                } else {
                    int frameBottom = this.innerTop + this.frameHeight;
                    float vx1 = (float) startXThroughout;
                    float vy = (float) frameBottom;
                    path.moveTo(vx1, vy);
                    float offsetX = 0.0F;
                    for (int dex = 0; dex < startX; ++dex) {
                        AudioFrame chunk = this.beatPoints.get(timeOrigin + dex);
                        path.lineTo(offsetX + vx1, frameBottom - chunk.scaledHeight);
                        offsetX += (float) (lineWidth + beatSpacing);
                    }
                    path.lineTo(offsetX + vx1, vy);
                    path.close();
                }
            } else {
                // Only the upper half is traced here: each point sits (frameHeight - height) / 2
                // below innerTop, above the centre line.
                float vx1 = (float) startXThroughout;
                path.moveTo(vx1, (float) this.innerTop + (float) (this.frameHeight >> 1));
                float offsetX = 0.0F;
                for (int dex = 0; dex < startX; ++dex) {
                    AudioFrame chunk = this.beatPoints.get(timeOrigin + dex);
                    path.lineTo(offsetX + vx1, (float) this.innerTop + (float) (this.frameHeight - chunk.scaledHeight >> 1));
                    offsetX += (float) (lineWidth + beatSpacing);
                }
                path.lineTo(offsetX + vx1, (float) this.innerTop + (float) (this.frameHeight >> 1));
                path.close();
                // Mirror the upper half around the frame center
                Path path2 = new Path();
                Matrix matrix = new Matrix();
                matrix.setScale(1.0F, -1.0F);
                // Maps y to 2 * innerTop + frameHeight - 1 - y. With innerTop 60 and frameHeight
                // 150, the centre 135 maps to 134 and the top 60 maps to 209, giving the lower
                // half one pixel up.
                matrix.postTranslate(0.0F, (float) (this.innerTop * 2) + (float) this.frameHeight - (float) 1);
                path2.addPath(path, matrix);
                canvas.drawPath(path2, this.framePaint);
            }
            canvas.drawPath(path, this.framePaint);
        }
        // With timeTextY 234 and a 30 px beat area, markers are centred at y = 249.
        float yPos = (float) this.timeTextY + (float) (this.beatPointAreaHeight >> 1);
        int areaLeft = this.frameAreaLeft;
        float destX = 0.0F;
        for (int dex = 0; dex < startX; ++dex) {
            AudioFrame chunk = this.beatPoints.get(timeOrigin + dex);
            // Incremented after use, so column i's marker sits i columns from frameAreaLeft,
            // level with its bar: column 0 is at frameAreaLeft.
            if (chunk.isSelected) {
                float x = areaLeft + destX;
                float radius = (float) this.beatPointNormalSize;
                if (x - radius > (float) this.selectPointX || (float) this.selectPointX > x + radius) {
                    canvas.drawCircle(x, yPos, radius, this.beatNormalPaint);
                    ViewToggleListener listener = this.beatPointSelectListener;
                    if (listener != null) {
                        listener.onViewToggled(this, false);
                    }
                } else {
                    selectedX = x;
                }
            }
            destX += (float) (beatSpacing + lineWidth);
        }

        // At most one large circle is drawn, after the loop so it sits on top of the normal ones;
        // the listener then hears true.
        if (selectedX >= 0.0F) {
            canvas.drawCircle(selectedX, yPos, (float) this.beatPointSelectedSize, this.beatSelectedPaint);
            ViewToggleListener listener = this.beatPointSelectListener;
            if (listener != null) {
                listener.onViewToggled(this, true);
            }
        }

        // Shades the frame area outside the range, from frameAreaLeft to the left handle's centre
        // and from the right handle's centre to frameAreaRight, from y = 0 to dragBottom.
        if (this.showDragBtn) {
            if (this.leftDragBitmap != null) {
                float dstLeft = (float) this.frameAreaLeft;
                float dstRight = (float) (this.leftDragRect.right - this.dragBtnWidth / 2);
                float dstBottom = (float) this.dragBottom;
                canvas.drawRect(new RectF(dstLeft, (float) 0, dstRight, dstBottom), this.dragOutSidePaint);
            }

            if (this.rightDragBitmap != null) {
                float dstLeft = (float) (this.dragBtnWidth / 2 + this.rightDragRect.left);
                float dstRight = (float) this.frameAreaRight;
                float dstBottom = (float) this.dragBottom;
                canvas.drawRect(new RectF(dstLeft, (float) 0, dstRight, dstBottom), this.dragOutSidePaint);
            }

            Bitmap lbp = this.leftDragBitmap;
            if (lbp != null) {
                Rect lst = this.leftDragRect;
                // A null source rect scales the whole bitmap into the handle rect. A top line
                // joins the two handles 2 px inside their tops, drawn only when the left bitmap
                // exists.
                canvas.drawBitmap(lbp, (Rect) null, lst, this.dragBitmapPaint);
                if (this.lineTopBottomShow) {
                    canvas.drawLine((float) this.leftDragRect.right, (float) this.leftDragRect.top + 2, (float) this.rightDragRect.left, (float) this.rightDragRect.top + 2, this.getLineTopBottomPaint());
                }
            }

            Bitmap rbp = this.rightDragBitmap;
            if (rbp != null) {
                Rect rst = this.rightDragRect;
                canvas.drawBitmap(rbp, (Rect) null, rst, this.dragBitmapPaint);
                if (this.lineTopBottomShow) {
                    // The matching bottom line sits 2 px inside the handles' bottoms and is tied
                    // to the right bitmap.
                    canvas.drawLine((float) this.leftDragRect.right, (float) this.leftDragRect.bottom - 2, (float) this.rightDragRect.left, (float) this.rightDragRect.bottom - 2, this.getLineTopBottomPaint());
                }
            }
        }
    }

    @Override
    public void onLayout(boolean isChanged, int left, int top, int right, int bottom) {
        super.onLayout(isChanged, left, top, right, bottom);

        if (isChanged) {
            recalculateLayout();
        }

        // The bounds are refreshed from the current width first, so the drag rects use them.
        updateFrameBounds();

        updateDragRects();
    }



    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int desiredWidth = beatSpacing + lineWidth;
        int displayWidth = beatPoints.size() * desiredWidth;
        int left = (screenWidth - dragBtnWidth) / 2;
        setPadding(left, 0, left, 0);

        viewDesireWidth = displayWidth;

        int resolvedWidthSize = View.resolveSizeAndState(
                displayWidth + getPaddingLeft() + getPaddingRight() + dragBtnWidth
                ,
                widthMeasureSpec,
                0
        );


        setMeasuredDimension(
                resolvedWidthSize,
                View.getDefaultSize(this.getSuggestedMinimumHeight(), heightMeasureSpec)
        );
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event != null) {
            event.getAction();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_MOVE: {
                    if (dragSide != HorizontalSide.NONE) {
                        int moveX = (int) event.getX();
                        event.getY();
                        int rawX = (int) event.getRawX();
                        switch (this.dragSide) {
                            case LEFT: {
                                // The finger position minus dragOffset is the wanted left edge;
                                // moveLeftDrag clamps it and updates leftDragTime before the
                                // listener reads it.
                                this.moveLeftDrag(moveX - this.dragOffset);
                                WaveSegmentListener listener = this.leftDragListener;
                                if (listener != null) {
                                    listener.onWaveSegmentUpdated(this, this.dragSide, moveX, rawX, this.leftDragTime);
                                }
                                break;
                            }
                            case RIGHT: {
                                this.moveRightDrag(moveX - this.dragOffset);
                                WaveSegmentListener listener = this.rightDragListener;
                                if (listener != null) {
                                    listener.onWaveSegmentUpdated(this, this.dragSide, moveX, rawX, this.rightDragTime);
                                }
                                break;
                            }
                            case NONE: {
                                break;
                            }
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_DOWN: {
                    this.touchDownX = (int) event.getX();
                    this.touchDownY = (int) event.getY();
                    // Both touch areas grow by touchSlop on every side. The left handle is tested
                    // first, so it wins where the two areas overlap, and claiming a handle stops
                    // the parent from taking over the gesture.
                    this.leftTouchRect.set(this.leftDragRect.left - this.touchSlop, this.leftDragRect.top - this.touchSlop, this.leftDragRect.right + this.touchSlop, this.leftDragRect.bottom + this.touchSlop);
                    this.rightTouchRect.set(this.rightDragRect.left - this.touchSlop, this.rightDragRect.top - this.touchSlop, this.rightDragRect.right + this.touchSlop, this.rightDragRect.bottom + this.touchSlop);
                    if (this.leftTouchRect.contains(this.touchDownX, this.touchDownY)) {
                        this.dragSide = HorizontalSide.LEFT;
                        this.dragOffset = this.touchDownX - this.leftDragRect.left;
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                        return true;
                    } else {
                        if (this.rightTouchRect.contains(this.touchDownX, this.touchDownY)) {
                            this.dragSide = HorizontalSide.RIGHT;
                            this.dragOffset = this.touchDownX - this.rightDragRect.left;
                            this.getParent().requestDisallowInterceptTouchEvent(true);
                            return true;
                        }

                        this.dragSide = HorizontalSide.NONE;
                        break;
                    }
                }
                case MotionEvent.ACTION_UP:
                // Cancel is treated like up: the held handle's centre time is reported as final
                // and dragSide is cleared.
                case MotionEvent.ACTION_CANCEL: {
                    float paint = event.getX();
                    if (this.dragSide != HorizontalSide.NONE) {
                        int upX = (int) paint;
                        switch (dragSide) {
                            case LEFT: {
                                WaveSegmentListener listener = this.leftDragListener;
                                if (listener != null) {
                                    listener.onWaveSegmentChanged(this, this.dragSide, upX, this.pixelToTime(this.leftDragRect.right - this.dragBtnWidth / 2));
                                }
                                break;
                            }
                            case RIGHT: {
                                WaveSegmentListener listener = this.rightDragListener;
                                if (listener != null) {
                                    listener.onWaveSegmentChanged(this, this.dragSide, upX, this.pixelToTime(this.rightDragRect.right - this.dragBtnWidth / 2));
                                }
                                break;
                            }
                            case NONE: {
                                break;
                            }
                        }

                        this.dragSide = HorizontalSide.NONE;
                    }

                    // A short tap inside the frame area selects a point
                    if (Math.abs(paint - (float) this.touchDownX) < (float) 15) {
                        int tapX = (int) paint;
                        int tapY = (int) event.getY();
                        Rect frameRect = new Rect(this.leftDragRect.right, this.frameAreaTop, this.rightDragRect.left, this.frameAreaBottom);
                        if (frameRect.contains(tapX, tapY)) {
                            this.selectPointX = tapX;
                            this.invalidate();
                        }
                    }
                }
            }

        }
        return super.onTouchEvent(event);

    }

    /**
     * Size and margin setters like this one neither invalidate nor relayout; their values are used
     * by the next recalculateLayout or onDraw.
     */
    public final void setBeatPointAreaHeight(int height) {
        this.beatPointAreaHeight = height;
    }

    public final void setBeatPointGravity(VerticalAlignment gravity) {
        this.beatPointGravity = gravity;
    }

    /**
     * The paint is updated at once, so the next draw uses the new colour.
     */
    public final void setBeatPointNormalColor(int color) {
        this.beatPointNormalColor = color;
        this.beatNormalPaint.setStyle(Paint.Style.FILL);
        this.beatNormalPaint.setColor(this.beatPointNormalColor);
    }

    public final void setBeatPointNormalSize(int size) {
        this.beatPointNormalSize = size;
    }

    public final void setBeatPointSelectListener(ViewToggleListener listener) {
        this.beatPointSelectListener = listener;
    }

    public final void setBeatPointSelectedColor(int color) {
        this.beatPointSelectedColor = color;
        this.beatSelectedPaint.setStyle(Paint.Style.FILL);
        this.beatSelectedPaint.setColor(this.beatPointSelectedColor);
    }

    public final void setBeatPointSelectedSize(int size) {
        this.beatPointSelectedSize = size;
    }

    /**
     * Ignores null or empty input. For each key 0 to size() - 1, the value stored under that key
     * is a beat time, and a missing key reads as 0. The matching frame span gets isSelected and
     * its timestamp is added to beatTimes; marks from earlier calls are never cleared.
     */
    public final void setBeats(SparseIntArray beatArray) {
        if (beatArray != null) {
            if (beatArray.size() == 0) {
                return;
            }

            if (this.beats == null || this.beats.size() == 0) {
                this.beats = beatArray;
            }

            if (this.beatTimes == null) {
                this.beatTimes = new ArrayList<>();
            } else {
                this.beatTimes.clear();
            }

            if (this.beatPoints != null && !this.beatPoints.isEmpty()) {
                // The scan resumes at the last matched frame, not after it, so a beat in the same
                // span adds that timestamp again, and a beat earlier than that frame finds no
                // match. Frames 0, 100, 200, 300 with beats 150, 160, 320 give beatTimes 100, 100,
                // then 300 from the final check below.
                synchronized (this.beatPoints) {
                    int searchStart = 0;
                    int beatCount = beatArray.size();
                    int beatIndex = 0;

                    while (true) {
                        if (beatIndex >= beatCount) {
                            // Beats at or after the last frame's time never match inside the loop,
                            // so the last frame is marked here when its time is at or before the
                            // value under the last key.
                            if (this.beatPoints.get(this.beatPoints.size() - 1).timestamp <= (long) beatArray.get(beatArray.size() - 1)) {
                                this.beatPoints.get(this.beatPoints.size() - 1).isSelected = true;
                                if (this.beatTimes != null) {
                                    int lastTime = (int) this.beatPoints.get(this.beatPoints.size() - 1).timestamp;
                                    this.beatTimes.add(lastTime);
                                }
                            }
                            break;
                        }

                        int beatTime = beatArray.get(beatIndex);
                        int lastFrame = this.beatPoints.size() - 1;

                        // Mark the frame whose time span contains the beat
                        for (int frameIndex = searchStart; frameIndex < lastFrame; ++frameIndex) {
                            if (this.beatPoints.get(frameIndex).timestamp <= (long) beatTime && this.beatPoints.get(frameIndex + 1).timestamp > (long) beatTime) {
                                this.beatPoints.get(frameIndex).isSelected = true;
                                if (this.beatTimes != null) {
                                    this.beatTimes.add((int) this.beatPoints.get(frameIndex).timestamp);
                                }
                                searchStart = frameIndex;
                                break;
                            }
                        }

                        ++beatIndex;
                    }
                }
            }

        }
    }

    /**
     * Re-runs updateFramePaint, since fill or stroke depends on both colours.
     */
    public final void setBorderColor(int color) {
        this.borderColor = color;
        this.updateFramePaint();
    }

    public final void setDisplayStyle(RenderMode style) {
        this.displayStyle = style;
    }

    public final void setDragBtnHeight(int height) {
        this.dragBtnHeight = height;
    }

    public final void setDragOutSideColor(int color) {
        this.dragOutSideColor = color;
        this.dragOutSidePaint.setStyle(Paint.Style.FILL);
        this.dragOutSidePaint.setColor(this.dragOutSideColor);
    }

    public final void setDragOutSideRadius(int radius) {
        this.dragOutSideRadius = radius;
    }

    public final void setFrameAreaMarginBottom(int margin) {
        this.frameMarginBottom = margin;
    }

    public final void setFrameAreaMarginTop(int margin) {
        this.frameMarginTop = margin;
    }

    public final void setFrameBgColor(int color) {
        this.frameBgColor = color;
        this.frameBgPaint.setStyle(Paint.Style.FILL);
        this.frameBgPaint.setColor(this.frameBgColor);
    }

    public final void setFrameScaleListener(ViewFlingListener listener) {
        this.frameScaleListener = listener;
    }

    public final void setFrameScaleMax(float max) {
        this.frameScaleMax = max;
    }

    public final void setFrameScaleMin(float min) {
        this.frameScaleMin = min;
    }

    public final void setFrameSelectListener(WaveSeekListener listener) {
        this.frameSelectListener = listener;
    }

    public final void setInnerColor(int color) {
        this.innerColor = color;
        this.updateFramePaint();
    }

    public final void setLeftDragListener(WaveSegmentListener listener) {
        this.leftDragListener = listener;
    }

    /**
     * The new bitmap is decoded only when loadDragBitmaps next runs.
     */
    public final void setLeftDragResId(int resId) {
        this.leftDragResId = resId;
    }

    public final void setLineTopBottomShow(boolean show) {
        this.lineTopBottomShow = show;
    }

    public final void setMaxFrameHeightScale(double scale) {
        this.maxFrameHeightScale = scale;
    }

    public final void setPlayState(PlaybackState state) {
        this.playState = state;
    }

    public final void setPlaying(boolean playing) {
    }

    public final void setRightDragListener(WaveSegmentListener listener) {
        this.rightDragListener = listener;
    }

    public final void setRightDragResId(int resId) {
        this.rightDragResId = resId;
    }

    public final void setSelectPointX(int x) {
        this.selectPointX = x;
    }

    /**
     * loadDragBitmaps runs while showDragBtn still holds the old value, so it reloads only when
     * the handles were hidden. Hiding recycles both bitmaps but keeps the references, and sets the
     * handle width to 0, so the frame area loses its half-handle insets.
     */
    public final void setShowDragBtn(boolean show) {
        if (show) {
            this.loadDragBitmaps(false);
        } else if (this.showDragBtn) {
            if (this.leftDragBitmap != null) {
                this.leftDragBitmap.recycle();
            }

            if (this.rightDragBitmap != null) {
                this.rightDragBitmap.recycle();
            }

            this.dragBtnWidth = 0;
            this.recalculateLayout();
            this.invalidate();
        }

        this.showDragBtn = show;
    }

    public final void setStyleGravity(VerticalAlignment gravity) {
        this.styleGravity = gravity;
    }

    public final void setTimeColor(int color) {
        this.timeColor = color;
        this.timePaint.setStyle(Paint.Style.FILL);
        this.timePaint.setColor(this.timeColor);
    }

    public final void setViewDesireWidth(int width) {
        this.viewDesireWidth = width;
    }

    public final void setWidthPerTime(int width) {
        // Values of 0 or less become 1, and the result is capped at five column widths: with 13 px
        // columns, 100 becomes 65.
        if (width <= 0) {
            this.widthPerTime = 1;
        } else {
            this.widthPerTime = width;
        }

        if (this.widthPerTime > (lineWidth + beatSpacing) * 5) {
            this.widthPerTime = (lineWidth + beatSpacing) * 5;
        }

    }
}
