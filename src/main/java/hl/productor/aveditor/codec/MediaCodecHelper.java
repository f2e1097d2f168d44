/*
 * Stops and releases a MediaCodec on a newly started thread while the caller waits on a
 * CountDownLatch through ThreadUtils with a 5000L limit. This way a release that stalls inside the
 * codec does not hold the caller past that bound.
 */
package hl.productor.aveditor.codec;

import android.media.MediaCodec;

import androidx.annotation.RequiresApi;

import hl.productor.aveditor.utils.ThreadUtils;

import java.util.concurrent.CountDownLatch;

/**
 * 编码帮助类
 */
public class MediaCodecHelper {

    private static final String TAG = "yzffmpeg";


    public static void releaseOnIndependentThread(final MediaCodec codec) {
        if (codec == null)
            return;

        final CountDownLatch releaseDone = new CountDownLatch(1);
        Runnable releaseRunnable = new Runnable() {
            @RequiresApi(api = 16)
            @Override
            public void run() {
                // stop and release are wrapped separately, so release is still attempted when stop
                // throws, and the latch is counted down after both attempts.
                try {
                    codec.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    codec.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                releaseDone.countDown();
            }
        };

        Thread releaseThread = new Thread(releaseRunnable);
        releaseThread.start();

        ThreadUtils.awaitUninterruptibly(releaseDone, 5000L);
    }
}
