/*
 * Drives ScreenLockActivity under Robolectric with a fixed current song and a ServiceCommands
 * subscriber on the default EventBus that collects the command intents the screen posts. setUp
 * puts the song into the static AudioPlayerService.currentMusic and registers the collector, and
 * tearDown undoes both so the static state does not reach other test classes. Each test sets
 * PlayConfig.screenLockShow before building the activity, because the first test shows the
 * decision to close is already made by the end of create().
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;


import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The lock-screen player: shown only when the setting is on; it shows the song and sends next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenLockActivityTest {
    /**
     * Gathers every command intent posted on EventBus while registered, in posting order, so a
     * test can read the newest one with get(size() - 1).
     */
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

    @Before
    public void setUp() {
        // Code that looks up the application context through AppContextHolder gets Robolectric's
        // application instead of null.
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(commands);
        Music music = new Music();
        music.setId(9L);
        music.setName("Night Song");
        music.setArtist("The Owls");
        // The lock screen reads this static field for its title and artist, and id 9 is the value
        // the next command must carry.
        AudioPlayerService.currentMusic = music;
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        // Cleared so a later test class does not start with this song already current.
        AudioPlayerService.currentMusic = null;
    }

    @Test
    public void settingOffClosesTheLockScreen() {
        PlayConfig.screenLockShow = false;
        // Only create() is run, not setup(), which shows that finishing is already decided in
        // onCreate when the setting is off.
        ScreenLockActivity activity = Robolectric.buildActivity(ScreenLockActivity.class).create().get();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheSongAndSendsNext() {
        PlayConfig.screenLockShow = true;
        // setup() runs create, start, resume and makes the window visible, so the views are
        // inflated and bound before they are read.
        ScreenLockActivity activity = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertEquals("Night Song", ((TextView) activity.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("The Owls", ((TextView) activity.findViewById(R.id.artist)).getText().toString());

        activity.findViewById(R.id.next_btn).performClick();
        // The last collected intent is the one caused by the click, because startup may have
        // posted commands earlier.
        Intent sent = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_NEXT", sent.getAction());
        // The default of 0 means a missing extra fails against the expected 9 instead of passing
        // by accident.
        assertEquals(9L, sent.getLongExtra("NORMAL_VALUE", 0));
    }

    @Test
    public void playPauseButtonShowsThePlayPauseImage() {
        PlayConfig.screenLockShow = true;
        ScreenLockActivity activity = Robolectric.buildActivity(ScreenLockActivity.class).setup().get();
        ImageView button = activity.findViewById(R.id.play_pause_btn);
        // getCreatedFromResId reports which drawable resource the button's image was inflated
        // from, so the check works without comparing bitmaps.
        assertEquals(R.drawable.selector_playing_status_change,
                Shadows.shadowOf(button.getDrawable()).getCreatedFromResId());
    }
}
