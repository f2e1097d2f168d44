/*
 * Drives the player screen's lyric search from start to finish against a local server that each
 * test starts and stops. The test sets a current song, opens the lyric page and presses search. It
 * waits for the view model's search results and picks the single listed lyric in the result
 * dialog. It then checks the saved .lrc file, the song's stored lyric path and the lyric view.
 * Several static fields carry state between runs (current song, open dialog, player view model,
 * radio mode), so setUp and tearDown reset them around each test.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import me.zhengken.lyricview.LyricView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads2.MusicDialogs;
import app.datastore.PlayConfig;
import app.viewmodel.ViewModelHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import net.StandInNetwork;
import standin.OnlineStandInServer;

/** The lyric search of the player screen: a lyric found on the stand-in server, chosen, saved as the song's .lrc and shown. */
@RunWith(RobolectricTestRunner.class)
public class PlayingLyricSearchTest {
    /**
     * Started fresh in setUp and stopped in tearDown, so each test gets its own server.
     */
    private OnlineStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInNetwork.start();
        // Static settings are reset before the activity is built, so the
        // ViewModelHolder.playerViewModel read later in the test is the one created during this
        // run and not one left over from an earlier test.
        PlayConfig.isRadioMode = false;
        ViewModelHolder.playerViewModel = null;
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so a later test does not start with this test's song or its still-open result
        // dialog.
        AudioPlayerService.currentMusic = null;
        MusicDialogs.secondaryDialog = null;
    }

    /**
     * Advances the main looper by 300 ms of virtual time, running posted and short-delayed work;
     * each UI step is followed by this so its callbacks have run before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void lyricFoundDownloadedAndSaved() throws Exception {
        Music music = new Music();
        music.setId(5L);
        music.setName("Night Drive.mp3");
        music.setArtist("The Roadsters");
        music.setDuration(200000);
        AudioPlayerService.currentMusic = music;
        // The song is assigned before the activity is built, which is when the screen is set up.
        PlayingActivity activity = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        idle();

        activity.findViewById(R.id.play_lyric).performClick();
        ViewPager2 pager = activity.findViewById(R.id.center_part);
        // Robolectric does not lay views out by itself, so the pager is measured and laid out at
        // 480x800 to create its pages; without this the lyric page's search button clicked below
        // would not exist.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        idle();

        activity.findViewById(R.id.search_lyric).performClick();
        // Blocks until the view model's search results arrive from the server.
        StandInNetwork.await(ViewModelHolder.playerViewModel.getSearchResults(), null);
        idle();

        // the result dialog lists the server's lyric; the user picks it and confirms
        RecyclerView list = MusicDialogs.secondaryDialog.findViewById(R.id.lyric_list);
        // An AT_MOST height lets the list size to its rows, and the layout call creates the row
        // views that getChildCount counts.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        // The row shows "artist - title": "The Roadsters" plus "Night Drive.mp3" without its
        // extension.
        assertEquals("The Roadsters - Night Drive", ((android.widget.TextView) row.findViewById(R.id.name)).getText().toString());
        row.findViewById(R.id.icon1).performClick();
        MusicDialogs.secondaryDialog.findViewById(R.id.ok).performClick();

        // Waits until the chosen lyric has been downloaded and its saved path is published.
        String path = StandInNetwork.await(ViewModelHolder.playerViewModel.getLyricPath(), null);
        idle();
        assertNotNull(path);
        File lrc = new File(path);
        // The file takes the same "artist - title" form as the row, with .lrc added.
        assertEquals("The Roadsters - Night Drive.lrc", lrc.getName());
        String text = new String(Files.readAllBytes(lrc.toPath()), StandardCharsets.UTF_8);
        // The saved text has a line break before the first timed line, and every line is separated
        // by CRLF.
        assertEquals("\r\n[00:01.00]Headlights on the road\r\n[00:04.00]Radio low\r\n[00:07.00]Drive all night", text);
        // The same path is written back onto the Music object set as the current song.
        assertEquals(path, music.getLyricPath());

        LyricView lyricView = activity.findViewById(R.id.custom_lyric_view);
        assertNotNull(lyricView);
        // Index 1 is the second timed line, "[00:04.00]Radio low"; the content is trimmed before
        // comparing.
        assertEquals("Radio low", lyricView.lyricInfo.lines.get(1).content.trim());
    }
}
