package download;

/**
 * Progress of one song download: started, bytes so far, segments done, the media store uri of
 * the finished file, or the failure.
 */
public interface DownloadListener {
    void onStart();

    void onProgress(long progress);

    void onSegment(long size, int index, int total);

    void onSuccess(String uri);

    void onFailure(Throwable throwable);
}
