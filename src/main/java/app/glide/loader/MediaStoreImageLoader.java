/*
 * Glide model loader that serves MediaStore image thumbnails as InputStreams. handles accepts
 * MediaStore URIs whose path has no "video" segment and leaves those to the video loader.
 * buildLoadData answers only thumbnail-sized requests and returns null otherwise, so Glide falls
 * back to another loader. The factory builds a new loader on each call from its stored Context.
 */
package app.glide.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * A loader that loads thumbnail image data for MediaStore image URIs.
 */
public class MediaStoreImageLoader implements ModelLoader<Uri, InputStream> {
  public final Context context;

  public MediaStoreImageLoader(Context context) {
    // Keeps the application Context, so the loader never holds on to the Activity or other Context
    // it was given.
    this.context = context.getApplicationContext();
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(
      @NonNull Uri uri,
      int width,
      int height,
      @NonNull Options options
  ) {
    if (MediaStoreUtil.isThumbnailSize(width, height)) {
      // Keyed by the URI alone, so all thumbnail-sized requests for one image share a cache entry.
      return new ModelLoader.LoadData<>(
              new ObjectKey(uri),
              ThumbFetcher
                      .build(context, uri, new ThumbFetcher.ImageThumbnailQuery(context.getContentResolver()))
      );
    }
    return null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreUri(uri) && !uri.getPathSegments().contains("video");
  }

  /**
   * Factory for loading {@link InputStream}s from Android's MediaStore image URIs.
   */
  public static class MediaStoreImageLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    public final Context context;

    public MediaStoreImageLoaderFactory(Context context) {
      this.context = context;
    }

    @Override
    @NonNull
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreImageLoader(context);
    }
  }
}
