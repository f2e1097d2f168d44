// Stand-in for the native AV editor's path helpers (hl.productor.aveditor.utils): file-name and
// type checks by extension.
package hl.productor.aveditor.utils;

import java.util.Arrays;
import java.util.List;

public class MediaUtils {
    private static final List<String> VIDEO = Arrays.asList(".mp4", ".3gp", ".mkv", ".webm", ".mov", ".avi", ".ts", ".flv");
    private static final List<String> MUSIC = Arrays.asList(".mp3", ".m4a", ".aac", ".wav", ".flac", ".ogg", ".amr", ".wma", ".opus");
    private static final List<String> PICTURE = Arrays.asList(".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp", ".heic");

    public static boolean isContentPath(String path) {
        return path != null && path.startsWith("content://");
    }

    /** Index of the extension's dot in the last path segment, or -1. */
    public static int getExtensionDotIndex(String path) {
        if (path == null) return -1;
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? dot : -1;
    }

    public static String getExtensionWithdot(String path) {
        int dot = getExtensionDotIndex(path);
        return dot >= 0 ? path.substring(dot) : "";
    }

    public static String getNameWithExtension(String path) {
        if (path == null) return "";
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean isVideoType(String path) {
        return VIDEO.contains(getExtensionWithdot(path).toLowerCase());
    }

    public static boolean isMusicType(String path) {
        return MUSIC.contains(getExtensionWithdot(path).toLowerCase());
    }

    public static boolean isPictrueType(String path) {
        return PICTURE.contains(getExtensionWithdot(path).toLowerCase());
    }
}
