package model;

/**
 * One media segment of an m3u8 playlist: its URL as written in the playlist (absolute or relative
 * to the playlist) and its length in seconds.
 */
public class M3u8Segment {
    public String url;
    public float duration;
    public int index;

    public M3u8Segment(String url, float duration, int index) {
        this.url = url;
        this.duration = duration;
        this.index = index;
    }

    /** The file the segment is saved under in the task's cache folder. */
    public String fileName() {
        return index + ".ts";
    }
}
