package bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * Bitmap helpers for album covers: scaling to a square size and rounding chosen corners.
 */
public final class BitmapUtils {
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 2;
    public static final int CORNER_BOTTOM_LEFT = 4;
    public static final int CORNER_BOTTOM_RIGHT = 8;

    private BitmapUtils() {
    }

    /** Scales the bitmap to size x size; a null bitmap or size of 0 or less gives it back. */
    public static Bitmap scaleBitmap(Bitmap src, int size) {
        if (src == null || size <= 0 || (src.getWidth() == size && src.getHeight() == size)) {
            return src;
        }
        return Bitmap.createScaledBitmap(src, size, size, true);
    }

    /** The largest power of two that keeps the decoded bounds at least width x height (1 at least). */
    public static int sampleSize(android.graphics.BitmapFactory.Options options, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }

    /** Rounds the corners named by the corners bit mask (1, 2, 4, 8; 15 for all) with radius. */
    public static Bitmap roundCorners(Bitmap src, int radius, int corners) {
        if (src == null || radius <= 0) {
            return src;
        }
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // square off the corners that are not rounded
        if ((corners & CORNER_TOP_LEFT) == 0) {
            canvas.drawRect(0, 0, Math.min(radius, w), Math.min(radius, h), paint);
        }
        if ((corners & CORNER_TOP_RIGHT) == 0) {
            canvas.drawRect(Math.max(0, w - radius), 0, w, Math.min(radius, h), paint);
        }
        if ((corners & CORNER_BOTTOM_LEFT) == 0) {
            canvas.drawRect(0, Math.max(0, h - radius), Math.min(radius, w), h, paint);
        }
        if ((corners & CORNER_BOTTOM_RIGHT) == 0) {
            canvas.drawRect(Math.max(0, w - radius), Math.max(0, h - radius), w, h, paint);
        }
        return out;
    }

    /** Writes the bitmap as a JPEG file at path; false when there is no bitmap or the write fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
