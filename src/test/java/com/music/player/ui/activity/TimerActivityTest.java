package com.music.player.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import com.music.player.ui.model.TimerMode;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.datastore.PlayConfig;
import app.media.AppContextHolder;
import event.MusicServiceEvent;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/** The sleep timer screen: choosing 10 minutes starts the service's timer with 10 minutes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimerActivityTest {
    private final List<String> actions = new ArrayList<>();
    private int minutesAtStart = -1;

    @Subscribe
    public void onCommand(MusicServiceEvent event) {
        Intent intent = event.getIntent();
        actions.add(intent.getAction());
        if ("com.music.player.action.TO_TIMER_START".equals(intent.getAction())) {
            // the service reads the length from PlayConfig.timerMinutes when the command arrives
            minutesAtStart = PlayConfig.timerMinutes;
        }
    }

    @Before
    public void setUp() {
        AppContextHolder.appContext = RuntimeEnvironment.getApplication();
        PlayConfig.timerMode = TimerMode.TIMER_OFF;
        PlayConfig.timerMinutes = -1;
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void tenMinuteTimerSendsTimerStartWithTen() {
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        actions.clear();

        activity.findViewById(R.id.timer_10_to_stop_line).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("com.music.player.action.TO_TIMER_START", actions.get(actions.size() - 1));
        assertEquals(10, minutesAtStart);
        assertEquals(TimerMode.TIMER_10, PlayConfig.timerMode);
        assertTrue(activity.findViewById(R.id.timer_10_to_stop).isSelected());
    }

    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void customTimeFromThePickerStartsTheTimer() {
        TimerActivity activity = Robolectric.buildActivity(TimerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.timer_custom_to_stop_line).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        Button ok = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                wheels.add((NumberPicker) v);
            } else if (v instanceof Button) {
                ok = (Button) v;
            }
        }
        // the hour and minute wheels: 1 h 35 min
        wheels.get(0).setValue(1);
        wheels.get(1).setValue(35);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(TimerMode.TIMER_CUSTOM, PlayConfig.timerMode);
        assertEquals(95, minutesAtStart);
        assertEquals("95", ((android.widget.TextView) activity.findViewById(R.id.timer_minutes)).getText().toString());
    }
}
