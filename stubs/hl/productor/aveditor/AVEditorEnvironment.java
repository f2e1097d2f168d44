// Stand-in for the native AV editor's loader (hl.productor.aveditor): its native library cannot
// load here, so loadLibOnce only marks the environment ready; errors are logged.
package hl.productor.aveditor;

import android.content.Context;
import android.util.Log;

public class AVEditorEnvironment {
    private static boolean loaded;
    private static Context authorizedContext;

    public static synchronized void loadLibOnce() {
        loaded = true;
    }

    public static void checkAuthority(Context context) {
        authorizedContext = context;
    }

    public static void reportError(String tag, String message) {
        Log.e("AVEditorEnvironment", tag + ": " + message);
    }
}
