package app.glide.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Loads an {@link InputStream} for an image from an http/https URL.
 * Can optionally use a cache of the url models.
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
  /**
   * An integer option that defines the timeout in milliseconds
   * for the url provided to the loader.
   * Defaults to 2,500.
   */
  public static final Option<Integer> TIMEOUT = Option.memory(
      "com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout",
      2500);

  @Nullable
  public final ModelCache<GlideUrl, GlideUrl> modelCache;

  public HttpUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
    this.modelCache = modelCache;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(
      @NonNull GlideUrl model, int width, int height,
      @NonNull Options options) {
    // Reuse an equal url model from the cache, or store this one.
    GlideUrl url = model;
    if (modelCache != null) {
      ModelCache.ModelKey<GlideUrl> key = ModelCache.ModelKey.get(model, 0, 0);
      GlideUrl cached = modelCache.cache.get(key);
      key.release();
      if (cached == null) {
        modelCache.cache.put(ModelCache.ModelKey.get(model, 0, 0), model);
      } else {
        url = cached;
      }
    }
    int timeout = options.get(TIMEOUT);
    return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
  }

  @Override
  public boolean handles(@NonNull GlideUrl model) {
    return true;
  }

  /**
   * The default factory for {@link HttpUrlLoader HttpUrlLoaders}.
   */
  public static class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
    public final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

    @Override
    @NonNull
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpUrlLoader(modelCache);
    }
  }
}
