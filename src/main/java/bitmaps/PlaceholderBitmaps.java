package bitmaps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.media.AppContextHolder;

/**
 * Draws a placeholder drawable resource (a PNG or a shape) into a bitmap of the given size.
 */
public final class PlaceholderBitmaps {
    private PlaceholderBitmaps() {
    }

    /** Null when the resource can't be read or the size is not positive. */
    public static Bitmap create(int resId, int width, int height) {
        Drawable drawable;
        try {
            drawable = ContextCompat.getDrawable(AppContextHolder.getAppContext(), resId);
        } catch (Exception e) {
            return null;
        }
        if (drawable == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
