package app.editcache;

import java.io.File;

import app.media.AppContextHolder;

/** Working folder of the export: "<external files>/cache/editTemp/". */
public final class EditCache {
    public static String getTempDir() {
        return AppContextHolder.getAppContext().getExternalFilesDir("cache") + File.separator + "editTemp" + File.separator;
    }
}
