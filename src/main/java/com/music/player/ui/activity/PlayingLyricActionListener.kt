package com.music.player.ui.activity

import analytics.AnalyticsTracker
import android.app.Activity
import android.app.Dialog
import androidx.lifecycle.viewModelScope
import com.music.player.data.NetworkType
import com.music.player.mvvm.ui.service.AudioPlayerService
import com.music.player.ui.model.MusicLyric
import app.ads2.ActionCallback
import app.ads2.ClearPopupOnDismissListener
import app.ads2.MusicDialogs
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.util.ActivityNavigator
import util.AppDispatchers
import app.util.LogUtils
import app.viewmodel.PlayQueueViewModel
import java.io.File

class PlayingLyricActionListener(
    val host: PlayingActivityHolder,
    val lyrics: List<MusicLyric>
) : ActionCallback {

    override fun <T : Any?> onAction(vararg args: T) {
        // args[0] is a view id; the first two branches read args[1] as the search name.
        when (args[0]) {
            R.id.google_search_tip -> {
                host.holder.apply {
                    val searchName = args[1] as String
                    lyricSearchName = searchName
                    //search google
                    AnalyticsTracker.forContext(this).trackEvent("歌词面板点击Google搜索", "歌词面板点击Google搜索")
                    // The name is stored and the tap tracked even when blank. Only a non-blank
                    // name opens the search screen.
                    if (searchName.isNotBlank()) {
                        // nowPlaying is asserted non-null here, so this throws when nothing is
                        // playing.
                        ActivityNavigator.launchActivity(
                            this, SearchLyricActivity::class.java,
                            false,
                            "MUSIC_NAME", searchName,
                            "MUSIC_ID", AudioPlayerService.nowPlaying!!.id
                        )
                    }
                }
            }

            R.id.research_lyric -> {
                host.holder.apply {
                    lyricSearchName = args[1] as String
                    val vm = getViewModel() as PlayQueueViewModel
                    vm.searchMusicLyrics(this, lyricSearchName)
                }
            }

            R.id.local_import -> {
                host.holder.apply {
                    // Recorded before the picker opens, and falls back to 0 when nothing is
                    // playing.
                    musicId = AudioPlayerService.nowPlaying?.id ?: 0L
                    // Accepts any text or application document, so both .lrc and generic binary
                    // types can be picked.
                    activityResultTextLauncher.launch(arrayOf("text/*", "application/*"))
                }
            }

            R.id.ok -> {
                host.holder.apply {
                    // Only the first selected lyric is used; with none selected, OK does nothing.
                    lyrics.find { it.isSelect }?.apply {
                        LogUtils.logInfo(this)
                        if (source == NetworkType.NET) {
                            AnalyticsTracker.forContext(host.holder).trackEvent(
                                "关联歌词选择任一网络歌词",
                                "关联歌词选择任一网络歌词"
                            )
                            showLoadingDialog(host.holder)
                            val lyrPath = getExternalFilesDir("lyric")?.toString() + File.separator +
                                lyricFileBaseName(name) + ".lrc"
                            val vm = getViewModel() as PlayQueueViewModel
                            // Captured now, so the background job works on the track playing at
                            // the tap.
                            val playingMusic = currentMusic
                            val lrcUrl = url
                            if (!lrcUrl.isNullOrEmpty()) {
                                showLoadingDialog(host.holder)
                                vm.viewModelScope.launch(AppDispatchers.background) {
                                    vm.downloadMusicLyric(lrcUrl, lyrPath, playingMusic, host.holder)
                                }
                            }
                        } else if (source == NetworkType.LOCAL) {
                            AnalyticsTracker.forContext(host.holder).trackEvent(
                                "关联歌词选择任一本地歌词",
                                "关联歌词选择任一本地歌词"
                            )
                            val vm = getViewModel() as PlayQueueViewModel
                            val playingMusic = currentMusic
                            val lyrPath = path
                            // A local choice needs both a current track and a file path, otherwise
                            // nothing happens.
                            if (playingMusic != null && !lyrPath.isNullOrEmpty()) {
                                vm.viewModelScope.launch(AppDispatchers.background) {
                                    vm.readMusicLyric(lyrPath, playingMusic)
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
            // One dialog is created and reused, bound to the activity that first showed it.
            if (MusicDialogs.loadingDialog == null) {
                MusicDialogs.loadingDialog = Dialog(activity, R.style.video_loading_dialog_style).apply {
                    setContentView(R.layout.dialog_video_loading)
                }
            }
            MusicDialogs.loadingDialog?.show()
            MusicDialogs.loadingDialog?.setOnDismissListener(ClearPopupOnDismissListener)
        }
    }
}
