/*
 * Draws a knob as a black disc with a red indicator line and dot, with a centred label near the
 * bottom edge, and turns touches into a whole-number progress. setProgress clamps the value and
 * redraws, and onDraw turns the progress into an angle through angleOf. onTouchEvent runs the
 * reverse, from touch angle to progress, and calls the listener only when the value changes.
 * Progress set through setProgress alone never reaches the listener.
 */
package com.music.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Rotary knob of the equalizer screen (bass, virtualizer): progress 0..19 over a 270 degree turn,
 * reported to a ValueListener while the user turns it.
 */
public class AnalogController extends View {

    public interface ValueListener {
        void onValueChanged(int value);
    }

    public static final int MAX_PROGRESS = 19;

    public Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint circlePaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String label = "";
    private int progress;
    private ValueListener listener;

    public AnalogController(Context context) {
        this(context, null);
    }

    public AnalogController(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.BLACK);
        circlePaint2.setColor(Color.RED);
        linePaint.setColor(Color.RED);
        linePaint.setStrokeWidth(6f);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(28f);
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public String getLabel() {
        return label;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..MAX_PROGRESS, so 25 becomes 19 and -3 becomes 0.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    public void setOnProgressChangedListener(ValueListener listener) {
        this.listener = listener;
    }

    // angle of the indicator in degrees, clockwise from the top: -135 at 0, +135 at MAX_PROGRESS
    private float angleOf(int value) {
        return -135f + 270f * value / MAX_PROGRESS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // 80% of the shorter half-side keeps the disc inside a non-square view; the indicator then
        // reaches 80% of that radius.
        float radius = Math.min(cx, cy) * 0.8f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        double a = Math.toRadians(angleOf(progress));
        // Sine gives x and minus cosine gives y because the angle runs clockwise from the top
        // while screen y grows downward; progress 19 gives 135 degrees, down and to the right.
        float x = cx + (float) (Math.sin(a) * radius * 0.8);
        float y = cy - (float) (Math.cos(a) * radius * 0.8);
        canvas.drawLine(cx, cy, x, y, linePaint);
        canvas.drawCircle(x, y, radius * 0.1f, circlePaint2);
        // The text baseline sits half a text size above the bottom edge.
        canvas.drawText(label, cx, getHeight() - textPaint.getTextSize() / 2f, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - getWidth() / 2f;
                float dy = getHeight() / 2f - event.getY();
                // atan2(dx, dy) with y already flipped gives degrees clockwise from straight up,
                // from -180 to 180, the same frame angleOf uses.
                float deg = (float) Math.toDegrees(Math.atan2(dx, dy));
                // A touch in the 90 degree gap below the centre is consumed without changing
                // progress, so the knob cannot jump between its two ends.
                if (deg < -135f || deg > 135f) {
                    return true;
                }
                // The inverse of angleOf, rounded: a touch straight up (0 degrees) gives 135 / 270
                // * 19 = 9.5, which rounds to 10.
                int value = Math.round((deg + 135f) / 270f * MAX_PROGRESS);
                // Moving within one step fires no callback, so the listener sees each new value
                // once.
                if (value != progress) {
                    setProgress(value);
                    if (listener != null) {
                        listener.onValueChanged(value);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
