/*
 * Glide model loader that serves MediaStore video thumbnails as InputStreams. handles takes only
 * MediaStore URIs with a "video" path segment, the complement of the image loader. buildLoadData
 * answers only when the request is thumbnail-sized and asks for the default frame, and returns
 * null otherwise so Glide can try another loader. The factory builds one loader on each call.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * A media store video loader.
 */
public class MediaStoreVideoLoader implements ModelLoader<Uri, InputStream> {
    public final Context context;

    public MediaStoreVideoLoader(Context context) {
        // Stores the application Context so the loader does not keep a shorter-lived Context
        // alive.
        this.context = context.getApplicationContext();
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(
            @NonNull Uri uri, int width, int height,
            @NonNull Options options
    ) {
        if (MediaStoreUtil.isThumbnailSize(width, height)) {
            // A request that names a specific frame gets null here, so a MediaStore thumbnail
            // never stands in for a chosen frame.
            Long frame = options.get(VideoDecoder.TARGET_FRAME);
            // Only requests for the default frame (-1) use the MediaStore thumbnail.
            if (frame != null && frame.longValue() == -1L) {
                return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.build(context, uri, new ThumbFetcher.VideoThumbnailQuery(context.getContentResolver())));
            }
        }
        return null;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        return MediaStoreUtil.isMediaStoreUri(uri) && uri.getPathSegments().contains("video");
    }

    /**
     * Factory for loading {@link InputStream}s from Android's MediaStore video URIs.
     */
    public static class MediaStoreVideoLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        public final Context context;

        public MediaStoreVideoLoaderFactory(Context context) {
            this.context = context;
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new MediaStoreVideoLoader(context);
        }
    }
}
