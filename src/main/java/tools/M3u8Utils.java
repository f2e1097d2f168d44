/*
 * Static helpers for saving an HLS stream. parse fetches a media playlist and turns it into
 * ordered segments with a base URL. merge concatenates the segment files from a cache folder into
 * one file, in that order. deleteDir then removes the cache folder. merge expects every segment to
 * be saved already in the cache folder under its fileName().
 */
package tools;

import model.M3u8Playlist;
import model.M3u8Segment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads an m3u8 media playlist, joins its downloaded segments into one file, removes a cache
 * folder.
 */
public final class M3u8Utils {
    private M3u8Utils() {
    }

    /**
     * Fetches the playlist at url. Relative segment URLs resolve against the playlist's folder,
     * which becomes the playlist's baseUrl.
     */
    public static M3u8Playlist parse(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        // Any status other than 200 becomes an IOException carrying the code, such as "playlist
        // 404".
        if (connection.getResponseCode() != 200) {
            int code = connection.getResponseCode();
            connection.disconnect();
            throw new IOException("playlist " + code);
        }
        M3u8Playlist playlist = new M3u8Playlist();
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        playlist.baseUrl = path.substring(0, path.lastIndexOf('/') + 1);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            float duration = 0;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                // The duration from "#EXTINF:9.97,title" is 9.97. It is held until the next URI
                // line and then reset, so a URI without its own tag gets 0. A malformed number
                // throws NumberFormatException.
                if (line.startsWith("#EXTINF:")) {
                    String value = line.substring("#EXTINF:".length());
                    int comma = value.indexOf(',');
                    duration = Float.parseFloat(comma >= 0 ? value.substring(0, comma) : value);
                } else if (!line.isEmpty() && !line.startsWith("#")) {
                    playlist.segments.add(new M3u8Segment(line, duration, playlist.segments.size()));
                    duration = 0;
                }
            }
        }
        return playlist;
    }

    /** Writes the segments saved in cacheDir, in play order, into the file at path. */
    public static void merge(M3u8Playlist playlist, String path, String cacheDir) throws IOException {
        File target = new File(path);
        // FileOutputStream truncates an existing target, so a new merge never appends to an old
        // file.
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (M3u8Segment segment : playlist.segments) {
                File part = new File(cacheDir, segment.fileName());
                // A missing part aborts the merge, and the target keeps only the parts written
                // before it.
                if (!part.exists()) {
                    throw new IOException("missing segment " + segment.fileName());
                }
                try (InputStream in = new FileInputStream(part)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    /** Deletes the folder and everything in it. */
    public static void deleteDir(File dir) {
        // listFiles gives null when dir is not a readable directory; then only dir.delete() is
        // tried.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    deleteDir(f);
                } else {
                    // delete() results go unchecked, and a folder that still holds a file is not
                    // removed by the last delete.
                    f.delete();
                }
            }
        }
        dir.delete();
    }
}
