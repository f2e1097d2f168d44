/*
 * Checks the folder tab against a small library made up for each test: three songs under two
 * folders of external storage, each with its own MediaStore audio entry and database row. openTab
 * fills the store off the main thread and blocks until that is done. It then adds a fresh
 * FolderFragment to a host screen and polls until the folder rows appear. The tests drive rows
 * through row(), which forces a layout so view holders exist, and read the adapter through
 * names(). The host is kept in a field so closeHost can destroy it after each test.
 */
package app.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.media.AppContextHolder;
import app.music.repository.FolderItem;
import app.music.repository.RepositoryProvider;

import app.datastore.PlayConfig;
import app.viewmodel.BaseViewModel;

import com.music.player.mvvm.model.db.AppDatabase;
import com.music.player.mvvm.model.db.entity.Music;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * Two songs in Music and one in Rock: the folders tab (MainActivity's third) lists the two folders with their counts, and a
 * tap on Music lists its two songs; a song deleted through its menu leaves the list and the database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FolderTabTest {

    /**
     * Turns adapter rows into sorted labels: a folder row (no Music attached) gets its count, as
     * in "Music:2", while a song row keeps its bare name, as in "a.mp3". Sorting makes the checks
     * independent of the order the adapter uses.
     */
    private static List<String> names(List<FolderItem> items) {
        List<String> out = new ArrayList<>();
        for (FolderItem item : items) out.add(item.getName() + (item.getMusic() == null ? ":" + item.getCount() : ""));
        java.util.Collections.sort(out);
        return out;
    }

    /**
     * Runs at most 3000 rounds, each draining the main looper and sleeping 20 ms (about 60 s). It
     * stops once the adapter is non-empty and its alphabetically first label starts with first. On
     * timeout it returns silently, so the asserts that follow are what report the failure.
     */
    private static void waitFor(FolderFragment tab, String first) throws InterruptedException {
        for (int i = 0; i < 3000 && (tab.folderlistAdapter.items.isEmpty()
                || !names(tab.folderlistAdapter.items).get(0).startsWith(first)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A screen on the app's own base, as MainActivity is: the song menu's delete asks it for write access. */
    public static class Host extends BaseActivity<BaseViewModel> {
        @Override
        public void onCreate(Bundle bundle) {
            // The theme is set before super.onCreate so it is already in force while the base
            // class does its own setup.
            setTheme(R.style.ScreensTheme);
            super.onCreate(bundle);
        }

        @Override
        public int getLayoutId() {
            // The splash layout only gives the screen some content; the tab under test is added
            // into android.R.id.content.
            return R.layout.activity_splash;
        }

        @Override
        public BaseViewModel createViewModel() {
            return new BaseViewModel();
        }
    }

    /**
     * Held so closeHost can tear the screen down; it stays null if openTab fails before building
     * it.
     */
    private ActivityController<? extends FragmentActivity> host;

    @After
    public void closeHost() {
        // The tab stays subscribed to EventBus until its screen goes.
        if (host != null) host.pause().stop().destroy();
    }

    /** The tab shown with the three songs (each with its media store entry, as scanned songs have). */
    private FolderFragment openTab(Class<? extends FragmentActivity> screen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shared app context and radio mode are set before any repository or fragment code
        // reads them.
        AppContextHolder.appContext = app;
        PlayConfig.isRadioMode = false;
        // Songs are stored under root/Music and root/Rock, and the tab groups them by these parent
        // folders.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String[][] songs = {{"Music", "a.mp3"}, {"Music", "b.mp3"}, {"Rock", "c.mp3"}};
        List<Uri> uris = new ArrayList<>();
        // The MediaStore entries are inserted first because their content URIs become the id
        // strings of the database rows below.
        for (String[] song : songs) {
            ContentValues media = new ContentValues();
            media.put(MediaStore.MediaColumns.DISPLAY_NAME, song[1]);
            media.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
            uris.add(app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, media));
        }
        // Database work runs on a separate thread, since Room reads off the main thread. get()
        // blocks until it finishes, so the tab opens on a full database.
        Executors.newSingleThreadExecutor().submit(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().resetMusicInfo(cont));
            // time is 1-based and serves three uses: it indexes uris (time - 1), and it fills the
            // song's numeric and string time fields. So a.mp3 gets 1, b.mp3 gets 2 and c.mp3 gets
            // 3.
            long time = 1L;
            for (String[] song : songs) {
                Uri uri = uris.get((int) time - 1);
                RepositoryProvider.getMusicListRepository().getMusicListDao().insert(
                        new Music(uri.toString(), root + "/" + song[0] + "/" + song[1],
                                song[0], song[1], "Record", "", "Band", "audio/mpeg", 200000, time, String.valueOf(time), 0, "", "", 0L));
                time++;
            }
            // The songs are read back through the repository once, after all inserts and before
            // the screen opens.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    RepositoryProvider.getMusicListRepository().getMusics(cont));
            return null;
        }).get();

        host = Robolectric.buildActivity(screen).setup();
        FragmentActivity activity = host.get();
        FolderFragment tab = new FolderFragment();
        // commitNow creates the fragment's view right away, so waitFor can poll its adapter.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // "Music:2" sorts before "Rock:1", so a first label starting with Music means the folder
        // list has loaded.
        waitFor(tab, "Music");
        return tab;
    }

    private static RecyclerView.ViewHolder row(FolderFragment tab, int position) {
        // The list is measured and laid out by hand at 480x1600 so its rows are bound. Without
        // this, findViewHolderForAdapterPosition finds no holder and returns null.
        RecyclerView list = tab.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void foldersTabListsFoldersAndATapOpensOne() throws Exception {
        FolderFragment tab = openTab(FragmentActivity.class);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        List<String> shown = names(tab.folderlistAdapter.items);
        assertEquals("[Music:2, Rock:1]", shown.toString());

        // The adapter's order is not assumed; this picks the index of the Music folder row.
        int music = tab.folderlistAdapter.items.get(0).getName().equals("Music") ? 0 : 1;
        RecyclerView.ViewHolder row = row(tab, music);
        assertNotNull(row);
        row.itemView.performClick();
        // After the tap, the adapter holds the folder's songs, and "a.mp3" sorts first.
        waitFor(tab, "a.mp3");
        assertEquals("[a.mp3, b.mp3]", names(tab.folderlistAdapter.items).toString());
        assertEquals(root + "/Music", tab.getViewModel().getCurrentPath().getValue());
    }

    @Test
    public void aSongDeletedFromItsMenuLeavesTheFolderAndTheDatabase() throws Exception {
        // Host is used because the song menu's delete asks a BaseActivity for write access, which
        // a plain FragmentActivity is not.
        FolderFragment tab = openTab(Host.class);
        int music = tab.folderlistAdapter.items.get(0).getName().equals("Music") ? 0 : 1;
        row(tab, music).itemView.performClick();
        waitFor(tab, "a.mp3");
        int a = tab.folderlistAdapter.items.get(0).getName().equals("a.mp3") ? 0 : 1;
        // The id is taken before the delete so the database can be checked for it afterwards.
        long id = tab.folderlistAdapter.items.get(a).getMusic().getId();

        // icon2 opens the song's menu as a dialog, and delete_from_device is clicked in the newest
        // dialog.
        row(tab, a).itemView.findViewById(R.id.icon2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_from_device).performClick();
        // Same polling as waitFor, but it waits for the exact list with only b.mp3 left.
        for (int i = 0; i < 3000 && !names(tab.folderlistAdapter.items).toString().equals("[b.mp3]"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("[b.mp3]", names(tab.folderlistAdapter.items).toString());
        // The repository lookup and the direct DAO read must both come back empty.
        assertNull(RepositoryProvider.getMusicListRepository().getMusicById(id));
        // Room reads off the main thread.
        assertNull(Executors.newSingleThreadExecutor().submit(() ->
                RepositoryProvider.getMusicListRepository().getMusicListDao().getMusic(id)).get());
    }
}
