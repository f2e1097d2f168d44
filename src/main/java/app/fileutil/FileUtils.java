/*
 * Deletes single files and extracts the extension from a file name. On API 29 or later with
 * Flags.enabled, files whose lowercased path fails the StringsKt.c0 check go through the content
 * resolver. All other files use File.delete directly.
 */
package app.fileutil;

import ab.StringsKt;

import android.os.Build;

import app.billing.log.AppUtils;
import bb.Intrinsics;
import storage.Flags;
import storage.UriUtils;

import java.io.File;

public class FileUtils {
    /**
     * Returns whether the path is gone after the attempt. A path that never existed returns true,
     * and a directory returns false because it is never deleted.
     */
    public static boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            boolean ok1 = false;
            Intrinsics.f(file, "file");
            // ok1 can only become true when the flag is set and the SDK is 29 or later; otherwise
            // File.delete is used.
            if (Flags.enabled && Build.VERSION.SDK_INT >= 29) {
                String absolutePath = file.getAbsolutePath();
                Intrinsics.e(absolutePath, "file.absolutePath");
                String lowerCase = absolutePath.toLowerCase();
                Intrinsics.e(lowerCase, "(this as java.lang.String).toLowerCase()");
                if (!StringsKt.c0(lowerCase, "/android/data", false, 2)) {
                    ok1 = true;
                }
            }
            // Outside app-specific storage, delete through the content resolver
            if (ok1) {
                try {
                    AppUtils.appContext.getContentResolver().delete(UriUtils.getContentUri(AppUtils.appContext, file), (String) null, (String[]) null);
                } catch (SecurityException securityException) {
                    securityException.printStackTrace();
                }
            } else {
                file.delete();
            }
        }
        // The result comes from a fresh existence check, not from the return value of delete or
        // File.delete.
        if (file.exists()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the text after the last dot, or the input unchanged when it is null, empty, has no
     * dot or ends with a dot: "song.mp3" gives "mp3", "a.b.c" gives "c", "name." stays "name.".
     */
    public static String getFileExtension(String str) {
        if (str != null && str.length() > 0) {
            int lastIndexOf = str.lastIndexOf('.');
            if (lastIndexOf > -1 && lastIndexOf < str.length() - 1) {
                str = str.substring(lastIndexOf + 1);
            }
        }
        return str;
    }
}
