package com.music.player.ui.activity;

import static net.Waits.idleUntil;
import static net.Waits.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.model.db.entity.PlayQueue;
import com.music.player.mvvm.ui.service.AudioPlayerService;
import com.music.player.net.model.SearchResult;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import me.zhengken.lyricview.LyricView;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import org.greenrobot.eventbus.EventBus;
import m3u8.TaskRegistry;
import net.FakeMediaStore;
import net.RequestManager;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import app.ads2.MusicDialogs;
import app.adapter.PlayQueueAdapter;
import app.datastore.PlayConfig;
import app.music.repository.MusicListRepository;
import app.music.repository.RepositoryProvider;
import app.viewmodel.MusicViewModel;
import app.viewmodel.ViewModelHolder;
import com.music.player.mvvm.model.db.AppDatabase;
import app.event.PlayProgressEvent;
import app.media.AppContextHolder;
import app.media.MediaStoreHelper;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;
import com.music.player.data.RepeatMode;

/** The player screen: its transport buttons, seek bar, heart and queue popup reach the service, the more menu opens its screens and saves tags, the lyric page follows the position and shows a lyric imported from a file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayingActivityTest {
    /**
     * Registered on EventBus in setUp, it holds the command intents in arrival order. Cases read
     * the newest with get(size() - 1), or one at an index they recorded.
     */
    private final StandInNetwork.ServiceCommands commands = new StandInNetwork.ServiceCommands();
    private Application app;
    /**
     * The controller of the screen last built by open(). tearDown destroys it, and
     * favouriteAndQueuePopup reuses its activity after the service is gone.
     */
    private ActivityController<PlayingActivity> opened;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Lets code that reads AppContextHolder.appContext reach the test application.
        AppContextHolder.appContext = app;
        // Every case starts in local playback, in list loop, at position 0; nextAndModeButtons
        // relies on LIST_LOOP being the first mode of its cycle.
        PlayConfig.isRadioMode = false;
        PlayConfig.playType = RepeatMode.LIST_LOOP;
        PlayConfig.playProgress = 0;
        EventBus.getDefault().register(commands);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(commands);
        // These statics outlive any one activity in the JVM, so each is cleared here for the next
        // case.
        AudioPlayerService.currentMusic = null;
        MusicDialogs.secondaryDialog = null;
        PlayConfig.driverModeTip = false;
        ViewModelHolder.musicViewModel = null;
        // the screen listens on EventBus: later cases must not reach it
        if (opened != null) {
            opened.destroy();
        }
        // closed with the screen (the queue popup on stop); a later case builds its own
        MusicDialogs.musicDetailDialog = null;
        MusicDialogs.popupWindow = null;
    }

    /**
     * The fixed id 5 and duration 200000 ms are asserted elsewhere: as NORMAL_VALUE or MUSIC_ID
     * extras and as the seek bar's max. Changing them breaks those checks.
     */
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
        // setup() takes the activity through create, start, resume and visible, which gives views
        // such as the seek bar a real width.
        opened = Robolectric.buildActivity(PlayingActivity.class).setup();
        PlayingActivity activity = opened.get();
        // the screen shows the service's song 100 ms after it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return activity;
    }

    @Test
    public void nextAndModeButtons() {
        AudioPlayerService.currentMusic = song("");
        // The service is only created, not started; the play-type clicks need it to apply the new
        // mode. It is destroyed at the end of the case.
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class).create();
        PlayingActivity activity = open();

        activity.findViewById(R.id.play_after).performClick();
        // The newest command is the click's own: TO_NEXT carrying the current song's id 5 in
        // NORMAL_VALUE.
        Intent next = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_NEXT", next.getAction());
        assertEquals(5L, next.getLongExtra("NORMAL_VALUE", 0L));

        // list loop -> single loop -> shuffle, changed by the service
        activity.findViewById(R.id.play_type).performClick();
        // Runs the main looper for 300 ms so the TO_PLAYTYPE command has been applied before
        // PlayConfig.playType is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("com.music.player.action.TO_PLAYTYPE", commands.get(commands.size() - 1).getAction());
        assertEquals(RepeatMode.SINGLE_LOOP, PlayConfig.playType);
        activity.findViewById(R.id.play_type).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(RepeatMode.RANDOM, PlayConfig.playType);
        service.destroy();
    }

    /** Opening the player leaves the equalizer setting alone; the rating dialog follows the show-evaluate flag. */
    @Test
    public void ratingDialogFollowsItsOwnFlag() {
        AudioPlayerService.currentMusic = song("");
        PlayConfig.equalizerEnable = true;
        // With the flag off, opening the screen must show no dialog at all, so getLatestDialog
        // stays null.
        PlayConfig.showEvaluateDialog = false;
        open();
        assertTrue(PlayConfig.equalizerEnable);
        assertNull(ShadowDialog.getLatestDialog());
        // Destroyed before the second open so only one screen listens; the second open() replaces
        // opened, and tearDown destroys that one.
        opened.destroy();

        PlayConfig.showEvaluateDialog = true;
        open();
        // With the flag on, the rating dialog shows (told apart by its first star view) and the
        // screen turns the flag off, so it appears once.
        android.app.Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        assertNotNull(rating.findViewById(R.id.ivStar01));
        assertFalse(PlayConfig.showEvaluateDialog);
        assertTrue(PlayConfig.equalizerEnable);
        // Put back by hand, because setUp does not reset equalizerEnable.
        PlayConfig.equalizerEnable = false;
    }

    @Test
    public void lyricPageShowsTheLineOfThePosition() throws Exception {
        // Three timed lines: at 6000 ms the line at 00:05.50 (5500 ms) has started and the one at
        // 00:09.00 (9000 ms) has not, so "Radio hums along" must be current.
        File lrc = new File(app.getFilesDir(), "night_drive.lrc");
        try (FileOutputStream out = new FileOutputStream(lrc)) {
            out.write("[00:01.00]Headlights on the hill\n[00:05.50]Radio hums along\n[00:09.00]Home by dawn\n"
                    .getBytes(StandardCharsets.UTF_8));
        }
        AudioPlayerService.currentMusic = song(lrc.getPath());
        PlayingActivity activity = open();

        activity.findViewById(R.id.play_lyric).performClick();
        ViewPager2 pager = activity.findViewById(R.id.center_part);
        // Shows the lyric page without animation; the measure and layout then build it, so
        // findViewById can reach the LyricView.
        pager.setCurrentItem(1, false);
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        // Stands for the position report the service would send while playing.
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
            // Empties every table, resets the repository and reloads its list, so song 5 is the
            // only song and getMusic(5L) later finds it.
            AppDatabase.getInstance(app).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(music);
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
        });
        // The picked file sits in the cache directory; its file name is what the copy in the lyric
        // folder must keep.
        File picked = new File(app.getCacheDir(), "picked/imported_drive.lrc");
        picked.getParentFile().mkdirs();
        Files.write(picked.toPath(), "[00:02.00]Lanterns by the river\n[00:06.00]Miles to go\n".getBytes(StandardCharsets.UTF_8));
        AudioPlayerService.currentMusic = music;
        // Cleared so the screen builds a fresh player view model, whose search results are awaited
        // after the search click.
        ViewModelHolder.playerViewModel = null;
        // Answers the lyric search that the menu starts; it is stopped in finally so no later case
        // meets it.
        OnlineStandInServer server = StandInNetwork.start();
        try {
            PlayingActivity activity = open();
            activity.findViewById(R.id.play_lyric).performClick();
            ViewPager2 pager = activity.findViewById(R.id.center_part);
            pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 480, 800);

            // the lyric page's menu lists lyrics; its "import" row opens the document picker
            activity.findViewById(R.id.search_lyric).performClick();
            // Waits for the view model's search results before the idle, so the lyric menu dialog
            // exists when its import row is tapped.
            StandInNetwork.await(ViewModelHolder.playerViewModel.getSearchResults(), null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            MusicDialogs.secondaryDialog.findViewById(R.id.local_import).performClick();
            // The import row must start ACTION_OPEN_DOCUMENT for a result; the test answers it
            // with RESULT_OK and the picked file's URI, as a picker would.
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

            LyricView lyricView = null;
            // Polls up to 3000 times, 20 ms apart (about a minute), idling the main looper each
            // time, until the view shows a lyric whose first line holds "Lanterns". The sleep lets
            // work on other threads move on between idles.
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
            // Both timed lines of the picked file must be parsed, in file order.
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

    /**
     * A touch at x on a fixed y of 5 with no meta state; the down and event times are both now.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 5f, 0);
    }

    /** Previous and play/pause send their commands; a drag on the seek bar sends the released position, and progress does not move the thumb meanwhile. */
    @Test
    public void previousPlayPauseAndSeek() {
        Music music = song("");
        // Marked as playing, so the play/pause button starts selected and its click must ask for
        // false.
        music.setPlaying(PlayState.PLAYING);
        AudioPlayerService.currentMusic = music;
        PlayingActivity activity = open();

        activity.findViewById(R.id.play_before).performClick();
        Intent previous = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_PREVIOUS", previous.getAction());
        assertEquals(5L, previous.getLongExtra("NORMAL_VALUE", 0L));

        // playing: the button asks for "not playing"
        assertTrue(activity.findViewById(R.id.play_pause).isSelected());
        activity.findViewById(R.id.play_pause).performClick();
        Intent playState = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_PLAY_STATE", playState.getAction());
        assertTrue(playState.hasExtra("NORMAL_VALUE"));
        assertFalse(playState.getBooleanExtra("NORMAL_VALUE", true));

        SeekBar bar = activity.findViewById(R.id.seekbar1);
        // The bar's max is the song's duration, so its progress is in milliseconds.
        assertEquals(200000, bar.getMax());
        assertTrue(bar.getWidth() > 0);
        // Records the command count, so exactly one command may come from the whole drag and it
        // sits at index sent.
        int sent = commands.size();
        // Dragging from a quarter to three quarters of the width lands near 150000 of 200000.
        // Padding moves the exact value, so only the range between 100000 and 200000 is asserted.
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bar.getWidth() / 4f));
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, bar.getWidth() * 3 / 4f));
        int dragged = bar.getProgress();
        assertTrue(String.valueOf(dragged), dragged > 100000 && dragged < 200000);
        // a progress tick while the finger holds the thumb: the time moves, the thumb stays
        EventBus.getDefault().post(new PlayProgressEvent(30000));
        // 30000 ms shows as 00:30 in the time label, while the held thumb keeps the dragged value.
        assertEquals("00:30", ((TextView) activity.findViewById(R.id.time_start)).getText().toString());
        assertEquals(dragged, bar.getProgress());
        bar.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bar.getWidth() * 3 / 4f));
        // Only the release sends a command: TO_PROGRESS with the dragged progress in NORMAL_VALUE.
        assertEquals(sent + 1, commands.size());
        Intent seek = commands.get(sent);
        assertEquals("com.music.player.action.TO_PROGRESS", seek.getAction());
        assertEquals(dragged, seek.getIntExtra("NORMAL_VALUE", -1));
        // released: the thumb follows playback again
        EventBus.getDefault().post(new PlayProgressEvent(dragged + 1000));
        // Once released, a tick at dragged + 1000 moves the thumb exactly there.
        assertEquals(dragged + 1000, bar.getProgress());
    }

    /** The heart favourites the song through the service (table and heart) and back; the queue popup lists the queue and a tap on a row plays it. */
    @Test
    public void favouriteAndQueuePopup() throws Exception {
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        Music first = song("");
        // The queue's second song, named Second Song; tapping its row must send 6 as MUSIC_ID.
        Music second = new Music("content://media/external/audio/media/6", "/sdcard/Music/Second.mp3", "Music", "Second Song",
                "Record", "", "Band", "audio/mpeg", 180000, 1L, "6", 0, "", "", 6L);
        io(() -> {
            AppDatabase db = AppDatabase.getInstance(app);
            db.clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(first);
            library.getMusicListDao().insert(second);
            // The two queue rows the popup must list, Night Drive first and Second Song second.
            db.getPlayQueueDao().insert(new PlayQueue(5, 0, true, 0, 0));
            db.getPlayQueueDao().insert(new PlayQueue(6, 0, false, 1, 0));
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
        });
        AudioPlayerService.currentMusic = first;
        // Created so the favourite commands reach a service that writes the favourite table and
        // updates the heart; destroyed in finally.
        ServiceController<AudioPlayerService> service = Robolectric.buildService(AudioPlayerService.class).create();
        try {
            PlayingActivity activity = open();
            ImageView heart = activity.findViewById(R.id.favorite_btn);
            assertFalse(heart.isSelected());

            // The heart starts unselected, so the click sends TO_FAVORITE for id 5 with
            // NORMAL_VALUE2 true. The test then polls until both the heart and the favourite row
            // reflect it.
            heart.performClick();
            Intent favourite = commands.get(commands.size() - 1);
            assertEquals("com.music.player.action.TO_FAVORITE", favourite.getAction());
            assertEquals(5L, favourite.getLongExtra("NORMAL_VALUE", 0L));
            assertTrue(favourite.getBooleanExtra("NORMAL_VALUE2", false));
            idleUntil(() -> heart.isSelected() && io(() -> RepositoryProvider.getFavoriteRepository().favoriteDao.findFavorite(5L)) != null);
            assertNotNull(io(() -> RepositoryProvider.getFavoriteRepository().favoriteDao.findFavorite(5L)));
            assertTrue(heart.isSelected());

            // The second click sends false, and both the row and the heart's selection are
            // cleared.
            heart.performClick();
            assertFalse(commands.get(commands.size() - 1).getBooleanExtra("NORMAL_VALUE2", true));
            idleUntil(() -> !heart.isSelected() && io(() -> RepositoryProvider.getFavoriteRepository().favoriteDao.findFavorite(5L)) == null);
            assertNull(io(() -> RepositoryProvider.getFavoriteRepository().favoriteDao.findFavorite(5L)));
            assertFalse(heart.isSelected());
        } finally {
            service.destroy();
        }

        // the queue popup lists the queue; the service stays closed, so the tap's song does not play on into later cases
        PlayingActivity activity = opened.get();
        activity.findViewById(R.id.play_queue).performClick();
        assertNotNull(MusicDialogs.popupWindow);
        assertTrue(MusicDialogs.popupWindow.isShowing());
        View popup = MusicDialogs.popupWindow.getContentView();
        RecyclerView queue = popup.findViewById(R.id.play_queue);
        // The adapter fills later, so the test waits for at least two rows and then asserts
        // exactly two.
        idleUntil(() -> queue.getAdapter().getItemCount() >= 2);
        PlayQueueAdapter adapter = (PlayQueueAdapter) queue.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Night Drive.mp3", adapter.items.get(0).getName());
        assertEquals("Second Song", adapter.items.get(1).getName());
        // The count label must mention the 2 songs in the queue.
        assertTrue(((TextView) popup.findViewById(R.id.queue_current_play_count)).getText().toString().contains("2"));

        // Lays the queue out so row 1 has a holder; tapping it sends TO_PLAY with Second Song's id
        // 6 in MUSIC_ID.
        queue.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        queue.layout(0, 0, 480, 800);
        queue.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent play = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_PLAY", play.getAction());
        assertEquals(6L, play.getLongExtra("MUSIC_ID", 0L));
    }

    /** Each row of the more menu opens its screen with the song's details, and closes the menu; the tag sheet saves the song's new tags. */
    @Test
    public void moreMenuRowsOpenTheirScreens() throws Exception {
        // a song on the device
        File mp3 = FakeMediaStore.silentMp3(app.getFilesDir(), "Night Drive.mp3");
        // Given an album and the real silent MP3's path and file URI, so the tag sheet has a file
        // on the device to write tags into.
        Music music = song("");
        music.setAlbum("Highway Nights");
        music.setPath(mp3.getPath());
        music.setUri(Uri.fromFile(mp3).toString());
        MusicListRepository library = RepositoryProvider.getMusicListRepository();
        java.util.List<Music> songs = io(() -> {
            AppDatabase.getInstance(app).clearAllTables();
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
            library.getMusicListDao().insert(music);
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
        });
        // Seeds the holder with the stored song list; tearDown clears it again.
        ViewModelHolder.musicViewModel = new MusicViewModel();
        ViewModelHolder.musicViewModel.getMusics().setValue(songs);
        AudioPlayerService.currentMusic = music;
        PlayingActivity activity = open();

        // The add-to-playlist row passes a one-element id array holding 5.
        Intent select = moreRow(activity, R.id.playing_add_playlist);
        assertEquals(PlaylistSelectActivity.class.getName(), select.getComponent().getClassName());
        assertEquals(1, select.getLongArrayExtra("MUSIC_ID").length);
        assertEquals(5L, select.getLongArrayExtra("MUSIC_ID")[0]);

        Intent album = moreRow(activity, R.id.playing_album);
        assertEquals(GroupDetailNormalActivity.class.getName(), album.getComponent().getClassName());
        // The album row opens group detail with type 1 and the album name; the artist row below
        // uses type 2 and the artist name.
        assertEquals(1, album.getIntExtra("type", 0));
        assertEquals("Highway Nights", album.getStringExtra("GROUP_NAME"));

        Intent artist = moreRow(activity, R.id.playing_artist);
        assertEquals(GroupDetailNormalActivity.class.getName(), artist.getComponent().getClassName());
        assertEquals(2, artist.getIntExtra("type", 0));
        assertEquals("The Roadsters", artist.getStringExtra("GROUP_NAME"));

        assertEquals(TimerActivity.class.getName(), moreRow(activity, R.id.playing_sleep_timer).getComponent().getClassName());

        Intent driver = moreRow(activity, R.id.playing_driver_model);
        assertEquals(DriverModeActivity.class.getName(), driver.getComponent().getClassName());
        assertEquals(5L, driver.getLongExtra("MUSIC_ID", 0L));
        // With the tip flag off, the driver row opens DriverModeActivity; with it on, it goes
        // straight to DriverModePlayingActivity. Both get id 5, and tearDown resets the flag.
        PlayConfig.driverModeTip = true;
        Intent driving = moreRow(activity, R.id.playing_driver_model);
        assertEquals(DriverModePlayingActivity.class.getName(), driving.getComponent().getClassName());
        assertEquals(5L, driving.getLongExtra("MUSIC_ID", 0L));

        // a song on the device: the tag row opens the tag sheet filled from the song
        assertNull(moreRow(activity, R.id.playing_edit_tag));
        // The tag row starts no activity (moreRow gave null); it shows this sheet instead, filled
        // with the name without ".mp3", the album and the artist.
        Dialog sheet = MusicDialogs.musicDetailDialog;
        assertNotNull(sheet);
        assertTrue(sheet.isShowing());
        assertEquals("Night Drive", ((EditText) sheet.findViewById(R.id.music_detail_new_name)).getText().toString());
        assertEquals("Highway Nights", ((EditText) sheet.findViewById(R.id.music_detail_album)).getText().toString());
        assertEquals("The Roadsters", ((EditText) sheet.findViewById(R.id.music_detail_artist)).getText().toString());
        ((EditText) sheet.findViewById(R.id.music_detail_artist)).setText("The Night Shift");
        ((EditText) sheet.findViewById(R.id.music_detail_album)).setText("Coastal Roads");
        // OK saves the edited artist and album; the row's name must stay "Night Drive.mp3".
        sheet.findViewById(R.id.music_detail_ok).performClick();
        // the row is written on IO before the screen's coroutine sends TO_EDIT: wait for the command
        idleUntil(() -> commands.size() > 0 && "com.music.player.action.TO_EDIT".equals(commands.get(commands.size() - 1).getAction()));
        Music saved = io(() -> library.getMusicListDao().getMusic(5L));
        assertEquals("The Night Shift", saved.getArtist());
        assertEquals("Coastal Roads", saved.getAlbum());
        assertEquals("Night Drive.mp3", saved.getName());
        // Reading the MP3 back confirms the new tags were written into the file itself, not only
        // into the database row.
        Tag tag = AudioFileIO.read(mp3).getTag();
        assertEquals("The Night Shift", tag.getFirst(FieldKey.ARTIST));
        assertEquals("Coastal Roads", tag.getFirst(FieldKey.ALBUM));
        // The newest command is TO_EDIT for song 5.
        Intent edited = commands.get(commands.size() - 1);
        assertEquals("com.music.player.action.TO_EDIT", edited.getAction());
        assertEquals(5L, edited.getLongExtra("MUSIC_ID", 0L));
    }

    /** Opens the more menu, taps one row, checks the menu closed, and gives the screen the row started (or null). */
    private Intent moreRow(PlayingActivity activity, int row) {
        // Each call opens a fresh menu, which is then the latest dialog.
        activity.findViewById(R.id.top_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Every row must close the menu once the looper has idled.
        assertFalse(menu.isShowing());
        // getNextStartedActivity consumes the intent, so each call sees only the screen its own
        // row started, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The download button: past the free count an unpaid user is offered the purchase and nothing downloads; under it the online song comes through its m3u8 into the media store and becomes a song on the device. */
    @Test
    public void downloadGateAndOnlineSongDownload() throws Exception {
        OnlineStandInServer server = StandInNetwork.start();
        try {
            // Downloads go to this relative path in the fake media store, which records each
            // inserted row and file for the checks below.
            MediaStoreHelper.relativePath = "Music/POPlayer";
            FakeMediaStore.install();
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            java.util.List<SearchResult> found = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> RequestManager.INSTANCE.searchSoundCloud("night drive", 0, cont));
            SearchResult result = found.get(0);
            // an online song as a search result is stored: its uri is the stream's, it has no file
            Music online = song("");
            online.setUri(result.getMusicUrl());
            online.setMimeType(result.getMimeType());
            online.setAlbum("SoundCloud");
            online.setVideoId(result.getVideoId());
            online.setSourceType(result.getSource().ordinal());
            MusicListRepository library = RepositoryProvider.getMusicListRepository();
            io(() -> {
                AppDatabase.getInstance(app).clearAllTables();
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.resetMusicInfo(cont));
                library.getMusicListDao().insert(online);
                return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> library.getMusics(cont));
            });
            AudioPlayerService.currentMusic = online;
            PlayConfig.vipState = false;
            // One over the free limit, with vipState false, so the gate must trip; for example a
            // limit of 3 puts the count at 4.
            int past = PlayConfig.paymentInfo.getDownload_limit() + 1;
            PlayConfig.downloadCount = past;
            PlayingActivity activity = open();

            // past the free count: the offer (no reward ad has loaded, so only the purchase), nothing started
            activity.findViewById(R.id.download).performClick();
            // The offer dialog shows its buy tip; the count is unchanged and no download task for
            // "5" is active. Closing it clears the static.
            shadowOf(Looper.getMainLooper()).idle();
            Dialog offer = MusicDialogs.playlistDialog;
            assertNotNull(offer);
            assertTrue(offer.isShowing());
            assertEquals(View.VISIBLE, offer.findViewById(R.id.download_vip_buy_tip).getVisibility());
            assertEquals(past, PlayConfig.downloadCount);
            assertFalse(TaskRegistry.activeIds.contains("5"));
            offer.findViewById(R.id.download_close).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(MusicDialogs.playlistDialog);

            // Under the limit, the click counts 1 at once, then polls until song 5's row has
            // source type 0.
            PlayConfig.downloadCount = 0;
            activity.findViewById(R.id.download).performClick();
            assertEquals(1, PlayConfig.downloadCount);
            idleUntil(() -> io(() -> library.getMusicListDao().getMusic(5L)).getSourceType() == 0);
            // Exactly one media store row, with the song's display name and artist and a non-empty
            // file. The song's URI now points into the media store, no task is left, the button is
            // disabled and no offer is shown.
            assertEquals(1, FakeMediaStore.rows.size());
            ContentValues row = FakeMediaStore.rows.get(0);
            assertEquals("Night Drive.mp3", row.getAsString("_display_name"));
            assertEquals("The Roadsters", row.getAsString("artist"));
            assertTrue(FakeMediaStore.files.get(0).length() > 0);
            Music stored = io(() -> library.getMusicListDao().getMusic(5L));
            assertEquals(0, stored.getSourceType());
            assertTrue(stored.getUri().startsWith("content://media/"));
            assertFalse(TaskRegistry.activeIds.contains("5"));
            assertFalse(activity.findViewById(R.id.download).isEnabled());
            assertNull(MusicDialogs.playlistDialog);
        } finally {
            server.stop();
        }
    }

    /** The equalizer button opens the equalizer; share sends the song's file (on the device) or its text (online) through the chooser; the lyric page's edit button opens the editor on the song's lyric. */
    @Test
    public void equalizerShareAndEditLyricButtons() {
        // A song on the device with a content URI and audio/mpeg type; its lyric path makes the
        // lyric page's edit button visible.
        Music music = song("/sdcard/lyric/night_drive.lrc");
        music.setUri("content://media/external/audio/media/5");
        music.setMimeType("audio/mpeg");
        AudioPlayerService.currentMusic = music;
        PlayingActivity activity = open();

        activity.findViewById(R.id.set_equalizer).performClick();
        assertEquals(EqualizerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Sharing a device song wraps ACTION_SEND in a chooser, carrying its MIME type, its
        // content URI as the stream and "Listen to " plus its name.
        activity.findViewById(R.id.share_music).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/mpeg", send.getType());
        assertEquals(Uri.parse("content://media/external/audio/media/5"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Listen to Night Drive.mp3", send.getStringExtra(Intent.EXTRA_TEXT));

        // The same Music object is currentMusic, so after setSourceType(4) and a web URI the next
        // share is text/plain with no stream, without reopening the screen.
        music.setSourceType(4);
        music.setUri("https://127.0.0.1/tracks/5");
        activity.findViewById(R.id.share_music).performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertFalse(send.hasExtra(Intent.EXTRA_STREAM));
        assertEquals("Listen to Night Drive.mp3", send.getStringExtra(Intent.EXTRA_TEXT));

        // The edit button opens LyricEditActivity with the lyric path, id 5 and the song's name.
        activity.findViewById(R.id.play_lyric).performClick();
        View edit = activity.findViewById(R.id.edit_lyric);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(LyricEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/lyric/night_drive.lrc", editor.getStringExtra("NORMAL_VALUE"));
        assertEquals(5L, editor.getLongExtra("MUSIC_ID", 0L));
        assertEquals("Night Drive.mp3", editor.getStringExtra("MUSIC_NAME"));
    }
}
