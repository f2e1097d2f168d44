/*
 * Runnable that clears Glide's disk cache for the given context; it must run off the main thread.
 */
package app.imageloader;

import app.util.LogUtils;

import android.content.Context;

import com.bumptech.glide.Glide;

import com.bumptech.glide.util.Util;

public final class DiskCacheClearer implements Runnable {

    public final Context context;

    public DiskCacheClearer(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        try {
            Glide glide = Glide.get(context);
            // Glide.get runs before the thread check. The thrown IllegalArgumentException, like
            // any other failure, is caught below and only logged, so a caller is never told.
            if (!Util.isOnBackgroundThread()) {
                throw new IllegalArgumentException("You must call this method on a background thread");
            }
            glide.clearDiskCache();
        } catch (Exception e) {
            LogUtils.logDebug(e, "clearDiskCache");
        }
    }
}
