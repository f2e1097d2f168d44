package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import me.zhengken.lyricview.LyricView;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.datastore.PlayConfig;
import app.event.PlayProgressEvent;
import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import com.music.player.data.RepeatMode;

/** The player screen: next and mode buttons reach the service, and the lyric page follows the position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayingActivityTest {
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        PlayConfig.isRadioMode = false;
        PlayConfig.playType = RepeatMode.LIST_LOOP;
        PlayConfig.playProgress = 0;
        EventBus.getDefault().register(commands);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        AudioPlayerService.currentMusic = null;
    }

    private static Music song(String lyricPath) {
        Music music = new Music();
        music.setId(5L);
        music.setName("Night Drive.mp3");
        music.setArtist("The Roadsters");
        music.setDuration(200000);
        music.setLyricPath(lyricPath);
        return music;
    }

    private PlayingActivity open() {
        PlayingActivity activity = Robolectric.buildActivity(PlayingActivity.class).setup().get();
        // the screen shows the service's song 100 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void nextAndModeButtons() {
        AudioPlayerService.currentMusic = song("");
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class).create();
        PlayingActivity activity = open();

        activity.findViewById(R.id.play_after).performClick();
        Intent next = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_NEXT", next.getAction());
        assertEquals(5L, next.getLongExtra("NORMAL_VALUE", 0L));

        // list loop -> single loop -> shuffle, changed by the service
        activity.findViewById(R.id.play_type).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("com.music.player.action.TO_PLAYTYPE", commands.get(commands.size() - 1).getAction());
        assertEquals(RepeatMode.SINGLE_LOOP, PlayConfig.playType);
        activity.findViewById(R.id.play_type).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RepeatMode.RANDOM, PlayConfig.playType);
        service.destroy();
    }

    @Test
    public void lyricPageShowsTheLineOfThePosition() throws Exception {
        File lrc = new File(app.getFilesDir(), "night_drive.lrc");
        try (FileOutputStream out = new FileOutputStream(lrc)) {
            out.write("[00:01.00]Headlights on the hill\n[00:05.50]Radio hums along\n[00:09.00]Home by dawn\n"
                    .getBytes(StandardCharsets.UTF_8));
        }
        AudioPlayerService.currentMusic = song(lrc.getPath());
        PlayingActivity activity = open();

        activity.findViewById(R.id.play_lyric).performClick();
        ViewPager2 pager = activity.findViewById(R.id.center_part);
        pager.setCurrentItem(1, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        EventBus.getDefault().post(new PlayProgressEvent(6000));
        LyricView lyricView = activity.findViewById(R.id.custom_lyric_view);
        assertNotNull(lyricView);
        assertEquals("Radio hums along", lyricView.lyricInfo.lines.get(lyricView.getCurrentLine()).content);
    }
}
