/*
 * Full-screen driver-mode player showing the current song's name, artist, play/pause or loading
 * state, favourite heart and play-type icon. It starts from AudioPlayerService.currentMusic, then
 * keeps in step through main-thread EventBus handlers, registered in onCreate and unregistered in
 * onDestroy. Button clicks only send action intents to the player service through PlayerUtils,
 * using currentMusic's id and the buttons' selection state as extras. The screen is redrawn only
 * by showMusic and the event handlers. Views are looked up through findViewCache.
 */
package com.music.player.ui.activity;


import app.billing.log.PlayerUtils;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import com.music.player.data.PlayState;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.service.AudioPlayerService;
import com.music.player.view.MarqueeTextView;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.mapper.ArtworkLoader;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.MusicChangedEvent;
import app.event.MusicLoadingStateEvent;
import app.event.NextMusicChangedEvent;
import app.datastore.PlayConfig;
import app.prefs.QueueTypeHolder;
import app.event.MusicFavoriteEvent;

import app.coroutine.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import kotlin.ResultKt;

import app.util.EventBusUtils;


import app.viewmodel.BaseViewModel;
import app.viewmodel.MyFavoriteViewModel;
import app.viewmodel.SimpleViewModel;
import app.viewmodel.ViewModelHolder;

public final class DriverModePlayingActivity extends BaseActivity implements View.OnClickListener {

    public final Job job = JobKt.Job(null);
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(job));

    /**
     * The song on display. Every button except close does nothing while it is null, and previous,
     * next and favourite send its id.
     */
    public Music currentMusic;

    public HashMap viewCache;

    /**
     * 显示的歌曲更换
     */
    public final void showMusic(Music music) {
        // A null song leaves the previous display and currentMusic unchanged.
        if (music == null) {
            return;
        }

        currentMusic = music;
        // When isLoading is false, the button shows the play/pause selector, selected only while
        // PLAYING. Otherwise it shows the loading animation.
        if (!currentMusic.isLoading()) {
            ((ImageView) findViewCache(R.id.play_pause)).setImageResource(R.drawable.selector_playing_status_change);
            ImageView imageView = (ImageView) findViewCache(R.id.play_pause);
            // Selected means PLAYING; any other state shows the unselected image.
            imageView.setSelected(currentMusic.isPlaying() == PlayState.PLAYING);
        } else {
            ((ImageView) findViewCache(R.id.play_pause)).setImageResource(R.drawable.anim_play_loading);
            // The cast expects anim_play_loading to resolve to an AnimationDrawable. start is
            // needed because a frame animation does not run until it is started.
            AnimationDrawable animationDrawable = (AnimationDrawable)
                    ((ImageView) findViewCache(R.id.play_pause)).getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        }
        ((MarqueeTextView) findViewCache(R.id.name)).setText(music.getName());
        ((TextView) findViewCache(R.id.artist)).setText(music.getArtist());

        ImageView imageView = (ImageView) findViewCache(R.id.favorite_btn);

        // Creates the shared favourites view model if no one has made it yet.
        if (ViewModelHolder.settingsViewModel == null) {
            ViewModelHolder.settingsViewModel = new MyFavoriteViewModel();
        }

        MyFavoriteViewModel mySettingsViewModel = ViewModelHolder.settingsViewModel;

        // The heart starts selected when the song's id is already a favourite.
        imageView.setSelected(mySettingsViewModel.isFavorite(currentMusic.getId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_mode_playing;
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(SimpleViewModel.class);
        return (SimpleViewModel) viewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Starts from the service's current song. If that is null, nothing is shown until a
        // NextMusicChangedEvent arrives.
        currentMusic = AudioPlayerService.currentMusic;
        Music it = currentMusic;
        if (it != null) {
            showMusic(it);
        }

        // Registration comes after the initial showMusic, so events update an already filled
        // screen.
        EventBusUtils.register(this);

        ((ImageView) findViewCache(R.id.close)).setOnClickListener(this);
        ((ImageView) findViewCache(R.id.previous_btn)).setOnClickListener(this);
        ((ImageView) findViewCache(R.id.play_pause)).setOnClickListener(this);
        ((ImageView) findViewCache(R.id.next_btn)).setOnClickListener(this);
        ((ImageView) findViewCache(R.id.play_type)).setOnClickListener(this);
        ((ImageView) findViewCache(R.id.favorite_btn)).setOnClickListener(this);

        // Runs on the main-dispatcher scope and sets the play-type icon from PlayConfig.playType
        // through driveCycleIcon; later changes come through onPlayTypeEvent.
        @DebugMetadata(c = "com.music.player.ui.activity.DriverModePlayingActivity$onCreate$1",
                        f = "DriverModePlayingActivity.kt",
                        l = {},
                        m = "invokeSuspend")
        final class PlayTypeInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

            public PlayTypeInitCoroutine(Continuation completion) {
                super(2, completion);
            }

            @Override
            public final Object invoke(Object receiver, Object completion) {
                // Runs the body at once on a fresh instance and returns Unit.
                PlayTypeInitCoroutine coroutine = new PlayTypeInitCoroutine((Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                return (Continuation) (new PlayTypeInitCoroutine(completion));
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);

                ImageView imageView = (ImageView) findViewCache(R.id.play_type);

                imageView.setImageResource(ArtworkLoader.INSTANCE
                        .driveCycleIcon(PlayConfig.playType));

                return Unit.INSTANCE;
            }
        }

        CoroutineLauncher.launch(scope,
                null, null, new PlayTypeInitCoroutine(null), 3, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from calling handlers on a destroyed activity.
        EventBusUtils.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMusicChangedEvent(MusicChangedEvent event) {
        // The play state of the current song changed: the button follows the service's song.
        Music music = AudioPlayerService.currentMusic;
        ((ImageView) findViewCache(R.id.play_pause)).setSelected(music != null && music.isPlaying() == PlayState.PLAYING);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMusicFavoriteChangedEvent(MusicFavoriteEvent event) {
        // An event with no song id clears the heart whatever song is shown. With an id, it applies
        // only to the shown song: an event for id 42 while song 17 is shown is ignored.
        Long songId = event.getMusicId();
        if (songId == null) {
            ImageView imageView = (ImageView) findViewCache(R.id.favorite_btn);
            imageView.setSelected(false);
        } else {
            Music music = currentMusic;

            // The id is boxed to Long for Objects.equals; with no current song the left side is
            // null and cannot equal the non-null songId.
            if (Objects.equals(music != null ? Long.valueOf(music.getId()) : null, songId)) {
                ImageView imageView = (ImageView) findViewCache(R.id.favorite_btn);
                imageView.setSelected(event.isFavorite());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onNextMusicChangedEvent(NextMusicChangedEvent event) {
        // showMusic also replaces currentMusic, so later clicks act on the new song.
        showMusic(event.getMusic());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPlayTypeEvent(QueueTypeHolder event) {
        ((ImageView) findViewCache(R.id.play_type)).setImageResource(ArtworkLoader.INSTANCE
                .driveCycleIcon(event.type));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMusicLoadingStateEvent(MusicLoadingStateEvent event) {
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, so the click matches no branch.
        Integer id;
        if (view != null) {
            id = view.getId();
        } else {
            id = null;
        }
        if (id != null && id.intValue() == R.id.previous_btn) {
            if (currentMusic != null) {
                // The extra is filled from currentMusic when the lambda runs, not when the click
                // happens.
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PREVIOUS", (Function1) (new Function1() {
                    public Object invoke(Object o) {
                        Intent intent = (Intent) o;
                        intent.putExtra("NORMAL_VALUE", currentMusic.getId());
                        return Unit.INSTANCE;
                    }
                }));
            }
        } else if (id != null && id.intValue() == R.id.play_pause) {
            if (currentMusic != null) {
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLAY_STATE",
                        (Function1) (new Function1() {
                    public Object invoke(Object o) {
                        Intent intent = (Intent) o;

                        ImageView imageView = (ImageView) findViewCache(R.id.play_pause);
                        // Requests the opposite of the button's selection: a selected (PLAYING)
                        // button sends false. The button itself changes only through showMusic or
                        // onMusicChangedEvent.
                        intent.putExtra("NORMAL_VALUE", !imageView.isSelected());
                        return Unit.INSTANCE;
                    }
                }));
            }
        } else if (id != null && id.intValue() == R.id.next_btn) {
            if (currentMusic != null) {
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_NEXT",
                        (Function1) (new Function1() {
                    public Object invoke(Object o) {
                        Intent intent = (Intent) o;
                        intent.putExtra("NORMAL_VALUE", currentMusic.getId());
                        return Unit.INSTANCE;
                    }
                }));
            }
        } else if (id != null && id.intValue() == R.id.play_type) {
            if (currentMusic != null) {
                // No song id is attached here; the icon changes only when onPlayTypeEvent arrives.
                PlayerUtils.startPlayerServiceDefault(this, "com.music.player.action.TO_PLAYTYPE", null, 2);
            }
        } else if (id != null && id.intValue() == R.id.favorite_btn) {
            if (currentMusic != null) {
                PlayerUtils.startPlayerService(this,
                        "com.music.player.action.TO_FAVORITE", (Function1) (new Function1() {
                    public Object invoke(Object o) {
                        Intent intent = (Intent) o;
                        intent.putExtra("NORMAL_VALUE", currentMusic.getId());

                        ImageView imageView = (ImageView) findViewCache(R.id.favorite_btn);
                        // NORMAL_VALUE2 is the requested favourite state, the opposite of the
                        // heart's current selection. This click does not change the heart; it
                        // changes on a MusicFavoriteEvent.
                        intent.putExtra("NORMAL_VALUE2", !imageView.isSelected());

                        return Unit.INSTANCE;
                    }
                }));
            }
        } else if (id != null && id == R.id.close) {
            finish();
        }
    }

    /**
     * Same cache as the confirmation screen: results are kept by id, and a null result is looked
     * up again on the next call.
     */
    public View findViewCache(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
