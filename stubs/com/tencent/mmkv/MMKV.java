// Stand-in for MMKV (com.tencent:mmkv, whose native library cannot load here): each store is a
// java.util.Properties file named by its id under the root directory, rewritten on every encode.
// Values keep their type through a one-letter prefix (b, l, s).
package com.tencent.mmkv;

import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    public static String rootDir;
    private static final Map<String, MMKV> stores = new HashMap<>();

    private final String id;
    private final File file;
    private final Properties values = new Properties();

    public interface LibLoader {
        void loadLibrary(String libName);
    }

    private MMKV(String id, File file) {
        this.id = id;
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException ignored) {
                // an unreadable file starts empty
            }
        }
    }

    /**
     * The loader and log level are ignored and no native library is loaded, unlike MMKV, which
     * loads its native library here.
     */
    public static String initialize(String dir, LibLoader loader, MMKVLogLevel logLevel) {
        new File(dir).mkdirs();
        rootDir = dir;
        return dir;
    }

    /**
     * The mode is ignored, unlike MMKV, where MULTI_PROCESS_MODE lets several processes share one
     * store; here each process keeps its own cached copy.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        MMKV kv = stores.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID, new File(rootDir, mmapID));
            stores.put(mmapID, kv);
        }
        return kv;
    }

    public String mmapID() {
        return id;
    }

    private synchronized boolean put(String key, String typed) {
        values.setProperty(key, typed);
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized String get(String key, char type) {
        String v = values.getProperty(key);
        return v != null && !v.isEmpty() && v.charAt(0) == type ? v.substring(1) : null;
    }

    public boolean encode(String key, boolean value) {
        return put(key, "b" + value);
    }

    public boolean encode(String key, long value) {
        return put(key, "l" + value);
    }

    public boolean encode(String key, int value) {
        return put(key, "l" + value);
    }

    public boolean encode(String key, String value) {
        return put(key, "s" + (value == null ? "" : value));
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        String v = get(key, 'b');
        return v == null ? defaultValue : Boolean.parseBoolean(v);
    }

    public long decodeLong(String key, long defaultValue) {
        String v = get(key, 'l');
        return v == null ? defaultValue : Long.parseLong(v);
    }

    public String decodeString(String key, String defaultValue) {
        String v = get(key, 's');
        return v == null ? defaultValue : v;
    }

    public synchronized long count() {
        return values.size();
    }

    public long totalSize() {
        return file.length();
    }

    /** Copies every boolean, long/int and string entry; returns how many were copied. */
    public int importFromSharedPreferences(SharedPreferences preferences) {
        int n = 0;
        for (Map.Entry<String, ?> e : preferences.getAll().entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                encode(e.getKey(), (Boolean) v);
            } else if (v instanceof Integer || v instanceof Long) {
                encode(e.getKey(), ((Number) v).longValue());
            } else if (v instanceof String) {
                encode(e.getKey(), (String) v);
            } else {
                continue;
            }
            n++;
        }
        return n;
    }
}
