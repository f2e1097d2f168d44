/*
 * Shows the station the audio service holds in its static currentMusic, with a play state button.
 * It redraws from a Timer every second after an immediate first refresh. A tap on the button asks
 * the player service to switch playing on or off, and the timer is cancelled when the screen is
 * destroyed.
 */
package com.music.player.mvvm.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;

import java.util.Timer;

import app.base.BaseActivity;
import app.billing.log.PlayerUtils;
import app.ui.callbacks.RadioPlayingRefreshTask;
import app.viewmodel.SimpleViewModel;
import kotlin.Unit;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * The radio player: the station the service plays, its play / pause button, refreshed every
 * second by RadioPlayingRefreshTask. Written from its callers (RadioFragment, the radio search,
 * RadioPlayingMenuHandler, RadioPlayingRefreshTask).
 */
public final class RadioPlayingActivity extends BaseActivity<SimpleViewModel> implements View.OnClickListener {
    public Music currentMusic;

    public Timer timer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_playing;
    }

    @Override
    public SimpleViewModel createViewModel() {
        return new ViewModelProvider(this).get(SimpleViewModel.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        findViewById(R.id.radio_play_state).setOnClickListener(this);
        // Refreshed once before the timer starts, so the screen is filled before the first tick a
        // second later.
        refresh();
        timer = new Timer();
        timer.schedule(new RadioPlayingRefreshTask(this), 1000L, 1000L);
    }

    @Override
    public void onDestroy() {
        // Stops further runs of the refresh task once the screen is gone.
        timer.cancel();
        super.onDestroy();
    }

    /** Shows the service's current station and whether it plays. */
    public final void refresh() {
        // Copied into the field so onClick acts only when a station was shown. A null station
        // clears both texts and unselects the button.
        currentMusic = AudioPlayerService.currentMusic;
        Music music = currentMusic;
        ((TextView) findViewById(R.id.radio_play_name)).setText(music != null ? music.getName() : "");
        ((TextView) findViewById(R.id.radio_play_desc)).setText(music != null ? music.getArtist() : "");
        ((ImageView) findViewById(R.id.radio_play_state)).setSelected(music != null && music.isPlaying() == PlayState.PLAYING);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.radio_play_state && currentMusic != null) {
            // A selected button shows playing, so tapping it sends false to pause, and tapping an
            // unselected one sends true.
            boolean play = !view.isSelected();
            PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLAY_STATE", intent -> {
                intent.putExtra("NORMAL_VALUE", play);
                return Unit.INSTANCE;
            });
        }
    }
}
