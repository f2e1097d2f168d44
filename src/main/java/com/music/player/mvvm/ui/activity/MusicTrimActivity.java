/*
 * Sets up the trim screen. The layout is inflated and bound by hand, the view model's title and
 * current track are observed, and a lifecycle coroutine loads the track passed in the intent. As
 * an export listener, it saves the cut file in another lifecycle coroutine, or on an error closes
 * the pending dialog. The preview player and timer kept in static ProgressHolder fields are
 * released when the screen is destroyed.
 */
package com.music.player.mvvm.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;

import com.music.player.mvvm.model.bean.MusicInf;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.widget.RobotoMediumEditText;
import com.music.player.widget.RobotoRegularTextView;

import app.dialog.DialogHelper;
import app.export.TrimExportJob;
import app.media.MusicTrimPresenter;
import app.media.ProgressHolder;
import app.media.ToastUtils;
import app.ui.binding.SearchBarBinding2;
import app.ui.callbacks.TrimActivityObserver;
import app.viewmodel.MusicTrimTransformCoroutine;
import app.viewmodel.MusicTrimViewModel;
import app.viewmodel.SaveTrimDataTask;
import hl.productor.aveditor.avplayer.AVPlayer;
import hl.productor.aveditor.ffmpeg.ExportTask;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import music.player.musicplayer.networkmusic.lyrics.lyr.R;

/**
 * The trim screen: the track given as EXTRA_MUSIC is shown as a wave with a start and an end
 * handle; the chosen range is exported (VIP only), saved into the media store and the library,
 * and the screen closes.
 */
public class MusicTrimActivity extends AppCompatActivity implements ExportTask.ExportListener {
    /**
     * The intent key under which the parcelable Music to trim is passed.
     */
    public static final String EXTRA_MUSIC = "music";

    public SearchBarBinding2 binding;
    public MusicTrimPresenter trimPresenter;
    /**
     * Kept in step with the view model's current track by an observer in onCreate.
     */
    public MusicInf musicItem;
    public TrimExportJob exportJob;
    public boolean exportCancelled;
    private MusicTrimViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.activity_music_trim, null);
        binding = new SearchBarBinding2((ConstraintLayout) root, (CardView) root.findViewById(R.id.trim_card),
                (RobotoMediumEditText) root.findViewById(R.id.trim_file_name), (AppCompatImageButton) root.findViewById(R.id.trim_clear),
                (RelativeLayout) root.findViewById(R.id.trim_container), (RelativeLayout) root.findViewById(R.id.trim_bar),
                (RobotoRegularTextView) root.findViewById(R.id.trim_title), (RobotoRegularTextView) root.findViewById(R.id.trim_subtitle));
        setContentView(root);
        binding.clearButton.setOnClickListener(v -> binding.searchInput.setText(""));

        viewModel = new ViewModelProvider(this).get(MusicTrimViewModel.class);
        viewModel.getTitle().observe(this, new TrimActivityObserver(this, 0));
        // This observer only records the latest track; the TrimActivityObserver below reacts to
        // the same change.
        viewModel.getCurrentMusic().observe(this, music -> musicItem = music);
        viewModel.getCurrentMusic().observe(this, new TrimActivityObserver(this, 1));

        // The value is null when the intent carries no track. copyToCache is then false, and the
        // null is still passed to the coroutine.
        Music music = getIntent().getParcelableExtra(EXTRA_MUSIC);
        // A track known only by its content uri is copied into the cache first.
        boolean copyToCache = music != null && music.getPath().isEmpty();
        // lifecycleScope is cancelled when the activity is destroyed, which also stops this load.
        // The Java lambda stands in for the suspend block and hands its continuation to invoke.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new MusicTrimTransformCoroutine(this, music, copyToCache, viewModel).invoke(continuation));
    }

    /** The export is cut: it is saved into the media store and the library (title then closes the screen). */
    @Override
    public void onExportFinish(String outputPath) {
        // Saving also runs in the lifecycle scope, so leaving the screen before it ends cancels
        // the save.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> new SaveTrimDataTask(true, viewModel, this, outputPath).run(continuation));
    }

    @Override
    public void onExportError(String message) {
        // The shared static dialog is closed only if it is still showing. It is then cleared, so a
        // later error does not touch it again.
        Dialog dialog = DialogHelper.pendingDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        DialogHelper.pendingDialog = null;
        ToastUtils.showToast(R.string.str_radio_recording_fail, 0);
    }

    @Override
    protected void onDestroy() {
        // The preview player and its progress timer live in ProgressHolder: both end with the screen.
        if (ProgressHolder.timerTask != null) {
            // The timer is cancelled and nulled before the player is released, so the static
            // holder keeps no task for the next screen.
            ProgressHolder.timerTask.cancel();
            ProgressHolder.timerTask = null;
        }
        AVPlayer player = ProgressHolder.player;
        if (player != null) {
            // The player is released and nulled, so no later screen finds a stale one.
            player.release();
            ProgressHolder.player = null;
        }
        // The listener and duration are reset too, so nothing from this track remains in
        // ProgressHolder.
        ProgressHolder.listener = null;
        ProgressHolder.duration = 0;
        super.onDestroy();
    }
}
