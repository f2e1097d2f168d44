/*
 * Turns a Glide bitmap resource into its JPEG bytes at quality 100, the top of Bitmap.compress's
 * 0–100 range; options are not used.
 */
package image.transcode;

import com.bumptech.glide.load.engine.Resource;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;

/**
 * 一个ResourceTranscoder的实现,把 Bitmap 类型的 Resource 压缩成 JPEG 字节
 */
public class BitmapJpegTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
  public final int quality = 100;

  public BitmapJpegTranscoder() {
  }


  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    toTranscode.get().compress(compressFormat, quality, os);
    // Recycled only after compress has written all bytes into the stream; from here the input is
    // released, so callers must not use toTranscode again.
    toTranscode.recycle();
    return new BytesResource(os.toByteArray());
  }
}
