/*
 * Converts media file paths to MediaStore content URIs and opens content URIs as file descriptors
 * that native code can read. For path conversion, getContentUriFromPath picks the video, audio or
 * image collection from the file type and looks up the row whose DATA column equals the path. If
 * there is no such row, it inserts one when asked to create or when the file exists.
 * wrapperPathForJNI then appends the original extension to the URI, and
 * trimExtensionFromContentUri strips it again before any resolver or Uri.parse use. Native code
 * constructs an instance, reads getFd, getLength and getOffset, then calls release. The static
 * flag and the API level together decide whether conversion happens at all.
 */
package hl.productor.aveditor.ffmpeg;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.Keep;

import hl.productor.aveditor.annotations.CalledByNative;
import hl.productor.aveditor.utils.AppContextUtils;
import hl.productor.aveditor.utils.ContentOpenerUtils;
import hl.productor.aveditor.utils.MediaUtils;

import java.io.File;
import java.io.IOException;

public class ScopedStorageURI {
    /**
     * Global switch read by isScopedStorageEnabled; it only matters on Android Q and newer, and a
     * forced check bypasses it.
     */
    public static boolean s_enable_scopedstorage = true;
    private static String TAG = "yzffmpeg";
    /**
     * Opened by the constructor; it is null when opening failed or after release, and getFd,
     * getLength and getOffset read it.
     */
    private AssetFileDescriptor afd = null;

    /**
     * The write and read ints count as true when nonzero. An open failure is not thrown; it leaves
     * afd null, so callers check getAfd, or getFd returning -1.
     */
    @Keep
    @CalledByNative
    public ScopedStorageURI(String uri, int write, int read) {
        openURI(uri, write != 0, read != 0);
    }

    public static String addExtensionToContentUri(String uriString, String ext, boolean create) {
        if (MediaUtils.isContentPath(uriString)) {
            // Holds the index of the extension dot, or a negative value when there is none.
            int lastSlash = MediaUtils.getExtensionDotIndex(uriString);
            if (lastSlash >= 0)
                return uriString;
            if (TextUtils.isEmpty(ext) && create) {
                String path =
                        getAbsPathFromContentUri(AppContextUtils.getAppContentResolver(), uriString);
                ext = MediaUtils.getExtensionWithdot(path);
            }
            return uriString + ext;
        }
        return uriString;
    }

    public static void enableScopedStorage(boolean enabled) {
        s_enable_scopedstorage = enabled;
    }

    public static String getAbsPathFromContentUri(String uriString) {
        return getAbsPathFromContentUri(AppContextUtils.getAppContentResolver(), uriString);
    }

    /**
     * Returns the row's display name cut to its last path segment, not a filesystem path. Only the
     * API level gates this, because the check is forced. Non-content input is returned as is. The
     * result is null when the query fails, finds no row, or throws.
     */
    private static String getAbsPathFromContentUri(ContentResolver resolver, String uriString) {

        if (!isScopedStorageEnabled(true)) {
            return uriString;
        }

        if (!MediaUtils.isContentPath(uriString)) {
            return uriString;
        }
        // The appended extension is not part of the real URI, so it must be removed before
        // querying.
        uriString = trimExtensionFromContentUri(uriString);
        Uri uri = Uri.parse(uriString);
        String result = null;
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME}, null, null, null );
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME);
                    if( columnIndex > -1 ) {
                        result = cursor.getString(columnIndex);
                        if (!TextUtils.isEmpty(result)) {
                            int name_start = result.lastIndexOf('/');
                            // A slash at index 0 is kept, because only positions greater than zero
                            // cause a cut.
                            if (name_start > 0) result = result.substring(name_start + 1);
                        }
                    }
                }

                cursor.close();
            }
        } catch (Exception e) {
            // Exceptions are swallowed, so the method returns whatever result held at that point,
            // usually null.
            e.getMessage();
        }

        return result;
    }

    private AssetFileDescriptor getAfd() {
        return this.afd;
    }

    /**
     * The path comes back unchanged when scoped storage is off (force ignores only the flag), when
     * it is already a content URI, when it is empty, or when its lower-cased form contains the
     * package name. It also comes back unchanged when the type is not video, music or picture, or
     * when lookup and insert both give nothing.
     */
    public static String getContentUriFromPath(final String path_, boolean create, boolean force) {
        if( !isScopedStorageEnabled(force) ) return path_;
        if( MediaUtils.isContentPath(path_) ) return path_;
        if( TextUtils.isEmpty(path_) ) return path_;
        if (path_.toLowerCase().contains(AppContextUtils.getAppPackageName())) return path_;

        String uri = "";
        if (MediaUtils.isVideoType(path_)) {
            uri = getContentUriFromPath(AppContextUtils.getAppContentResolver(),
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, path_, create);
        }
        else if (MediaUtils.isMusicType(path_)) {
            uri = getContentUriFromPath(AppContextUtils.getAppContentResolver(),
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, path_, create);
        }
        else if (MediaUtils.isPictrueType(path_)) {
            uri = getContentUriFromPath(AppContextUtils.getAppContentResolver(),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, path_, create);
        }
        if( !TextUtils.isEmpty(uri) ) return uri;
        return path_;
    }

    /**
     * Opens the URI for reading and closes it at once. It returns 3 when the open succeeds and -1
     * when it fails.
     */
    @CalledByNative
    @Keep
    public static int getFileAccess(String uriString) {
        AssetFileDescriptor afd = ContentOpenerUtils.openContentUri(uriString, "r");
        if (afd == null) return -1;
        ContentOpenerUtils.closeFileDescriptor(uriString, "r", afd);
        return 3;
    }

    /**
     * First looks up an existing row whose data column exactly equals path and builds sourceUri/id
     * from it. Failing that, it may insert a new row. It returns null when there is no match and
     * no insert, or when anything throws.
     */
    private static String getContentUriFromPath(ContentResolver resolver, Uri sourceUri,
                                      String id_column, String data_column,
                                      String path, boolean create) {
        String content_uri = null;
        Cursor cursor = null;
        try {
            String [] projection = new String[] {id_column};
            String selection = data_column + "=?";
            String [] selectionArgs = new String[] {path};
            cursor = resolver.query(sourceUri, projection, selection, selectionArgs, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int id = cursor.getInt(cursor.getColumnIndex(id_column));
                    Uri uri = Uri.withAppendedPath(sourceUri, "" + id);
                    content_uri = uri.toString();
                }
                cursor.close();
            }
            if( TextUtils.isEmpty(content_uri) ) {
                File file = new File(path);
                // An existing regular file gets an entry even when create is false; a missing file
                // is only inserted when create is true.
                if( create || (file.exists() && file.isFile()) ) {
                    // Insert a new media entry, placing it under the standard folder found in the path
                    final String DESIRED_CACHE_DIR = Environment.DIRECTORY_MUSIC;
                    final String DESIRED_CACHE_DIR_DCIM = Environment.DIRECTORY_DCIM;
                    final String DESIRED_CACHE_DIR_MOVIES = Environment.DIRECTORY_MOVIES;
                    final String DESIRED_CACHE_DIR_PICS = Environment.DIRECTORY_PICTURES;
                    ContentValues contentValues = new ContentValues();
                    // The relative path runs from the first standard folder name to the last
                    // slash, with Music, DCIM, Movies and Pictures checked in that order. Example:
                    // /storage/emulated/0/Movies/clips/a.mp4 gives "Movies/clips". It stays empty
                    // when no folder name matches.
                    String desired_cache_path = "";
                    if (path.contains(DESIRED_CACHE_DIR)) {
                        int idx = path.indexOf(DESIRED_CACHE_DIR);
                        int idx_end = path.lastIndexOf("/");
                        // Guards the substring when the folder name only appears after the last
                        // slash, for instance inside the file name.
                        if (idx_end > idx )
                            desired_cache_path = path.substring(idx, idx_end);
                    } else if (path.contains(DESIRED_CACHE_DIR_DCIM)) {
                        int idx = path.indexOf(DESIRED_CACHE_DIR_DCIM);
                        int idx_end = path.lastIndexOf("/");
                        if (idx_end > idx )
                            desired_cache_path = path.substring(idx, idx_end);
                    } else if (path.contains(DESIRED_CACHE_DIR_MOVIES)) {
                        int idx = path.indexOf(DESIRED_CACHE_DIR_MOVIES);
                        int idx_end = path.lastIndexOf("/");
                        if (idx_end > idx )
                            desired_cache_path = path.substring(idx, idx_end);
                    } else if (path.contains(DESIRED_CACHE_DIR_PICS)) {
                        int idx = path.indexOf(DESIRED_CACHE_DIR_PICS);
                        int idx_end = path.lastIndexOf("/");
                        if (idx_end > idx )
                            desired_cache_path = path.substring(idx, idx_end);
                    }
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, MediaUtils.getNameWithExtension(path));
                    // A MIME type is put only for the suffixes listed below; for any other suffix
                    // no MIME column is set.
                    String suffix = MediaUtils.getExtensionWithdot(path).toLowerCase();
                    if (suffix.equals(".gif")) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/gif");
                    } else if (suffix.equals(".flac")) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-flac");
                    } else if (suffix.equals(".aac")) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/aac");
                    } else if (suffix.equals(".wav")) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav");
                    } else if (suffix.equals(".wma")) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-ms-wma");
                    } else if (suffix.equals(".ogg")) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
                    } else if (suffix.equals(".amr")) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/amr");
                    } else if (suffix.equals(".ac3")) {
                        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ac3");
                    }
                    // The relative path is put even when it is empty.
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, desired_cache_path );
                    // A null result from insert leaves content_uri null, so the caller falls back
                    // to the original path.
                    Uri imageUri = resolver.insert(sourceUri, contentValues);
                    if(imageUri != null) {
                        content_uri = imageUri.toString();
                    }
                }
            }
        } catch (Exception e) {
            e.toString();
        }
        return content_uri;
    }

    public static boolean isScopedStorageEnabled() {
        return isScopedStorageEnabled(false);
    }

    /**
     * True only on API 29 (Q) or newer, and then only if the global flag or force is set; force
     * cannot enable this on older devices.
     */
    public static boolean isScopedStorageEnabled(boolean force) {
        boolean bEnable = false;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && (s_enable_scopedstorage || force)  )
            bEnable = true;
        return bEnable;
    }

    /**
     * Builds the access mode: write adds "w", and read adds "r"; "r" is also the default when
     * neither is set. So (0,0) gives "r", (1,0) gives "w" and (1,1) gives "wr". The URI and mode
     * are kept so that release can close with the same pair.
     */
    private boolean openURI(String uri, boolean write, boolean read) {
        m_uriString = uri;
        m_accessMode = "";
        if (write) {
            m_accessMode = m_accessMode + "w";
        }
        if (read || m_accessMode.isEmpty()) {
            m_accessMode = m_accessMode + "r";
        }
        this.afd = ContentOpenerUtils.openContentUri(m_uriString, m_accessMode);
        if (this.afd == null)
            return false;
        else
            return true;
    }

    /**
     * On API N and newer, a content path is opened through a temporary read-only instance whose
     * descriptor is handed to the extractor. Otherwise the URI is parsed with its extension
     * trimmed and set through the app context. The temporary descriptor is released in finally,
     * after setDataSource has returned. Any exception or null descriptor ends in an IOException
     * naming the path.
     */
    public static void setDataSource(MediaExtractor media, String path_) throws java.io.IOException {
        int useuri = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && MediaUtils.isContentPath(path_) ) useuri = 1;
        ScopedStorageURI uri = null;
        boolean success = false;
        try {
            if ((useuri != 0)) {
                uri = new ScopedStorageURI(path_, 0, 1);
                if (uri.getAfd() != null ) {
                    media.setDataSource(uri.getAfd());
                    success = true;
                }
            } else {
                Context ctx = AppContextUtils.getAppContext();
                media.setDataSource(ctx, Uri.parse(trimExtensionFromContentUri(path_)), null);
                success = true;
            }
        } catch ( Exception e) {
            e.toString();
        } finally {
            if (uri != null) {
                uri.release();
            }
        }

        if( !success )
            throw new IOException("can not open " + path_);
    }

    /**
     * Same flow as the MediaExtractor overload, applied to a MediaPlayer.
     */
    public static void setDataSource(MediaPlayer media, String path_) throws java.io.IOException {
        int useuri = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && MediaUtils.isContentPath(path_) ) useuri = 1;
        ScopedStorageURI uri = null;
        boolean success = false;
        try {
            if ((useuri != 0)) {
                uri = new ScopedStorageURI(path_, 0, 1);
                if (uri.getAfd() != null ) {
                    media.setDataSource(uri.getAfd());
                    success = true;
                }
            } else {
                Context ctx = AppContextUtils.getAppContext();
                media.setDataSource(ctx, Uri.parse(trimExtensionFromContentUri(path_)), null);
                success = true;
            }
        } catch ( Exception e) {
            e.toString();
        } finally {
            if (uri != null) {
                uri.release();
            }
        }

        if( !success )
            throw new IOException("can not open " + path_);
    }

    /**
     * Inverse of addExtensionToContentUri, cutting content paths at the extension dot:
     * .../media/42.mp4 becomes .../media/42. Non-content strings are returned as is.
     */
    public static String trimExtensionFromContentUri(String uriString) {
        if( MediaUtils.isContentPath(uriString) ) {
            int idx = MediaUtils.getExtensionDotIndex(uriString);
            if( idx >= 0 ) return uriString.substring(0, idx);
        }
        return uriString;
    }

    /**
     * Converts the path, then appends the extension taken from the original path, so native code
     * gets a content URI that still shows the format. When conversion is skipped, the result is
     * the plain path and no extension is added.
     */
    public static String wrapperPathForJNI(String path_, boolean create) {
        String resultPath = getContentUriFromPath(path_, create, false);
        String ext = MediaUtils.getExtensionWithdot(path_);
        resultPath = addExtensionToContentUri(resultPath, ext, create);
        return resultPath;
    }

    /**
     * Same as wrapperPathForJNI, but ignores the global flag; it still needs Android Q or newer.
     */
    public static String wrapperPathForJNI_Force(String path_, boolean create) {
        String resultPath = getContentUriFromPath(path_, create, true);
        String ext = MediaUtils.getExtensionWithdot(path_);
        resultPath = addExtensionToContentUri(resultPath, ext, create);
        return resultPath;
    }
    /**
     * The URI is already known, so only the extension from path_ is appended.
     */
    public static String wrapperPathForJNI(Uri uri, String path_, boolean create) {
        String resultPath = uri.toString();
        String ext = MediaUtils.getExtensionWithdot(path_);
        resultPath = addExtensionToContentUri(resultPath, ext, create);
        return resultPath;
    }

    @Override
    @CalledByNative
    public void finalize() throws Throwable {
        this.release();
        super.finalize();
    }

    @CalledByNative
    @Keep
    public int getFd() {
        return this.afd != null ? this.afd.getParcelFileDescriptor().getFd() : -1;
    }

    @CalledByNative
    @Keep
    public long getLength() {
        // Expects an open descriptor. A negative declared length (unknown) or Long.MAX_VALUE is
        // reported as -1.
        long length = this.afd.getDeclaredLength();
        if (length < 0 || length >= Long.MAX_VALUE) length = -1;
        return length;
    }

    @CalledByNative
    @Keep
    public long getOffset() {
        // The start offset is only reported when the length is known; otherwise it is 0, so native
        // code reads from the start.
        long length = this.afd.getDeclaredLength();
        long offset = 0;
        if (length >= 0 && length < Long.MAX_VALUE) {
            offset = this.afd.getStartOffset();
        }
        return offset;
    }

    @CalledByNative
    @Keep
    public void release() {
        // Closes with the same URI and mode used to open, then clears the field so later calls and
        // finalize do nothing.
        if (this.afd != null) {
            ContentOpenerUtils.closeFileDescriptor(m_uriString, m_accessMode, this.afd);
            this.afd = null;
        }
    }

    private String m_uriString = null;
    private String m_accessMode = null;

}
