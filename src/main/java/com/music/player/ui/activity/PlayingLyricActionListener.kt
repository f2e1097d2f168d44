/*
 * Handles actions from the lyric panel on the playing screen, choosing each branch by the view id
 * in the first argument. Search actions store the typed name on the host activity, then open a
 * search screen or ask PlayQueueViewModel to search. Local import records the playing track's id
 * on the host before it opens the file picker. Confirm finds the first selected lyric in the list
 * and either downloads it or links its local file, on the IO dispatcher in the view model's scope.
 */
package com.music.player.ui.activity

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.viewModelScope
import sources.LyricSource
import com.music.player.mvvm.ui.service.AudioPlayerService
import com.music.player.mvvm.model.bean.MusicLyric
import app.ads2.ActionCallback
import app.ads2.ClearPopupOnDismissListener
import app.dialog.DialogHelper
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.util.ActivityNavigator
import kotlinx.coroutines.Dispatchers
import app.util.LogUtils
import app.viewmodel.PlayQueueViewModel
import java.io.File

class PlayingLyricActionListener(
    val host: PlayingActivity,
    val lyrics: List<MusicLyric>
) : ActionCallback {

    /**
     * args must hold at least one element, and the search branches also need a String at index 1,
     * or the cast throws; an id matching no branch does nothing.
     */
    override fun onAction(vararg args: Any?) {
        when (args[0]) {
            R.id.google_search_tip -> {
                host.apply {
                    val searchName = args[1] as String
                    // The name is stored on the host before the blank check, so a blank query
                    // still replaces the previous name.
                    lyricSearchName = searchName
                    //search google
                    AnalyticsTracker.forContext(this).trackEvent("歌词面板点击Google搜索", "歌词面板点击Google搜索")
                    if (searchName.isNotBlank()) {
                        ActivityNavigator.launchActivity(
                            this, SearchLyricActivity::class.java,
                            false,
                            "MUSIC_NAME", searchName,
                            "MUSIC_ID", AudioPlayerService.currentMusic!!.id
                        )
                    }
                }
            }

            R.id.research_lyric -> {
                host.apply {
                    lyricSearchName = args[1] as String
                    val vm = getViewModel() as PlayQueueViewModel
                    // The host is passed to the view model with the name it has just stored.
                    vm.searchMusicLyrics(this, lyricSearchName)
                }
            }

            R.id.local_import -> {
                host.apply {
                    // Falls back to 0L when nothing is playing, so the host still gets an id while
                    // the picker is open.
                    musicId = AudioPlayerService.currentMusic?.id ?: 0L
                    fileLauncher.launch(arrayOf("text/*", "application/*"))
                }
            }

            R.id.ok -> {
                host.apply {
                    // Only the first selected entry is used; with none selected, confirm has no
                    // effect.
                    lyrics.find { it.isSelect }?.apply {
                        LogUtils.logInfo(this)
                        if (source == LyricSource.NET) {
                            AnalyticsTracker.forContext(host).trackEvent(
                                "关联歌词选择任一网络歌词",
                                "关联歌词选择任一网络歌词"
                            )
                            // For example, the name "A/B lrc" loses "lrc" in any letter case, is
                            // trimmed to "A/B", and has its slash replaced, giving lyric/A_B.lrc
                            // under the app's external files folder.
                            val lyrPath = getExternalFilesDir("lyric")?.toString() + File.separator +
                                lyricFileBaseName(name) + ".lrc"
                            val vm = getViewModel() as PlayQueueViewModel
                            // Values are copied into locals before the coroutine starts, so the
                            // background work uses what was current at tap time.
                            val playingMusic = currentMusic
                            val lrcUrl = url
                            if (!lrcUrl.isNullOrEmpty()) {
                                // The loading dialog appears only when there is a URL to download.
                                showLoadingDialog(host)
                                vm.viewModelScope.launch(Dispatchers.IO) {
                                    vm.downloadMusicLyric(lrcUrl, lyrPath, playingMusic, host)
                                }
                            }
                        } else if (source == LyricSource.LOCAL) {
                            AnalyticsTracker.forContext(host).trackEvent(
                                "关联歌词选择任一本地歌词",
                                "关联歌词选择任一本地歌词"
                            )
                            val vm = getViewModel() as PlayQueueViewModel
                            val playingMusic = currentMusic
                            val lyrPath = path
                            // Linking a local file needs both a playing track and a non-empty
                            // path; otherwise nothing happens.
                            if (playingMusic != null && !lyrPath.isNullOrEmpty()) {
                                vm.viewModelScope.launch(Dispatchers.IO) {
                                    vm.updateMusicLyric(playingMusic, lyrPath, true)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    // Keeps a lyric name within a single file name inside the lyric folder
    private fun lyricFileBaseName(name: String): String =
        name.replace("lrc", "", true).trim()
            .replace('/', '_')
            .replace('\\', '_')

    // Shares one loading dialog; skipped while the activity is going away
    private fun showLoadingDialog(activity: Activity) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            // The dialog is kept in shared state and built once, with the first activity as its
            // context; later calls show the same instance.
            if (DialogHelper.pendingDialog == null) {
                DialogHelper.pendingDialog = Dialog(activity, R.style.video_loading_dialog_style).apply {
                    setContentView(R.layout.dialog_video_loading)
                }
            }
            DialogHelper.pendingDialog?.show()
            DialogHelper.pendingDialog?.setOnDismissListener(ClearPopupOnDismissListener.INSTANCE)
        }
    }
}
