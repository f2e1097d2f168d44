// Stand-in for Firebase Remote Config (com.google.firebase:firebase-config, not served here and not
// reachable without a configured FirebaseApp): nothing is fetched, so every key answers its in-app
// default (set with setDefaultsAsync), else the library's static default ("", 0, false).
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE_PATTERN = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static volatile FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            synchronized (FirebaseRemoteConfig.class) {
                if (instance == null) {
                    instance = new FirebaseRemoteConfig();
                }
            }
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> setDefaultsAsync(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            defaults.put(e.getKey(), String.valueOf(e.getValue()));
        }
        return Tasks.forResult(null);
    }

    /** No server here: nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        // Unlike the library, which fetches from the server and reports whether new values were
        // activated, this always completes with false, so only in-app defaults or static defaults
        // ever answer, and the stored settings change nothing.
        return Tasks.forResult(false);
    }

    public synchronized String getString(String key) {
        String v = defaults.get(key);
        return v == null ? "" : v;
    }

    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public boolean getBoolean(String key) {
        return TRUE_PATTERN.matcher(getString(key)).matches();
    }
}
