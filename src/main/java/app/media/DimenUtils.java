/*
 * Converts density-independent sizes to whole pixels, either from a dp value through the given
 * context's display metrics or from a dimension resource through the application context.
 */
package app.media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.annotation.DimenRes;

public final class DimenUtils
{
    public static int dpToPx(final Context context, final float dp)
    {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The float result is truncated by the int cast, so 1.5 px becomes 1. Without display
        // metrics the result is 0.
        return (int) (displayMetrics != null ? TypedValue.applyDimension(1, dp, displayMetrics) : 0.0F);
    }

    public static int getDimenOffset(@DimenRes int dimenId) {
        return AppContextHolder.getAppContext().getResources()
                .getDimensionPixelOffset(dimenId);
    }
}
