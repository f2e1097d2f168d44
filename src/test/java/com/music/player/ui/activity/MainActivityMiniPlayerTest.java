/*
 * Sets AudioPlayerService's static currentMusic before MainActivity starts, so the mini player
 * binds that song. The tests check its labels, button states and the Intents its buttons post, as
 * collected by a subscriber on the default EventBus. The second test also creates the service, and
 * the favourite tap must change both the Music object and the heart's selected state; a tap on the
 * song area must start PlayingActivity. tearDown clears the static song and unregisters the
 * subscriber, so the next test starts without them.
 */
package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.player.app.BaseApplication;
import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;



import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The main screen's mini player shows the current song, and its play/pause button sends the service command. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class MainActivityMiniPlayerTest {
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        AudioPlayerService.currentMusic = null;
    }

    @Test
    public void playPauseSendsThePlayStateCommand() {
        Music music = new Music("content://media/external/audio/media/3", "/sdcard/Music/a.mp3", "Music", "Morning Song",
                "Record", "", "Band", "audio/mpeg", 200000, 1L, "3", 0, "", "", 3L);
        // The PLAYING state is what makes the play/pause button selected, as checked below.
        music.setPlaying(PlayState.PLAYING);
        AudioPlayerService.currentMusic = music;

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Morning Song", ((TextView) activity.findViewById(R.id.song_name)).getText().toString());
        assertEquals("Band", ((TextView) activity.findViewById(R.id.song_artist)).getText().toString());
        ImageView playPause = activity.findViewById(R.id.play_pause);
        assertTrue(playPause.isSelected());

        // Registered after start-up, so index 0 is the play/pause command and index 1 the
        // next-song command.
        EventBus.getDefault().register(commands);
        playPause.performClick();
        // Checked without idling the looper, so the command has to be posted directly from the
        // click.
        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_PLAY_STATE", commands.get(0).getAction());
        // playing -> the button asks for "not playing"
        assertTrue(commands.get(0).hasExtra("NORMAL_VALUE"));
        assertFalse(commands.get(0).getBooleanExtra("NORMAL_VALUE", true));

        activity.findViewById(R.id.next_song).performClick();
        assertEquals("com.music.player.action.TO_NEXT", commands.get(1).getAction());
    }

    /** The heart asks the running service to favourite the song, and shows it; a tap on the song opens the player. */
    @Test
    public void favouriteChangesTheSongAndATapOpensThePlayer() {
        Music music = new Music("content://media/external/audio/media/4", "/sdcard/Music/b.mp3", "Music", "Evening Song",
                "Record", "", "Band", "audio/mpeg", 200000, 2L, "4", 0, "", "", 4L);
        AudioPlayerService.currentMusic = music;
        // The service is created before the activity and destroyed only at the end, so it exists
        // for the whole favourite round trip.
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class).create();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView heart = activity.findViewById(R.id.is_favorite);
        // The song was built with no favourite set, so the heart starts unselected.
        assertFalse(heart.isSelected());

        EventBus.getDefault().register(commands);
        heart.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.music.player.action.TO_FAVORITE", commands.get(0).getAction());
        // NORMAL_VALUE2 true asks for favourite. The next check is on music itself, the same
        // object the screen got, so the change must land on that instance.
        assertTrue(commands.get(0).getBooleanExtra("NORMAL_VALUE2", false));
        assertTrue(music.isFavorite());
        assertTrue(heart.isSelected());

        activity.findViewById(R.id.song_info).performClick();
        // Read right after the click, with no idle, so the player has to be started directly from
        // the click handler.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(PlayingActivity.class.getName(), opened.getComponent().getClassName());
        service.destroy();
    }
}
