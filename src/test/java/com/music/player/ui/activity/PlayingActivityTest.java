package com.music.player.ui.activity;

import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import me.zhengken.lyricview.LyricView;

import org.greenrobot.eventbus.EventBus;
import net.StandInNetwork;
import standin.OnlineStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.ads2.MusicDialogs;
import app.datastore.PlayConfig;
import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;
import app.viewmodel.ViewModelHolder;
import com.music.player.mvvm.model.db.AppDatabase;
import app.event.PlayProgressEvent;
import app.media.AppContextHolder;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import com.music.player.data.RepeatMode;

/** The player screen: next and mode buttons reach the service, the lyric page follows the position and shows a lyric imported from a file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayingActivityTest {
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
    private Application app;
    private ActivityController<PlayingActivity> opened;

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
        MusicDialogs.secondaryDialog = null;
        // the screen listens on EventBus: later cases must not reach it
        if (opened != null) {
            opened.destroy();
        }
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
        opened = Robolectric.buildActivity(PlayingActivity.class).setup();
        PlayingActivity activity = opened.get();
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

    @Test
    public void lyricImportedFromAPickedFile() throws Exception {
        // the song is in the library, so its lyric path is saved to the database too
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        Music music = song("");
        io(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(music);
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
        });
        File picked = new File(app.getCacheDir(), "picked/imported_drive.lrc");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), "[00:02.00]Lanterns by the river\n[00:06.00]Miles to go\n".getBytes(StandardCharsets.UTF_8));
        AudioPlayerService.currentMusic = music;
        ViewModelHolder.playerViewModel = null;
        OnlineStandInServer server = StandInNetwork.start();
        try {
            PlayingActivity activity = open();
            activity.findViewById(R.id.play_lyric).performClick();
            ViewPager2 pager = activity.findViewById(R.id.center_part);
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 480, 800);

            // the lyric page's menu lists lyrics; its "import" row opens the document picker
            activity.findViewById(R.id.search_lyric).performClick();
            StandInNetwork.await(ViewModelHolder.playerViewModel.getSearchResults(), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            MusicDialogs.secondaryDialog.findViewById(R.id.local_import).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

            LyricView lyricView = null;
            for (int i = 0; i < 3000; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                lyricView = activity.findViewById(R.id.custom_lyric_view);
                if (lyricView != null && lyricView.lyricInfo != null && !lyricView.lyricInfo.lines.isEmpty()
                        && lyricView.lyricInfo.lines.get(0).content.contains("Lanterns")) {
                    break;
                }
                Thread.sleep(20);
            }
            assertNotNull(lyricView);
            assertNotNull(lyricView.lyricInfo);
            assertEquals(2, lyricView.lyricInfo.lines.size());
            assertEquals("Miles to go", lyricView.lyricInfo.lines.get(1).content.trim());

            // stored as a copy in the app's lyric folder, linked to the song in memory and in the database
            File saved = new File(app.getExternalFilesDir("lyric"), "imported_drive.lrc");
            assertTrue(saved.exists());
            assertEquals("[00:02.00]Lanterns by the river\n[00:06.00]Miles to go\n", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
            assertEquals(saved.getPath(), music.getLyricPath());
            assertEquals(saved.getPath(), io(() -> library.getMusicListDao().getMusic(5L)).getLyricPath());
        } finally {
            server.stop();
        }
    }
}
