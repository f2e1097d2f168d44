/*
 * Reacts to one download job's callbacks for a song opened in PlayingActivity. Start and progress
 * are only logged. Failure and completion both call finish on the job and show a toast. On failure
 * the song's entry is dropped from DownloadCache and the download button is re-enabled with its
 * "go" image. On success with a non-empty song id, the downloaded path is written to the
 * listener's Music and, when the ids match, to the activity's current Music. A coroutine is then
 * launched in the PlayQueueViewModel's scope to store the update, and the button is marked done
 * only for the song on screen.
 */
package com.music.player.mvvm.ui.activity;

import androidx.lifecycle.ViewModelKt;

import callback.DownloadListener;

import com.music.player.mvvm.model.db.entity.Music;

import download.DownloadCache;
import download.DownloadManager;

import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import app.viewmodel.launch.CompleteHandler;
import app.viewmodel.launch.ErrorHandler;
import launch.ScopeLauncher;
import app.viewmodel.launch.SafeLaunchCoroutine;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import app.media.DebugLog;
import app.media.ToastUtils;

import viewmodel.PlayQueueViewModel;
import app.viewmodel.UpdateDownloadMusicCoroutine;

public final class PlayingDownloadListener implements DownloadListener {
    private final DownloadManager downloadTask;
    private final Music music;
    /**
     * The screen whose download button, current song and view model the callbacks read and change.
     */
    private final PlayingActivity activity;

    public PlayingDownloadListener(DownloadManager downloadTask, Music music, PlayingActivity activity) {
        this.downloadTask = downloadTask;
        this.music = music;
        this.activity = activity;
    }

    @Override
    public void onStart() {
        DebugLog.logDebug(downloadTask.taskName + "开始下载了");
    }

    /**
     * Chunk events are ignored; only overall progress is logged.
     */
    @Override
    public void onDownloadChunk(long songId, int index, int count) {
    }

    @Override
    public void onDownloadProgress(long progress) {
        DebugLog.logDebug(downloadTask.taskName + "下载进度：" + progress);
    }

    @Override
    public void onError(Throwable throwable) {
        DownloadCache downloadCache = DownloadCache.INSTANCE;
        Music playMusic = music;
        // The cache key is the song id as a string, the same form PopularSongAdapter passes to
        // isDownloading.
        downloadCache.remove(String.valueOf(playMusic != null ? Long.valueOf(playMusic.getId()) : null));
        activity.binding.ivDownload.setImageResource(R.drawable.ic_playing_download_go);
        // Re-enabling the button lets the user start the download again after a failure.
        activity.binding.ivDownload.setEnabled(true);
        DebugLog.logDebug(downloadTask.taskName + "出错了" + throwable);
        ToastUtils.showToast(R.string.str_failed_to_download_song);
        downloadTask.finish();
    }

    @Override
    public void onDownloadFinished(String songId, String songTitle, String downloadPath) {
        DebugLog.logDebug(downloadTask.taskName + "下载完成了:" + songId);
        // finish runs before the id check, so the job ends even when the song id turns out to be
        // empty.
        downloadTask.finish();
        ToastUtils.showToast(R.string.str_success_download_song);
        // A null or empty id stops here, after the toast, with no path, database or button update.
        if (songId == null || songId.length() == 0) {
            return;
        }
        if (music != null) {
            Music music1 = activity.currentMusic;
            // Either check throws NullPointerException when the activity has no current song or
            // the path is null, before any path is written.
            Objects.requireNonNull(music1);
            Objects.requireNonNull(downloadPath);
            // This listener's copy gets the new local path, and so does the playing copy when it
            // is the same song.
            boolean isShownSong = Objects.equals(music1.getId(), music.getId());
            if (isShownSong) {
                music1.setPath(downloadPath);
            }
            music.setPath(downloadPath);
            PlayQueueViewModel viewModel = activity.getViewModel();
            Music downloadedMusic = music;
            if (downloadedMusic != null) {
                // 在 viewModelScope 中更新已下载歌曲的路径
                UpdateDownloadMusicCoroutine updateBlock = new UpdateDownloadMusicCoroutine(downloadedMusic, songId, null);
                ErrorHandler onError = ErrorHandler.INSTANCE;
                CompleteHandler onComplete = CompleteHandler.INSTANCE;
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(viewModel);
                CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
                // Errors not caught inside go to ScopeLauncher with the view model. The
                // mask 2 leaves the start mode at its default.
                BuildersKt.launch$default(viewModelScope, new ScopeLauncher(key, viewModel), null,
                        new SafeLaunchCoroutine(updateBlock, onError, onComplete, null), 2, null);
            }
            // A download that finishes for a different song than the one shown leaves the button
            // unchanged.
            if (isShownSong) {
                activity.binding.ivDownload.setImageResource(R.drawable.ic_playing_download_done);
                activity.binding.ivDownload.setEnabled(false);
            }
        }
    }
}
