package model;

import java.util.ArrayList;
import java.util.List;

/**
 * A parsed media playlist: the URL its relative segment URLs are resolved against, and the
 * segments in play order.
 */
public class M3u8Playlist {
    public String baseUrl = "";
    public final List<M3u8Segment> segments = new ArrayList<>();
}
