/*
 * Reacts to the callbacks of one M3u8 download task for a given song. Start, progress and failure
 * are logged, and the task is cancelled once it reports either failure or success. A successful,
 * non-empty file path is stored for the song on the view model's scope, off the main thread. The
 * player screen's download button is marked done and disabled only if the screen still shows that
 * song or shows none.
 */
package com.music.player.ui.activity;

import android.widget.ImageView;

import com.music.player.mvvm.model.db.entity.Music;

import download.DownloadListener;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import androidx.lifecycle.ViewModelKt;

import m3u8.M3u8Task;

import music.player.musicplayer.networkmusic.lyrics.lyr.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.Dispatchers;
import app.util.LogUtils;
import app.media.ToastUtils;

import app.viewmodel.PlayQueueViewModel;
import app.viewmodel.UpdateDownloadMusicCoroutineKt;

public final class SongDownloadListener implements DownloadListener {

	public final PlayingActivity host;
	public final M3u8Task task;
	public final Music music;

	public SongDownloadListener(PlayingActivity host, M3u8Task task, Music music) {
		this.host = host;
		this.task = task;
		this.music = music;
	}

	@Override
	public void onFailure(@NotNull Throwable throwable) {
		LogUtils.logInfo(this.task.cacheKey + "出错了" + throwable);
		ToastUtils.showToast(R.string.str_failed_to_download_song);
		// Both the failure and success paths cancel the task once it reports its end.
		task.cancel();
	}

	@Override
	public void onStart() {
		LogUtils.logInfo(this.task.cacheKey + "开始下载了");
	}

	@Override
	public void onProgress(long progress) {
		LogUtils.logInfo(this.task.cacheKey + "下载进度：" + progress);
	}

	@Override
	public void onSegment(long size, int index, int total) {
	}

	@Override
	public void onSuccess(@Nullable String it) {
		LogUtils.logInfo(this.task.cacheKey + "下载完成了:" + it);
		this.task.cancel();

		ToastUtils.showToast(R.string.str_success_download_song);

		// A null or empty path still shows the success toast, but it records nothing and leaves
		// the button unchanged.
		if (it == null || it.length() == 0) {
			return;
		}
		PlayQueueViewModel viewModel = (PlayQueueViewModel) host.getViewModel();
		// The song this task downloaded takes the file, even if another song is shown by now.
		Music music = this.music;
		if (music != null) {
			CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
			// The record update runs on the IO dispatcher within the view model's scope, so its
			// lifetime follows the view model rather than this listener.
			BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT,
					(s, cont) -> UpdateDownloadMusicCoroutineKt.updateDownloadMusicCoroutine(music, it, cont));
		}
		Music shown = host.currentMusic;
		// Skips the button update only when both songs are known and differ; a null current song
		// or a null task song falls through and updates the button.
		if (shown != null && music != null && shown.getId() != music.getId()) {
			return;
		}

		((ImageView) host.findViewCached(R.id.download)).
				setImageResource(R.drawable.ic_playing_download_done);
		ImageView download = (ImageView) host.findViewCached(R.id.download);
		Intrinsics.checkNotNullExpressionValue(download, "download");
		// Disabling after the icon change stops further taps on the download button for this song.
		download.setEnabled(false);
	}

}
