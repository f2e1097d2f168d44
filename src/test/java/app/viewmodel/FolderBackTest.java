/*
 * Sets the repository root and the current-path LiveData of a FolderViewModel, then calls
 * folderBackLoad. Rather than reading the path right after the call, each test waits with
 * idleUntil until the path takes the expected value and only then asserts.
 */
package app.viewmodel;

import static net.Waits.idleUntil;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import app.media.AppContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The folders tab's back step leaves a folder for its parent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FolderBackTest {
    @Test
    public void backGoesUpOneFolder() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FolderViewModel folders = new FolderViewModel();
        // The root is the device's external storage directory.
        folders.getRepository().setRootPath(Environment.getExternalStorageDirectory().getAbsolutePath());
        // This path lies outside that root, yet back still drops its last segment.
        folders.getCurrentPath().setValue("/mnt/card/Music/Rock");

        folders.folderBackLoad();

        // Waits for the path to go from /mnt/card/Music/Rock to /mnt/card/Music.
        idleUntil(() -> "/mnt/card/Music".equals(folders.getCurrentPath().getValue()));
        assertEquals("/mnt/card/Music", folders.getCurrentPath().getValue());
    }

    @Test
    public void backFromAFolderOfTheRootGoesToTheRoot() throws Exception {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        FolderViewModel folders = new FolderViewModel();
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        folders.getRepository().setRootPath(root);
        // The start is one level below the root, so one back step must land exactly on the root.
        folders.getCurrentPath().setValue(root + "/Music");

        folders.folderBackLoad();

        idleUntil(() -> root.equals(folders.getCurrentPath().getValue()));
        assertEquals(root, folders.getCurrentPath().getValue());
    }
}
