/*
 * A zero-argument Kotlin function object shared as INSTANCE. Each invoke builds a new anti-aliased
 * Paint that strokes outlines 4 pixels wide in the color #ff8758.
 */
package app.dormenex;

import android.graphics.Color;
import android.graphics.Paint;

public final class StrokePaintProvider extends kotlin.jvm.internal.Lambda<Paint> implements kotlin.jvm.functions.Function0<Paint> {
    public static final StrokePaintProvider INSTANCE = new StrokePaintProvider();

    public StrokePaintProvider() {
        super(0);
    }

    @Override
    public Paint invoke() {
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor("#ff8758"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0f);
        return paint;
    }
}
