/*
 * Converts density-independent sizes to whole pixels, either from a dp value with a given context
 * or from a dimension resource through the application context.
 */
package app.util;

import app.media.AppContextHolder;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class DimensionUtils {

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();

        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, and the int cast truncates: at density 1.5, 3 dp
        // gives 4.5, which becomes 4. Null metrics yield 0.
        return (int) (displaymetrics != null ? TypedValue.applyDimension(1, dp, displaymetrics) : 0.0F);
    }

    public static int getDimenPx(int value) {
        Context context = AppContextHolder.getAppContext();

        // AppContextHolder must already hold a context, and getDimensionPixelOffset truncates the
        // scaled value rather than rounding it.
        return context.getResources().getDimensionPixelOffset(value);
    }
}
