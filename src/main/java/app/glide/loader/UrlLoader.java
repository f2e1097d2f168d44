/*
 * Glide model loader that turns java.net.URL models into GlideUrl and hands them to whichever
 * loader is registered for GlideUrl to InputStream. It does no fetching itself: size and options
 * pass through unchanged, and the factory resolves the delegate from the multi-model factory at
 * build time.
 */
package app.glide.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * A simple model loader for loading data for {@link URL URLs}.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {
  public final ModelLoader<GlideUrl, InputStream> streamLoader;

  public UrlLoader(ModelLoader<GlideUrl, InputStream> streamLoader) {
    this.streamLoader = streamLoader;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(
      @NonNull URL url, int width, int height,
      @NonNull Options options) {
    // Wraps the URL in a new GlideUrl on each call, so caching and fetching are left to the
    // delegate.
    return streamLoader.buildLoadData(new GlideUrl(url), width, height, options);
  }

  @Override
  public boolean handles(@NonNull URL url) {
    // Claims every URL; whether it can actually be loaded is left to the delegate.
    return true;
  }

  /**
   * Factory for loading {@link InputStream}s from {@link java.net.URL URLs}.
   */
  public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {

    @NonNull
    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }
  }
}
