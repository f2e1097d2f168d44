package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * A ResourceTranscoder that does not actually transcode anything and simply returns the given
 * resource.
 *
 * @param <Z> The type of resource involved.
 */
public class IdentityTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /** Shared instance. */
  public static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder<>();

  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
    // Hands back the same resource instance, so the caller keeps ownership and nothing is copied.
    return toTranscode;
  }
}
