/*
 * Holds a singleton INSTANCE and one shared, mutable static VideoMediaInfo value.
 */
package app.fileutil;

import hl.productor.aveditor.ffmpeg.VideoMediaInfo;

public final class ConfigHolder {
    public static final ConfigHolder INSTANCE = new ConfigHolder();
    public static VideoMediaInfo config = new VideoMediaInfo("", false);
}
