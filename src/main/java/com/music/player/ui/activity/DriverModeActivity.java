/*
 * Confirmation screen for entering driver mode. Cancel just closes it. OK launches a coroutine
 * that records the driver-mode tip flag, then opens DriverModePlayingActivity with the MUSIC_ID
 * this screen received. Views are fetched through findViewCache, which keeps each lookup in a map.
 */
package com.music.player.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import java.util.HashMap;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.coroutine.CoroutineLauncher;
import app.media.ShareUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;



import app.viewmodel.BaseViewModel;
import app.viewmodel.SimpleViewModel;

public final class DriverModeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Read once in onCreate and forwarded unchanged; it is 0 when the starting intent had no
     * MUSIC_ID.
     */
    public long musicId;

    public final Job job = JobKt.Job(null);
    /**
     * Coroutines launched from this screen run on the main dispatcher under the single job above.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(job));

    /**
     * Maps view ids to views and is created on first use by findViewCache.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_driver_mode;
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(SimpleViewModel.class);
        return (SimpleViewModel) viewModel;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        musicId = getIntent().getLongExtra("MUSIC_ID", 0);

        ((TextView) findViewCache(R.id.cancel)).setOnClickListener(this);
        ((TextView) findViewCache(R.id.ok)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Integer integer;
        if (view != null) {
            integer = view.getId();
        } else {
            integer =  null;
        }

        // A null view gives a null id, which matches neither button, so the click is ignored.
        if (integer != null && integer == R.id.cancel) {
            finish();
        } else if (integer != null && integer == R.id.ok) {
            // The tip coroutine is only handed to the launcher; the next activity starts straight
            // after, without waiting for it.
            CoroutineLauncher.launch(scope,
                    null,
                    null, new DriverModeClickCoroutine(null), 3, null);

            ShareUtils.startActivityWithExtras(this, DriverModePlayingActivity.class, true, "MUSIC_ID", musicId);
        }

    }

    /**
     * Caches each findViewById result by id. A missing view is stored as null, so it is looked up
     * again on the next call.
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
