/*
 * Describes an image to load; only the path and the resource id survive construction.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;

public class ImageSource {
    public final String path;
    public final int size;

    /**
     * The uri, bytes, file, stream, drawable and bitmap arguments are dropped, and resourceId is
     * stored in size.
     */
    public ImageSource(String path, Uri uri, byte[] resource, int resourceId,
                       File file, InputStream inputStream, Drawable drawable, Bitmap bitmap) {
        this.path = path;
        this.size = resourceId;
    }

    public static ImageSource fromPath(String path) {
        return new ImageSource(path, null, null, 0, null,
                null, null, null);
    }
}
