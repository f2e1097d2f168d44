package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * Transcodes data of one resource type into another and returns a new resource containing the
 * transcoded data.
 *
 * @param <Z> The type of data that will be transcoded from.
 * @param <R> The type of data that will be transcoded to.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * 把一种类型的 Resource 转换成另一种类型的
   * @param toTranscode   一类类型的 Resource
   * @param options 解码option
   * @return Resource 另一种类型的 Resource.
   */
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
