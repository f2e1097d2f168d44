/*
 * Sets a PLAYING station as AudioPlayerService.currentMusic, opens RadioPlayingActivity and checks
 * the station's name, its description and a selected state button. A click must send one
 * TO_PLAY_STATE intent with NORMAL_VALUE false, collected through EventBus by ServiceCommands. The
 * test then sets the station to PAUSE itself and calls refresh, after which the button must be
 * deselected. currentMusic is static, so it is cleared at the end.
 */
package com.music.player.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import app.media.AppContextHolder;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import net.StandInNetwork;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The radio player shows the station the service plays and pauses it from its button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RadioPlayingActivityTest {

    @Test
    public void showsThePlayingStationAndPausesIt() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        // The constructor's arguments are positional. "Jazz Corner" and the place string are the
        // values the name and description views must show.
        Music station = new Music("https://127.0.0.1/radio/jazz.wav", "", "", "Jazz Corner", "", "",
                "California, United States", "audio/mp3", 0, 0L, "jazz", 3, "", "", 7L);
        station.setPlaying(PlayState.PLAYING);
        AudioPlayerService.currentMusic = station;
        StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
        EventBus.getDefault().register(commands);

        ActivityController<RadioPlayingActivity> controller = Robolectric.buildActivity(RadioPlayingActivity.class).setup();
        RadioPlayingActivity activity = controller.get();
        assertEquals("Jazz Corner", ((TextView) activity.findViewById(R.id.radio_play_name)).getText().toString());
        assertEquals("California, United States", ((TextView) activity.findViewById(R.id.radio_play_desc)).getText().toString());
        ImageView state = activity.findViewById(R.id.radio_play_state);
        // A selected button marks the station's PLAYING state.
        assertTrue(state.isSelected());

        state.performClick();
        // The intent is checked right after the click, with no looper idle, so the click must send
        // it synchronously.
        assertEquals(1, commands.intents.size());
        assertEquals("com.music.player.action.TO_PLAY_STATE", commands.intents.peek().getAction());
        // The default of true makes the assert fail if the extra is missing.
        assertFalse(commands.intents.peek().getBooleanExtra("NORMAL_VALUE", true));

        // the service paused it: the next refresh shows it
        station.setPlaying(PlayState.PAUSE);
        activity.refresh();
        assertFalse(state.isSelected());
        EventBus.getDefault().unregister(commands);
        controller.pause().stop().destroy();
        AudioPlayerService.currentMusic = null;
    }
}
