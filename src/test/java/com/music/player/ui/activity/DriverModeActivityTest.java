/*
 * Walks the driver-mode flow. The confirmation screen, opened with song 42's id, must start
 * DriverModePlayingActivity with that id, finish itself and set driverModeTip. The playing screen
 * then shows the name and artist of AudioPlayerService.currentMusic. Its next button must post
 * TO_NEXT with the song id, which the commands list captures over EventBus.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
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
import org.robolectric.annotation.Config;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** Driver mode: the confirmation opens the big-button player, which shows the song and sends its commands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DriverModeActivityTest {
    /**
     * Collects the command intents posted on EventBus while registered. The last entry is what the
     * latest tap sent.
     */
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

    @Before
    public void setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // Starts with the tip flag off, so the later check that the confirmation sets it means
        // something.
        PlayConfig.driverModeTip = false;
        EventBus.getDefault().register(commands);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        // currentMusic is static, so it is cleared to keep this song out of other tests.
        AudioPlayerService.currentMusic = null;
    }

    @Test
    public void confirmOpensDriverPlayerWhichSendsNext() {
        Music music = new Music();
        music.setId(42L);
        music.setName("Road Song");
        music.setArtist("The Drivers");
        // The playing screen reads the title and artist from here; the intent carries only the id.
        AudioPlayerService.currentMusic = music;

        // the player's more menu opens the confirmation with the song's id
        Intent confirm = new Intent(RuntimeEnvironment.getApplication(), DriverModeActivity.class).putExtra("MUSIC_ID", 42L);
        DriverModeActivity activity = Robolectric.buildActivity(DriverModeActivity.class, confirm).setup().get();
        activity.findViewById(R.id.ok).performClick();
        // Runs the click's posted work before the started activity is inspected.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DriverModePlayingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(42L, next.getLongExtra("MUSIC_ID", 0));
        assertTrue(activity.isFinishing());
        assertTrue(PlayConfig.driverModeTip);
        // Confirming driver mode must leave the VIP state off.
        assertTrue(!PlayConfig.vipState);

        DriverModePlayingActivity player = Robolectric.buildActivity(DriverModePlayingActivity.class, next).setup().get();
        assertEquals("Road Song", ((TextView) player.findViewById(R.id.name)).getText().toString());
        assertEquals("The Drivers", ((TextView) player.findViewById(R.id.artist)).getText().toString());
        player.findViewById(R.id.next_btn).performClick();
        Intent sent = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_NEXT", sent.getAction());
        // NORMAL_VALUE carries the current song's id, 42.
        assertEquals(42L, sent.getLongExtra("NORMAL_VALUE", 0));
    }
}
