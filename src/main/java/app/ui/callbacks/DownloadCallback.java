/*
 * Handles one song download's events for the popular-song screen. Start and failure refresh the
 * activity's song list adapter, and failure also removes the song's id from DownloadCache. Success
 * stores the task's save path on both Music objects and launches an IO coroutine in the view
 * model's scope to update the target song with the returned string. Success and failure both
 * finish the task and show a toast; progress is only logged and segments are ignored.
 */
package app.ui.callbacks;

import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Intrinsics;
import app.media.DebugLog;
import app.media.ToastUtils;
import com.music.player.mvvm.model.db.entity.Music;
import com.music.player.mvvm.ui.activity.PopularSongActivity;

import download.DownloadCache;
import download.DownloadManager;
import download.DownloadListener;

import java.util.Objects;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.viewmodel.PopularSongModel;
import app.viewmodel.UpdateDownloadMusicCoroutineKt;
import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import app.viewmodel.launch.SafeLaunchCoroutine;
import app.viewmodel.launch.ScopeLauncher;

public final class DownloadCallback implements DownloadListener {
    public final PopularSongActivity activity;
    /**
     * Supplies savePath and the mimeType used in log lines, and is finished on success and on
     * failure.
     */
    public final DownloadManager downloadTask;
    public final Music music;
    /**
     * SongDownloadAction passes the same Music object as both music and targetMusic.
     */
    public final Music targetMusic;
    
    @Override
    public final void onSuccess(final String s) {
        // The save path comes from the task; the success argument s is only passed to the update
        // coroutine.
        final String savePath = this.downloadTask.savePath;
        DebugLog.logDebug(this.downloadTask.mimeType + "\u4e0b\u8f7d\u5b8c\u6210\u4e86:" + s);
        this.downloadTask.finish();
        ToastUtils.show(R.string.str_success_download_song);
        // n becomes 1 for a null or empty s, and the method then returns after the toast and
        // finish, leaving both paths and the stored song unchanged.
        int n;
        if (s != null && s.length() != 0) {
            n = 0;
        }
        else {
            n = 1;
        }
        if (n != 0) {
            return;
        }
        final Music downloadedMusic = this.music;
        // Throws when the task has no save path, before either Music object is modified.
        Intrinsics.checkNotNull(savePath);
        downloadedMusic.setPath(savePath);
        this.targetMusic.setPath(savePath);
        final PopularSongModel popularSongViewModel = this.activity.getViewModel();
        final Music target = this.targetMusic;
        Objects.requireNonNull(popularSongViewModel);
        Intrinsics.checkNotNullParameter(s, "uri");
        // A null target skips the coroutine, even though both setPath calls have already run on
        // the non-null objects.
        if (target != null) {
            final kotlin.jvm.functions.Function2 updateDownloadMusic = (scope, cont) -> UpdateDownloadMusicCoroutineKt.updateDownloadMusicCoroutine(target, s, (kotlin.coroutines.Continuation) cont);
            final CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(popularSongViewModel);
            final CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
            // The update runs on Dispatchers.IO with a ScopeLauncher keyed as a
            // CoroutineExceptionHandler. SafeLaunchCoroutine wraps the update with ErrorHandler
            // and CompleteHandler.
            BuildersKt.launch(viewModelScope, Dispatchers.getIO().plus(new ScopeLauncher(key, popularSongViewModel)), CoroutineStart.DEFAULT, new SafeLaunchCoroutine(updateDownloadMusic, ErrorHandler.INSTANCE, CompleteHandler.INSTANCE, null));
        }
    }
    
    @Override
    public void onFailure(final Throwable t) {
        DebugLog.logDebug(this.downloadTask.mimeType + "\u51fa\u9519\u4e86" + t);
        DownloadCache cache = DownloadCache.INSTANCE;
        // The key is the music id as a string, the same id SongDownloadAction gives the
        // DownloadManager.
        DownloadCache.remove(String.valueOf(this.music.getId()));
        final RecyclerView.Adapter adapter = this.activity.songlistAdapter;
        // An uninitialized adapter throws here, so neither the failure toast nor finish runs.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("songlistAdapter");
            throw null;
        }
        adapter.notifyDataSetChanged();
        ToastUtils.show(R.string.str_failed_to_download_song);
        this.downloadTask.finish();
    }
    
    @Override
    public void onProgress(final long progress) {
        DebugLog.logDebug(this.downloadTask.mimeType + "\u4e0b\u8f7d\u8fdb\u5ea6\uff1a" + progress);
    }
    
    @Override
    public void onStart() {
        // Refreshes the list as the download starts, and throws if the adapter has not been
        // initialized yet.
        final RecyclerView.Adapter adapter = this.activity.songlistAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            DebugLog.logDebug(this.downloadTask.mimeType + "\u5f00\u59cb\u4e0b\u8f7d\u4e86");
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("songlistAdapter");
        throw null;
    }
    
    @Override
    public void onSegment(final long size, final int index, final int total) {
    }
    
    /**
     * The task passed in must be the one this listener is registered with, since its save path and
     * finish are used.
     */
    public DownloadCallback(final DownloadManager downloadTask, final Music music, final Music targetMusic, final PopularSongActivity activity) {
        super();
        this.downloadTask = downloadTask;
        this.music = music;
        this.targetMusic = targetMusic;
        this.activity = activity;
    }
}
