/*
 * Opens Android content URIs as AssetFileDescriptors through the app ContentResolver and closes
 * them again, with an optional per-URL pool of read-mode descriptors. The public openContentUri
 * and closeFileDescriptor hand off to s_customContentOpener. Its default version takes a pooled
 * descriptor when pooling is on, and otherwise runs openFileInternal on ANRAvoidThreadPool with
 * s_waitDurationMs. On close it returns read-mode descriptors to fdCaches instead of closing them.
 * Pooling and the periodic trim in timer_cacheChecker start only after setContentOpenerSetting is
 * called with useFdcache true.
 */
package hl.productor.aveditor.utils;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.util.ArrayMap;

import hl.productor.aveditor.ffmpeg.ScopedStorageURI;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class ContentOpenerUtils {

    private static String TAG = "content_opener";

    private static int MAX_CACHE_DURATION_MS = 5000;
    private static int MAX_CACHE_NUMBER = 200;

    private static FdCache fdCaches = new FdCache();
    private static ContentOpener s_customContentOpener = new ContentOpener() {
        @Override
        public boolean closeFileDescriptor(String url, String mode, AssetFileDescriptor fd) {

            // Only a null, empty or "r" mode counts as read mode, and only those descriptors are
            // pooled. Returning true stops the public closeFileDescriptor from closing the
            // descriptor a second time.
            boolean r = TextUtils.isEmpty(mode) || mode.equals("r");
            if (r && s_use_fdcache) {
                fdCaches.push(url, fd);
            } else {
                closeFileInternal(url, fd);
            }
            return true;
        }

        @Override
        public AssetFileDescriptor openContentUri(final String uri, final String mode) {

            // A pooled descriptor is reused only for read-mode opens. On a miss, or when pooling
            // is off, the open is queued at the front of ANRAvoidThreadPool with s_waitDurationMs
            // as its wait limit.
            boolean r = TextUtils.isEmpty(mode) || mode.equals("r");
            AssetFileDescriptor afd = null;
            if (r && s_use_fdcache) {
                afd = fdCaches.get(uri);
            }
            if (afd == null) {
                afd = ANRAvoidThreadPool.getInstance().invokeAtFrontUninterruptibly(new Callable<AssetFileDescriptor>() {
                    @Override
                    public AssetFileDescriptor call() throws Exception {
                        return openFileInternal(uri, mode);
                    }
                },s_waitDurationMs);
            }
            return afd;
        }
    };
    private static long s_reOpenTimeDurationMs = 5000;
    private static long s_waitDurationMs = 5000;
    private static boolean s_use_fdcache = false;
    private static Handler mainHandler = null;
    /**
     * Runs on the main looper: it trims idle pool entries, then reschedules itself every 2 ×
     * MAX_CACHE_DURATION_MS (10000 ms by default). It repeats only once setContentOpenerSetting
     * has created mainHandler.
     */
    private static Runnable timer_cacheChecker = new Runnable() {
        @Override
        public void run() {
            fdCaches.checkClean();
            if(mainHandler!=null){
                mainHandler.postDelayed(timer_cacheChecker,MAX_CACHE_DURATION_MS*2);
            }
        }
    };

    public static interface ContentOpener {
        public boolean closeFileDescriptor(String url, String mode, AssetFileDescriptor fd);

        public AssetFileDescriptor openContentUri(String uri, String mode);
    }

    /**
     * A null fd is ignored. The direct close runs only when no custom opener is installed or the
     * installed one returns false, so an opener that returns true takes ownership of the
     * descriptor.
     */
    public static void closeFileDescriptor(String url, String mode, AssetFileDescriptor fd) {
        if (fd == null) {
            return;
        }

        if (s_customContentOpener != null && s_customContentOpener.closeFileDescriptor(url, mode, fd)) {
            return;
        }
        closeFileInternal(url, fd);
    }

    private static void closeFileInternal(String url, AssetFileDescriptor fd) {
        if (fd != null) {
            try {
                int fd1 = fd.getParcelFileDescriptor().getFd();
                fd.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static long getReOpenTimeDurationMs() {
        return s_reOpenTimeDurationMs;
    }

    /**
     * With no custom opener installed, the open runs on the calling thread, with no pooling and no
     * wait limit.
     */
    public static AssetFileDescriptor openContentUri(String url, String mode) {
        if (s_customContentOpener != null) {
            return s_customContentOpener.openContentUri(url, mode);
        } else {
            return openFileInternal(url, mode);
        }

    }

    /**
     * Document URIs are opened as given, and other URIs after
     * ScopedStorageURI.trimExtensionFromContentUri. If the first open throws, the other form is
     * tried. Returns null when the resolver is unavailable or both attempts throw.
     */
    private static AssetFileDescriptor openFileInternal(String uriStr, String mode) {
        ContentResolver resolver = AppContextUtils.getAppContentResolver();
        AssetFileDescriptor afd = null;

        long t = System.currentTimeMillis();
        Uri uri =  Uri.parse(uriStr);
        boolean isDocument = DocumentsContract.isDocumentUri(AppContextUtils.getAppContext(), uri);
        if (resolver != null) {
            try {
                if (isDocument)
                    afd = resolver.openAssetFileDescriptor(uri,mode);
                else
                    afd = resolver.openAssetFileDescriptor(Uri.parse(ScopedStorageURI.trimExtensionFromContentUri(uriStr)), mode);

            } catch (Exception e) {
                // retry with the other form of the uri
                try {
                    if (!isDocument) {
                        afd = resolver.openAssetFileDescriptor(uri, mode);
                    } else {
                        afd = resolver.openAssetFileDescriptor(Uri.parse(ScopedStorageURI.trimExtensionFromContentUri(uriStr)), mode);
                    }
                } catch (Exception ex) {
                    String msg = e.getMessage();
                }
            }
        }
        t = System.currentTimeMillis();

        if (afd != null) {
            int fd = afd.getParcelFileDescriptor().getFd();
        }
        return afd;
    }

    /**
     * Passing true enables pooling and starts the cleanup timer on a main-looper Handler. Passing
     * false stops pooling for later opens and closes, but does not close descriptors that are
     * already pooled.
     */
    public static void setContentOpenerSetting(boolean useFdcache, long waitDurationMs, long reOpenTimeDurationMs) {
        s_use_fdcache = useFdcache;
        s_waitDurationMs = waitDurationMs;
        s_reOpenTimeDurationMs = reOpenTimeDurationMs;
        if(s_use_fdcache) {
            mainHandler = new Handler(Looper.getMainLooper());
            mainHandler.postDelayed(timer_cacheChecker,MAX_CACHE_DURATION_MS*2);
        }
    }

    public static void setCustomContentOpener(ContentOpener opener) {
        s_customContentOpener = opener;
    }

    public static void setFdMaxCacheDuration(int millsec) {
        MAX_CACHE_DURATION_MS = millsec;
    }

    /**
     * Holds one URL's pooled descriptors in FIFO order: pop and trimming take from the front, and
     * push appends at the back.
     */
    public static class FdCacheElement {
        private String url = null;
        private ArrayList<AssetFileDescriptor> caches = new ArrayList<>();
        private long lastPushTimeMs = 0;
        private long lastPopTimeMs = 0;


        public FdCacheElement(String url, AssetFileDescriptor fd) {
            lastPopTimeMs = lastPushTimeMs = System.currentTimeMillis();
            this.url = url;
            caches.add(fd);
        }

        /**
         * Idle time is counted in whole MAX_CACHE_DURATION_MS units since the last pop, and
         * trimming starts at two units, keeping size/units of the newest descriptors. With 5000 ms
         * and 5 descriptors: 7000 ms idle gives 1 unit and nothing is closed. 12000 ms gives 2, so
         * 5/2 = 2 are kept and the 3 oldest are closed. force keeps none.
         */
        public boolean checkClose(boolean force) {
            long now = System.currentTimeMillis();
            long distance = Math.abs(now - lastPopTimeMs);
            long duration = distance / MAX_CACHE_DURATION_MS;

            // the longer the cache is unused, the more descriptors are closed
            if (duration > 1 || force) {
                int leftSize = 0;
                if(!force)
                {
                    leftSize = caches.size()/(int)duration;
                }
                while (caches.size() > leftSize) {
                    AssetFileDescriptor fd = caches.remove(0);
                    closeFileInternal(url, fd);
                }
            }
            return caches.isEmpty();
        }

        public boolean empty() {
            return caches.isEmpty();
        }

        /**
         * Stamps lastPopTimeMs even when the list is empty, which restarts the idle count.
         */
        public AssetFileDescriptor pop() {
            lastPopTimeMs = System.currentTimeMillis();
            if (!caches.isEmpty()) {
                return caches.remove(0);
            } else {
                return null;
            }
        }

        public void push(AssetFileDescriptor fd) {
            caches.add(fd);
            lastPushTimeMs = System.currentTimeMillis();
        }

        public int size() {
            return caches.size();
        }
    }

    /**
     * Every access to fdArrayMap happens under fdlocker, because get and push may come from opener
     * threads while checkClean runs on the main looper.
     */
    public static class FdCache {
        private ArrayMap<String, FdCacheElement> fdArrayMap = new ArrayMap<String, FdCacheElement>();
        private Object fdlocker = new Object();

        /**
         * The caller must hold fdlocker. Instead of removing keys while iterating keySet, it
         * builds a new map that keeps only the entries still holding descriptors after checkClose.
         */
        private void checkClean_locked(boolean force) {
            ArrayMap<String, FdCacheElement> fdArrayMap_cleaned = fdArrayMap;
            if (fdArrayMap.size() > 0) {
                fdArrayMap_cleaned = new ArrayMap<>();
                for (String key : fdArrayMap.keySet()) {
                    FdCacheElement fdCacheElement = fdArrayMap.get(key);
                    fdCacheElement.checkClose(force);
                    if (!fdCacheElement.empty()) {
                        fdArrayMap_cleaned.put(key, fdCacheElement);
                    }
                }
            }
            fdArrayMap = fdArrayMap_cleaned;

            if(fdArrayMap.size()>0)
            {
                int size = fdArrayMap.size();
            }
        }

        public void checkClean() {
            synchronized (fdlocker) {
                checkClean_locked(false);
            }
        }

        /**
         * Returns the oldest pooled descriptor for url, or null if there is none. It drops the
         * entry once it is empty, so a get never leaves an empty entry behind.
         */
        public AssetFileDescriptor get(String url) {
            AssetFileDescriptor fd = null;
            synchronized (fdlocker) {
                if (fdArrayMap.containsKey(url)) {
                    fd = fdArrayMap.get(url).pop();
                    if (fdArrayMap.get(url).empty()) {
                        fdArrayMap.remove(url);
                    }
                }
            }
            return fd;
        }

        /**
         * Null descriptors are skipped. When more than MAX_CACHE_NUMBER (200) URLs are pooled, a
         * forced clean closes every pooled descriptor before this one is added. For example, at
         * 201 entries the map is emptied and then holds only this URL.
         */
        public void push(String url, AssetFileDescriptor fd) {
            if (fd == null) return;
            synchronized (fdlocker) {
                if (fdArrayMap.size() > MAX_CACHE_NUMBER) {
                    checkClean_locked(true);
                }
                if (fdArrayMap.containsKey(url)) {
                    fdArrayMap.get(url).push(fd);
                } else {
                    FdCacheElement element = new FdCacheElement(url, fd);
                    fdArrayMap.put(url, element);
                }
            }
        }

    }
}
