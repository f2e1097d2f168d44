// Stand-in for the native AV editor's context holder (hl.productor.aveditor.utils).
package hl.productor.aveditor.utils;

import android.content.ContentResolver;
import android.content.Context;

public class AppContextUtils {
    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ContentResolver getAppContentResolver() {
        return appContext.getContentResolver();
    }

    public static String getAppPackageName() {
        return appContext.getPackageName();
    }
}
