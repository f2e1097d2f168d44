/*
 * Small status bar helpers: reading the platform status bar height and darkening a color.
 */
package app.media;

import android.content.Context;

import androidx.annotation.ColorInt;

public class StatusBarUtils {

    public static int getStatusBarHeight(Context context) {
        // An unknown resource name gives identifier 0, for which getDimensionPixelSize throws
        // Resources.NotFoundException.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(identifier);
    }

    // Scales each color channel by (1 - alpha / 255) and returns the result fully opaque.
    public static int darkenColor(@ColorInt int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // For 0xFF808080 and alpha 128, factor is about 0.498, so each 128 channel becomes 64,
        // giving 0xFF404040.
        float factor = 1.0f - (alpha / 255.0f);
        return (int) ((color & 0xff) * factor + 0.5)
                | ((int) (((color >> 16) & 0xff) * factor + 0.5) << 16 | 0xff000000 | (int) (((color >> 8) & 0xff) * factor + 0.5) << 8);
    }
}
