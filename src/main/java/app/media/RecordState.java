/*
 * Static fields that hold the recording flag, a recorder instance, the last, current and temporary
 * paths, and a progress value, shared by any code in the app with no instances and no locking.
 */
package app.media;

import hl.productor.aveditor.ffmpeg.CustomRecorder;

public final class RecordState
{
    public static boolean isRecording=false;
    public static String lastPath = "";
    public static String currentPath = "";
    public static String tempPath = "";
    public static CustomRecorder recorder = null;
    public static int progress = 0;
}
