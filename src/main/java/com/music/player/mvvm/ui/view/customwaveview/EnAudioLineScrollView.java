/*
 * Wraps one wave view in a horizontal scroller and forwards beat, edge-line and listener calls to
 * it, so callers never touch the wave view directly. Playback code calls scrollToTime or
 * scrollToPosition with a time, which the wave view's timeToPixel turns into a pixel column. The
 * touch handler sets the shared isScrolling flag while a finger drags and clears it on release,
 * and scrollToTime skips its scroll while the flag is set. The start, end and progress listener
 * pairs map to the wave view's left-drag, right-drag and frame-select listeners.
 */
package com.music.player.mvvm.ui.view.customwaveview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import app.dormenex.DormeNexView;
import app.dormenex.WaveSeekListener;
import app.dormenex.WaveSegmentListener;

/**
 * Scrolls the wave view (DormeNexView) of the trim screen. The wave view pads itself by half a
 * screen, so scrolling to a time's column puts that time under the screen centre.
 */
public class EnAudioLineScrollView extends HorizontalScrollView {
    /**
     * True from the first move event until an up or cancel event; within this class only
     * scrollToTime reads it.
     */
    public boolean isScrolling;
    private final DormeNexView audioLineView;

    public EnAudioLineScrollView(Context context) {
        this(context, null);
    }

    public EnAudioLineScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The wave view is built in code and added as the scroller's single child, and its
        // wrap-content width lets it grow wider than the screen, which is what gives the scroller
        // room to move.
        audioLineView = new DormeNexView(context, null, 0);
        addView(audioLineView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public DormeNexView getAudioLineView() {
        return audioLineView;
    }

    public void scrollToTime(long time) {
        if (!isScrolling) {
            scrollTo(audioLineView.timeToPixel(time, false), 0);
        }
    }

    /**
     * The int widens to long unchanged, so both scroll methods take the same time unit.
     */
    public void scrollToPosition(int time) {
        scrollToTime(time);
    }

    public int[] getShowBeatsTime() {
        return audioLineView.getShowBeatsTime();
    }

    public void setBeats(SparseIntArray beats) {
        audioLineView.setBeats(beats);
    }

    public void setLineTopBottomShow(boolean show) {
        audioLineView.setLineTopBottomShow(show);
    }

    public WaveSegmentListener getStartTimeListener() {
        return audioLineView.getLeftDragListener();
    }

    public void setStartTimeListener(WaveSegmentListener listener) {
        audioLineView.setLeftDragListener(listener);
    }

    public WaveSegmentListener getEndTimeListener() {
        return audioLineView.getRightDragListener();
    }

    public void setEndTimeListener(WaveSegmentListener listener) {
        audioLineView.setRightDragListener(listener);
    }

    public WaveSeekListener getProgressListener() {
        return audioLineView.getFrameSelectListener();
    }

    public void setProgressListener(WaveSeekListener listener) {
        audioLineView.setFrameSelectListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a finger moves the wave, playback progress does not scroll it back.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            isScrolling = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            isScrolling = false;
        }
        return super.onTouchEvent(event);
    }
}
