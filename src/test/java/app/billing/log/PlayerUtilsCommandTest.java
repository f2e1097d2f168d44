/*
 * Checks PlayerUtils.startPlayerService. The test registers itself on EventBus, so onCommand
 * records each MusicServiceEvent's intent and onHeldBack records each held-back action. setUp and
 * tearDown reset the static radio and recording flags, so test order has no effect. One test
 * covers three cases in order: TO_INIT starting the service, a command carrying extras, and a skip
 * during a radio recording.
 */
package app.billing.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.datastore.PlayConfig;
import app.event.PlayQueueChangedEvent2;
import app.media.AppContextHolder;
import app.media.RecordState;

import event.MusicServiceEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The command path: TO_INIT starts the player service, other commands reach it as a
 * MusicServiceEvent with their extras, and while a radio recording runs a skip is held back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerUtilsCommandTest {
    /**
     * Filled by onCommand in the order the events are posted.
     */
    private final List<Intent> commands = new ArrayList<>();
    /**
     * Filled by onHeldBack with the action of each skip that is held back.
     */
    private final List<String> heldBack = new ArrayList<>();
    private Application app;

    @Subscribe
    public void onCommand(MusicServiceEvent event) {
        commands.add(event.getIntent());
    }

    @Subscribe
    public void onHeldBack(PlayQueueChangedEvent2 event) {
        heldBack.add(event.getAction());
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.appContext = app;
        PlayConfig.isRadioMode = false;
        RecordState.isRecording = false;
        // Registration comes after the flags are reset, so no event is seen under old state.
        // tearDown unregisters before resetting.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        RecordState.isRecording = false;
        PlayConfig.isRadioMode = false;
    }

    @Test
    public void commandsReachTheService() {
        // TO_INIT goes out as a started service intent, not as an event, so commands stays empty.
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_INIT", null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("com.music.player.mvvm.ui.service.AudioPlayerService", started.getComponent().getClassName());
        assertEquals("com.music.player.action.TO_INIT", started.getAction());
        assertTrue(commands.isEmpty());

        // The lambda adds the extras to the command's intent and returns Unit, as a Kotlin
        // function type requires.
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_PLAY", intent -> {
            intent.putExtra("MUSIC_ID", 7L);
            return kotlin.Unit.INSTANCE;
        });
        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_PLAY", commands.get(0).getAction());
        assertEquals(7L, commands.get(0).getLongExtra("MUSIC_ID", 0L));

        // A radio recording holds back a skip so it can be stopped first.
        PlayConfig.isRadioMode = true;
        RecordState.isRecording = true;
        PlayerUtils.startPlayerService(app, "com.music.player.action.TO_NEXT", null);
        assertEquals(1, commands.size());
        assertEquals("com.music.player.action.TO_NEXT", heldBack.get(0));
    }
}
