/*
 * Callback contract for one image load: start, success with the transcoded resource, failure, and
 * the class to transcode to.
 */
package app.imageloader;

public interface ResourceCallback<TranscodeType> {
    void onResourceReady(ImageSource source, TranscodeType resource);

    void onLoadFailed(ImageSource source, Throwable error);

    void onLoadStarted(ImageSource source);

    Class<?> getTranscodeClass();
}
