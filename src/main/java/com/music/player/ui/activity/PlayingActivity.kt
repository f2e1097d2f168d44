/*
 * Runs the full-screen player screen. It mirrors the song held by AudioPlayerService, turns button
 * taps into action intents for the player service through PlayerUtils.startPlayerService, and
 * redraws itself from EventBus events that the service and other screens post. Song data enters
 * through showMusic, which onStart calls after a short post and NextMusicChangedEvent calls on
 * each track change; it fills currentMusic, which the click and event handlers read. A two-page
 * ViewPager2 switches between cover and lyrics, while the shared PlayQueueViewModel delivers lyric
 * search results and lyric paths through LiveData observers registered in onCreate. Dialogs live
 * in static MusicDialogs fields, so handlers both dismiss a dialog and null its reference, and
 * setup in onCreate is undone in onDestroy.
 */
package com.music.player.ui.activity

import app.billing.log.PlayerUtils
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.music.player.data.PlayState
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.ui.service.AudioPlayerService
import com.music.player.mvvm.model.bean.MusicLyric
import com.music.player.view.DragButton
import com.music.player.view.MarqueeTextView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import me.zhengken.lyricview.LyricView
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ads.RewardedAdManager
import ads.RewardedInterstitialManager
import adviews.AdLauncher
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.base.PlayingMenuHandler
import app.billing.ui.BillingManager
import app.billing.product.ProductDetails
import app.billing2.BillingLauncher
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import app.music.repository.RepositoryProvider
import app.ads2.ActionCallback
import app.ads2.AddToPlaylistClickListener
import app.ads2.BottomDialog
import app.ads2.ClearQueueClickListener
import app.ads2.ConfirmDismissListener
import app.ads2.CountDownDismissListener
import app.ads2.DismissDialogClickListener2
import app.ads2.DismissCountdownListener
import app.ads2.DownloadCountDownTimer
import app.ads2.FreeDownloadListener as DownloadVipBuyListener
import app.ads2.FocusSearchRunnable
import app.ads2.GoogleSearchSpan
import app.ads2.LyricConfirmClickListener
import app.ads2.MusicDialogs
import app.ads2.PlayQueueActionListener
import app.ads2.SongOrderChangeListener
import app.ads2.PlayingAddPlaylistListener
import app.ads2.PlayingAlbumListener
import app.ads2.PlayingArtistListener
import app.ads2.PlayingDriverModelListener
import app.ads2.PlayingEditTagListener
import app.ads2.PlayingSleepTimerListener
import app.ads2.PopupDismissClickListener
import app.ads2.PopupDismissListener
import app.ads2.QueueCountObserver
import app.ads2.SearchEditorActionListener
import app.ads2.StarRatingClickListener
import m3u8.M3u8Dispatcher
import m3u8.CallbackBridge
import m3u8.TaskRegistry
import m3u8.M3u8Task
import m3u8.PlaylistFetcher
import app.datastore.PlayConfig
import app.event.CurrentMusicDeleteEvent
import app.event.PlayProgressEvent
import app.event.MusicAlbumUpdateEvent
import app.prefs.MediaPathRef
import app.event.MusicChangedEvent
import app.prefs.MusicInitializer
import app.event.MusicLoadingStateEvent
import app.event.RewardEarnedEvent
import app.event.NextMusicChangedEvent
import app.event.PlayFinishEvent
import app.prefs.QueueTypeHolder
import app.event.MusicFavoriteEvent
import app.event.SubscribeVipEvent
import permission.PermissionRequest
import app.mapper.ArtworkLoader
import app.decoration.ColorDividerDecoration
import app.decoration.DragCallback
import com.music.player.mvvm.model.bean.MusicTagInfo
import app.adapter.BaseListAdapter
import app.adapter.LyricAdapter
import app.adapter.OnItemClickListener
import app.adapter.PlayQueueAdapter
import app.adapter.PlayingAdapter
import app.util.ActivityNavigator
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.media.FileUtils
import app.util.LogUtils
import app.media.StringResources
import app.media.ToastUtils
import app.viewmodel.BaseViewModel
import app.viewmodel.MusicViewModel
import app.viewmodel.MyFavoriteViewModel
import app.viewmodel.PlayQueueViewModel
import app.viewmodel.ViewModelHolder

class PlayingActivity : BaseActivity<BaseViewModel>(), View.OnClickListener, OnItemClickListener<Music> {
    /**
     * Parent of every coroutine launched through scope; onDestroy cancels it, which also stops a
     * lyric import still running on the IO dispatcher when the screen is destroyed.
     */
    private val job: Job = Job()
    /**
     * Uses the main dispatcher by default; the lyric import in onCreate overrides it with
     * Dispatchers.IO for its own launch.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    /**
     * Two pages: position 0 is the cover page and position 1 the lyric page, as switchTab and the
     * notifyItemChanged calls in showMusic and onSubscribeVipEvent use them.
     */
    private var pagerAdapter = PlayingAdapter()
    /**
     * Song id from the launching intent. A positive value makes onCreate ask the service to play
     * that song, while 0 (extra missing) only shows whatever the service already holds.
     */
    @JvmField var musicId = 0L
    /**
     * Marks that a tab change came from the user, so switchTab logs an extra analytics event. Once
     * set it stays true for the life of the screen.
     */
    private var manualSwitch = false
    /**
     * Set by searchLyric and cleared when the lyric dialog is dismissed. While it is false, the
     * searchResults observer only marks results and opens no dialog.
     */
    private var searchLyricPending = false
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch, so playback progress events do
     * not pull the thumb away from the user's finger.
     */
    private var seeking = false
    /**
     * Current song name without its last extension; used only to prefill the search box of the
     * lyric dialog.
     */
    var lyricSearchName = ""
    /**
     * Set only by showMusic with a non-null song. It stays null until then, and onClick ignores
     * every tap while it is null.
     */
    @JvmField var currentMusic: Music? = null
    /**
     * Tag data edited in the song detail dialog. The image picker writes a new album uri into it
     * and reopens the dialog with it.
     */
    @JvmField var musicTagInfo = MusicTagInfo(null)
    /**
     * Receives actions from the song detail dialog. args[0] must be an Int action code or the cast
     * throws; codes other than 1 and 2 are ignored.
     */
    @JvmField val playingCallback = object : ActionCallback {
        override fun onAction(vararg args: Any?) {
            // Code 1 saves edited tags, with args[1] holding the MusicTagInfo. Code 2 opens the
            // system document picker for an image.
            val id = args[0] as Int
            if (id == 1) {
                // The music view model is created lazily in the shared holder, so later calls
                // reuse the same instance.
                if (ViewModelHolder.musicViewModel == null) {
                    ViewModelHolder.musicViewModel = MusicViewModel()
                }
                ViewModelHolder.musicViewModel!!.updateMusic(
                    this@PlayingActivity,
                    currentMusic,
                    args[1] as MusicTagInfo
                )
                // Ends tag editing on the pager adapter once the update request has been handed to
                // the view model.
                pagerAdapter.editingTag = false
            } else if (id == 2) {
                // The picked image returns through the launcher registered in onCreate. That
                // launcher stores the uri in musicTagInfo and shows the detail dialog again with
                // this same callback.
                activityResultImageLauncher.launch(arrayOf("image/*"))
            }
        }
    }
    /**
     * Assigned in onCreate by registerForActivityResult; launching it before that throws
     * UninitializedPropertyAccessException. Its result starts a lyric import on the IO dispatcher.
     */
    lateinit var fileLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Image picker for album art in the tag editor. It is assigned in onCreate, before the
     * activity starts, as registerForActivityResult requires.
     */
    private lateinit var activityResultImageLauncher: ActivityResultLauncher<Array<String>>

    override fun getLayoutId(): Int {
        return R.layout.activity_playing
    }

    /**
     * Creates the PlayQueueViewModel in the shared holder on first use and returns that same
     * instance afterwards, so the queue popup and this screen work with one view model.
     */
    override fun createViewModel(): BaseViewModel {
        if (ViewModelHolder.playerViewModel == null) {
            ViewModelHolder.playerViewModel = PlayQueueViewModel()
        }
        return ViewModelHolder.playerViewModel!!
    }

    /**
     * Starts a lyric search and makes its result open the lyric dialog. Example: a name of
     * song.live.mp3 prefills the box with song.live, a name without a dot stays as is, and no song
     * gives an empty box. The search itself runs with the player service's current song name,
     * untrimmed. Its result arrives through the searchResults observer registered in onCreate.
     */
    fun searchLyric() {
        var old = currentMusic?.name ?: ""
        val dot = old.lastIndexOf('.')
        if (dot != -1) {
            old = old.substring(0, dot)
        }
        lyricSearchName = old
        // Must be set before the search starts, so the observer opens the dialog when the result
        // arrives.
        searchLyricPending = true
        (viewModelFor() as PlayQueueViewModel).searchMusicLyrics(this, AudioPlayerService.currentMusic?.name)
    }

    /**
     * Starts a download of the current song through an M3u8 task. If a file already exists at the
     * song's path, the network step is skipped and the completion block runs directly with a null
     * url. Without a current song, nothing happens.
     */
    fun downloadMusic() {
        if (currentMusic == null) {
            return
        }
        PlayConfig.setPlaybackMode(PlayConfig.downloadCount + 1)
        ToastUtils.show(R.string.str_in_download_music)
        val viewModel = viewModelFor() as PlayQueueViewModel
        val music = currentMusic!!
        val path = music.path
        // Completion block handed to the view model. It receives the media url, logs an analytics
        // event, and builds a new M3u8Task from the song's id, name, mime type, artist and album.
        val onDownloaded = object : (String?) -> Unit {
            override fun invoke(url: String?) {
                AnalyticsTracker.getInstance(this@PlayingActivity)
                    .logEvent("\u64ad\u653e\u5668\u4e0b\u8f7d\u6b4c\u66f2", "\u64ad\u653e\u5668\u4e0b\u8f7d\u6b4c\u66f2")
                val task = M3u8Task(
                    music.id.toString(),
                    music.name,
                    music.mimeType,
                    music.artist,
                    music.album
                )
                // The callback is set before the start, because onStart is called on it under the
                // dispatcher's lock.
                task.callback = SongDownloadListener(this@PlayingActivity, task, music)
                if (!task.running) {
                    // The dispatcher singleton is created under a class-level lock, so two
                    // downloads starting at the same moment create only one instance.
                    synchronized(M3u8Dispatcher::class.java) {
                        if (M3u8Dispatcher.instance == null) {
                            M3u8Dispatcher.instance = M3u8Dispatcher()
                        }
                    }
                    val dispatcher = M3u8Dispatcher.instance!!
                    val wrapper = CallbackBridge(task)
                    // The listener swap, start callback, running flag and fetcher start all happen
                    // under the dispatcher's lock, so the dispatcher's listener points at this
                    // task's bridge before the fetch begins.
                    synchronized(dispatcher) {
                        dispatcher.listener = wrapper
                        task.callback.onStart()
                        task.running = true
                        PlaylistFetcher(dispatcher, url).start()
                    }
                } else {
                    // A task that already reports itself running gets an error through its own
                    // callback instead of a second start.
                    task.reportError(Throwable("Task running"))
                }
            }
        }
        val mediaPath = music.uri
        // A download is requested when the song has its online uri; an online song has no file
        // path (requiring one too kept every online song from downloading).
        if (!mediaPath.isNullOrEmpty()) {
            // An existing file at the song's path counts as done: the completion block runs with a
            // null url and no download request is made.
            val file = FileUtils.newFile(path)
            if (file != null && file.exists()) {
                onDownloaded(null)
                return
            }
            LogUtils.logInfo(music)
            // requests the song's download on the view model's IO scope
            viewModel.startDownload(music, onDownloaded)
        }
    }

    /**
     * Local songs (sourceType 0) count as downloaded. This drives the download icon, the
     * already-exists toast and whether tag editing is offered.
     */
    fun isDownloaded(): Boolean {
        return currentMusic != null && currentMusic!!.sourceType == 0
    }

    /**
     * Shows a song across the whole screen. Both LiveData values are cleared first, even for a
     * null song, because LiveData hands its last value to observers again when they become active.
     * A stale search result or lyric path would otherwise reopen the lyric dialog or reload an old
     * lyric; the observers skip null.
     */
    fun showMusic(music: Music?) {
        val viewModel = viewModelFor() as PlayQueueViewModel
        viewModel.lyricPath.value = null
        viewModel.searchResults.value = null
        if (music == null) {
            return
        }
        // From here on, every click and event handler reads this song. Durations are in
        // milliseconds: 245000 becomes the seek bar's max and shows as 04:05.
        currentMusic = music
        val secondaryDialog = MusicDialogs.secondaryDialog
        // An open lyric-search dialog belongs to the previous song, so it is dismissed. The static
        // reference is cleared in every case, so the next search builds a fresh dialog.
        if (isDestroyed || isFinishing || secondaryDialog == null || !secondaryDialog.isShowing) {
            MusicDialogs.secondaryDialog = null
        } else {
            MusicDialogs.secondaryDialog!!.dismiss()
            MusicDialogs.secondaryDialog = null
        }
        // A loading song shows the loading animation in place of the play/pause selector.
        // Otherwise the button is selected exactly when the song is playing, which onClick reads
        // to choose the next state.
        if (!music.isLoading) {
            (findViewCached(R.id.play_pause) as ImageView)
                .setImageResource(R.drawable.selector_playing_status_change)
            (findViewCached(R.id.play_pause) as ImageView).isSelected =
                music.isPlaying == PlayState.PLAYING
        } else {
            (findViewCached(R.id.play_pause) as ImageView)
                .setImageResource(R.drawable.anim_play_loading)
            val drawable = (findViewCached(R.id.play_pause) as ImageView)
                .drawable as AnimationDrawable?
            drawable?.start()
        }
        (findViewCached(R.id.seekbar1) as SeekBar).max = music.duration
        (findViewCached(R.id.time_end) as TextView).text = String.format(
            "%02d:%02d",
            music.duration / 1000 / 60,
            music.duration / 1000 % 60
        )
        (findViewCached(R.id.name) as MarqueeTextView).text = music.name
        (findViewCached(R.id.artist) as TextView).text = music.artist
        // The favorite state comes from the shared favorites view model, which is created on first
        // use.
        if (ViewModelHolder.settingsViewModel == null) {
            ViewModelHolder.settingsViewModel = MyFavoriteViewModel()
        }
        (findViewCached(R.id.favorite_btn) as ImageView)
            .isSelected = ViewModelHolder.settingsViewModel!!.isFavorite(music.id)
        // Sets the cover art for page 0.
        pagerAdapter.setAlbumUri(music.albumUri)
        // The analytics event is logged only for songs that have a lyric path.
        if (!music.lyricPath.isNullOrEmpty()) {
            AnalyticsTracker.getInstance(this)
                .logEvent(
                    "\u6b4c\u66f2\u5f00\u59cb\u64ad\u653e_\u542b\u6b4c\u8bcd",
                    "\u6b4c\u66f2\u5f00\u59cb\u64ad\u653e_\u542b\u6b4c\u8bcd"
                )
        }
        // The lyric page is rebound with the new song's lyric path. lyricView is cleared, so
        // switchTab and onPlayProgressEvent skip it while it is null.
        pagerAdapter.lyricPath = music.lyricPath
        pagerAdapter.lyricView = null
        pagerAdapter.playbackPositionMillis = currentMusic!!.duration.toLong()
        // Position 1 is the lyric page, so only that page is rebound.
        pagerAdapter.notifyItemChanged(1)
        // Local songs show the done icon and all others the download icon; the download click
        // repeats the same check.
        if (isDownloaded()) {
            (findViewCached(R.id.download) as ImageView)
                .setImageResource(R.drawable.ic_playing_download_done)
        } else {
            (findViewCached(R.id.download) as ImageView)
                .setImageResource(R.drawable.ic_playing_download_go)
        }
    }

    /**
     * Switches between the cover page (position 0) and the lyric page (any other position). It
     * moves the pager, the tab selection and the buttons each page offers. The lyric tab's
     * selected state is what onPlayProgressEvent checks before it feeds the lyric view.
     */
    fun switchTab(position: Int) {
        if (position == 0) {
            AnalyticsTracker.getInstance(this)
                .logEvent(
                    "\u64ad\u653e\u5668\u5207\u6362\u81f3\u5c01\u9762",
                    "\u64ad\u653e\u5668\u5207\u6362\u81f3\u5c01\u9762"
                )
            // The extra analytics event is logged only when a tab change has come from the user.
            if (manualSwitch) {
                AnalyticsTracker.getInstance(this)
                    .logEvent(
                        "\u64ad\u653e\u5668\u624b\u52a8\u70b9\u51fb\u5207\u6362\u81f3\u5c01\u9762",
                        "\u64ad\u653e\u5668\u624b\u52a8\u70b9\u51fb\u5207\u6362\u81f3\u5c01\u9762"
                    )
            }
            (findViewCached(R.id.play_music) as TextView).isSelected = true
            (findViewCached(R.id.play_lyric) as TextView).isSelected = false
            (findViewCached(R.id.center_part) as ViewPager2).currentItem = 0
            (findViewCached(R.id.favorite_btn) as ImageView).visibility = View.VISIBLE
            (findViewCached(R.id.share_music) as ImageView).visibility = View.VISIBLE
            (findViewCached(R.id.download) as ImageView).isEnabled = true
            (findViewCached(R.id.download) as ImageView).visibility = View.VISIBLE
            (findViewCached(R.id.search_lyric) as ImageView).visibility = View.GONE
            (findViewCached(R.id.edit_lyric) as ImageView).visibility = View.GONE
        } else {
            AnalyticsTracker.getInstance(this)
                .logEvent(
                    "\u64ad\u653e\u5668\u5207\u6362\u81f3\u6b4c\u8bcd",
                    "\u64ad\u653e\u5668\u5207\u6362\u81f3\u6b4c\u8bcd"
                )
            if (manualSwitch) {
                AnalyticsTracker.getInstance(this)
                    .logEvent(
                        "\u64ad\u653e\u5668\u624b\u52a8\u70b9\u51fb\u5207\u6362\u81f3\u6b4c\u8bcd",
                        "\u64ad\u653e\u5668\u624b\u52a8\u70b9\u51fb\u5207\u6362\u81f3\u6b4c\u8bcd"
                    )
            }
            (findViewCached(R.id.play_music) as TextView).isSelected = false
            (findViewCached(R.id.play_lyric) as TextView).isSelected = true
            (findViewCached(R.id.center_part) as ViewPager2).currentItem = 1
            (findViewCached(R.id.favorite_btn) as ImageView).visibility = View.GONE
            (findViewCached(R.id.share_music) as ImageView).visibility = View.GONE
            (findViewCached(R.id.download) as ImageView).visibility = View.GONE
            (findViewCached(R.id.search_lyric) as ImageView).visibility = View.VISIBLE
            (findViewCached(R.id.edit_lyric) as ImageView).visibility = View.VISIBLE
            // Syncs the lyric view at once to the last saved progress, so it does not wait for the
            // next progress event.
            val lyricView: LyricView? = pagerAdapter.lyricView
            lyricView?.setCurrentTimeMillis(PlayConfig.playProgress.toLong())
        }
    }

    /**
     * Callback from the pager adapter. A viewId of 0 starts a lyric search; any other viewId, or
     * null, is ignored.
     */
    override fun onItemClick(position: Int, view: View?, item: Music?, viewId: Int?) {
        if (viewId != null && viewId == 0) {
            searchLyric()
        }
    }

    /**
     * Back closes one layer at a time. The download dialog is dismissed, and a showing queue popup
     * is dismissed and consumes the press. Next the lyric dialog reference and the song detail
     * dialog are dropped, then a back interstitial ad may consume the press. Only otherwise does
     * the screen finish.
     */
    override fun onBackPressed() {
        if (!isDestroyed && !isFinishing) {
            val dialog = MusicDialogs.playlistDialog
            if (dialog != null) {
                dialog.dismiss()
                MusicDialogs.playlistDialog = null
            }
        }
        // A showing queue popup takes the whole press; returning here keeps the screen open.
        if (!isDestroyed && !isFinishing) {
            if (MusicDialogs.popupWindow != null) {
                if (MusicDialogs.popupWindow!!.isShowing) {
                    MusicDialogs.popupWindow!!.dismiss()
                    MusicDialogs.popupWindow = null
                    return
                } else {
                    // The lyric dialog reference is dropped without a dismiss call.
                    MusicDialogs.secondaryDialog = null
                }
            } else {
                MusicDialogs.secondaryDialog = null
            }
        } else {
            MusicDialogs.secondaryDialog = null
        }
        if (!isDestroyed && !isFinishing) {
            val musicDetailDialog = MusicDialogs.musicDetailDialog
            if (musicDetailDialog != null) {
                if (musicDetailDialog.isShowing) {
                    // dismiss can throw when the dialog's window is already gone. The exception is
                    // only logged, and the reference is cleared anyway.
                    try {
                        MusicDialogs.musicDetailDialog?.dismiss()
                    } catch (e: Exception) {
                        LogUtils.logDebug(e.message)
                    }
                    MusicDialogs.musicDetailDialog = null
                } else {
                    MusicDialogs.musicDetailDialog = null
                }
            } else {
                MusicDialogs.musicDetailDialog = null
            }
        } else {
            MusicDialogs.musicDetailDialog = null
        }
        // When an interstitial is shown, the press ends here and the screen stays.
        if (AdLauncher.showBackInterstitial(this)) {
            return
        }
        super.onBackPressed()
        // The lyric display is cleared after finishing has been requested.
        pagerAdapter.updateLyric("")
    }

    /**
     * Every button is routed here. Until showMusic has set a song, each tap does nothing, top_back
     * included.
     */
    override fun onClick(view: View?) {
        if (currentMusic == null) {
            return
        }
        when (view?.id) {
            R.id.top_back -> onBackPressed()
            R.id.top_more -> {
                val music = currentMusic
                if (music != null) {
                    val helper = PlayingMenuHandler(this)
                    if (isDestroyed || isFinishing) {
                        return
                    }
                    // Ref.ObjectRef lets each row listener reach the dialog and dismiss it.
                    val dialogRef = Ref.ObjectRef<BottomDialog>()
                    val dialog = BottomDialog(this, R.layout.dialog_playing_top_more, R.style.BottomDialog)
                    dialogRef.element = dialog
                    // Tag editing is offered only for local songs (sourceType 0). For any other
                    // song, the label is disabled and the row gets no listener.
                    val local = music.sourceType == 0

                    val editTagText = dialog.findViewById<TextView>(R.id.playing_edit_tag_text)
                    editTagText.isEnabled = local

                    dialog.findViewById<LinearLayout>(R.id.playing_add_playlist)
                        .setOnClickListener(PlayingAddPlaylistListener(helper, dialogRef))
                    dialog.findViewById<LinearLayout>(R.id.playing_artist)
                        .setOnClickListener(PlayingArtistListener(helper, dialogRef))
                    dialog.findViewById<LinearLayout>(R.id.playing_album)
                        .setOnClickListener(PlayingAlbumListener(helper, dialogRef))
                    if (local) {
                        dialog.findViewById<LinearLayout>(R.id.playing_edit_tag)
                            .setOnClickListener(PlayingEditTagListener(helper, dialogRef))
                    }
                    dialog.findViewById<LinearLayout>(R.id.playing_sleep_timer)
                        .setOnClickListener(PlayingSleepTimerListener(helper, dialogRef))
                    dialog.findViewById<LinearLayout>(R.id.playing_driver_model)
                        .setOnClickListener(PlayingDriverModelListener(helper, dialogRef))

                    val close = dialog.findViewById<TextView>(R.id.close)
                    close.setOnClickListener(ConfirmDismissListener(dialogRef))
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.setCancelable(true)
                    dialog.show()
                }
            }
            // Tab taps set manualSwitch first, so switchTab logs the manual-switch event.
            R.id.play_music -> {
                manualSwitch = true
                switchTab(0)
            }
            R.id.play_lyric -> {
                manualSwitch = true
                switchTab(1)
            }
            // Logs one of two events, depending on whether the button already shows the song as a
            // favorite.
            R.id.favorite_btn -> {
                val favoriteButton = findViewCached(R.id.favorite_btn) as ImageView
                if (!favoriteButton.isSelected) {
                    AnalyticsTracker.getInstance(this)
                        .logEvent("\u64ad\u653e\u5668\u6536\u85cf", "\u64ad\u653e\u5668\u6536\u85cf")
                } else {
                    AnalyticsTracker.getInstance(this)
                        .logEvent(
                            "\u64ad\u653e\u5668\u53d6\u6d88\u6536\u85cf",
                            "\u64ad\u653e\u5668\u53d6\u6d88\u6536\u85cf"
                        )
                }
                // Sends the opposite of the current selection as the wanted favorite state. The
                // button is not changed here; it follows the MusicFavoriteEvent.
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_FAVORITE") {
                    it.putExtra("NORMAL_VALUE", currentMusic!!.id)
                    it.putExtra(
                        "NORMAL_VALUE2",
                        !(findViewCached(R.id.favorite_btn) as ImageView).isSelected
                    )
                }
            }
            R.id.share_music -> {
                AnalyticsTracker.getInstance(this)
                    .logEvent("\u64ad\u653e\u5668\u5206\u4eab", "\u64ad\u653e\u5668\u5206\u4eab")
                // Sharing uses the player service's song, not currentMusic. A local song goes
                // through ActivityNavigator.shareMusic. Any other song gets a plain-text chooser
                // with the formatted share text, which is skipped when that text is null or empty.
                val svc = AudioPlayerService.currentMusic
                if (svc != null) {
                    val shareText = StringResources.getString3(
                        R.string.str_share_text,
                        svc.name
                    )
                    if (svc.sourceType == 0) {
                        ActivityNavigator.shareMusic(this, svc)
                    } else if (!shareText.isNullOrEmpty()) {
                        try {
                            val intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                putExtra(Intent.EXTRA_TEXT, shareText)
                                type = "text/plain"
                            }
                            startActivity(
                                Intent.createChooser(
                                    intent,
                                    StringResources.getString3(R.string.str_share_to)
                                )
                            )
                        } catch (e: Exception) {
                            LogUtils.logDebug(e.message)
                        }
                    }
                }
            }
            R.id.set_equalizer -> {
                AnalyticsTracker.getInstance(this)
                    .logEvent(
                        "\u64ad\u653e\u5668\u8fdb\u5165\u5747\u8861\u5668",
                        "\u64ad\u653e\u5668\u8fdb\u5165\u5747\u8861\u5668"
                    )
                ActivityNavigator.launchActivity(this@PlayingActivity, EqualizerActivity::class.java, false)
            }
            R.id.search_lyric -> {
                AnalyticsTracker.getInstance(this)
                    .logEvent(
                        "\u64ad\u653e\u5668\u9875\u70b9\u51fb\u641c\u7d22\u6b4c\u8bcd",
                        "\u64ad\u653e\u5668\u9875\u70b9\u51fb\u641c\u7d22\u6b4c\u8bcd"
                    )
                searchLyric()
            }
            R.id.play_type -> {
                // cyclePlayType returns the next play type. Its ordinal 0, 1 or 2 picks the
                // analytics event, and any other value logs nothing. The service action carries no
                // extras, and the button icon changes only when onPlayTypeEvent arrives.
                when (ArtworkLoader.INSTANCE.cyclePlayType(PlayConfig.playType, true).ordinal) {
                    0 -> {
                        AnalyticsTracker.getInstance(this)
                            .logEvent(
                                "\u64ad\u653e\u5668\u64ad\u653e\u987a\u5e8f\u5207\u6362\u81f3\u987a\u5e8f\u5faa\u73af",
                                "\u64ad\u653e\u5668\u64ad\u653e\u987a\u5e8f\u5207\u6362\u81f3\u987a\u5e8f\u5faa\u73af"
                            )
                    }
                    1 -> {
                        AnalyticsTracker.getInstance(this)
                            .logEvent(
                                "\u64ad\u653e\u5668\u64ad\u653e\u987a\u5e8f\u5207\u6362\u81f3\u5355\u66f2\u5faa\u73af",
                                "\u64ad\u653e\u5668\u64ad\u653e\u987a\u5e8f\u5207\u6362\u81f3\u5355\u66f2\u5faa\u73af"
                            )
                    }
                    2 -> {
                        AnalyticsTracker.getInstance(this)
                            .logEvent(
                                "\u64ad\u653e\u5668\u64ad\u653e\u987a\u5e8f\u5207\u6362\u81f3\u968f\u673a\u64ad\u653e",
                                "\u64ad\u653e\u5668\u64ad\u653e\u987a\u5e8f\u5207\u6362\u81f3\u968f\u673a\u64ad\u653e"
                            )
                    }
                    else -> {}
                }
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLAYTYPE", null)
            }
            R.id.play_before -> {
                // Before a track change, the lyric dialog is closed and the lyric page emptied, so
                // nothing of the old song stays on screen until showMusic runs for the next one.
                closeSecondary()
                pagerAdapter.updateLyric("")
                AnalyticsTracker.getInstance(this)
                    .logEvent(
                        "\u64ad\u653e\u5668\u70b9\u51fb\u4e0a\u4e00\u9996",
                        "\u64ad\u653e\u5668\u70b9\u51fb\u4e0a\u4e00\u9996"
                    )
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PREVIOUS") {
                    // The id of the song being left goes to the service with the previous-track
                    // action.
                    it.putExtra("NORMAL_VALUE", currentMusic!!.id)
                }
            }
            R.id.play_pause -> {
                // The button is selected while the song plays, and the service gets the opposite
                // state. A selected button therefore asks for pause, an unselected one for play.
                // The button itself changes only through showMusic, MusicChangedEvent and
                // PlayFinishEvent.
                val playPauseButton = findViewCached(R.id.play_pause) as ImageView
                if (!playPauseButton.isSelected) {
                    AnalyticsTracker.getInstance(this)
                        .logEvent("\u64ad\u653e\u5668\u6682\u505c", "\u64ad\u653e\u5668\u6682\u505c")
                } else {
                    AnalyticsTracker.getInstance(this)
                        .logEvent("\u64ad\u653e\u5668\u64ad\u653e", "\u64ad\u653e\u5668\u64ad\u653e")
                }
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLAY_STATE") {
                    it.putExtra(
                        "NORMAL_VALUE",
                        !(findViewCached(R.id.play_pause) as ImageView).isSelected
                    )
                }
            }
            // Same steps as play_before, but with the next-track action.
            R.id.play_after -> {
                closeSecondary()
                pagerAdapter.updateLyric("")
                AnalyticsTracker.getInstance(this)
                    .logEvent("\u64ad\u653e\u5668\u4e0b\u4e00\u9996", "\u64ad\u653e\u5668\u4e0b\u4e00\u9996")
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_NEXT") {
                    it.putExtra("NORMAL_VALUE", currentMusic!!.id)
                }
            }
            // Builds a new full-screen queue popup each time it is opened (-1, -1 are
            // MATCH_PARENT). It is stored in MusicDialogs.popupWindow, which onBackPressed and
            // onStop dismiss.
            R.id.play_queue -> {
                val anchor = findViewCached(R.id.play_queue) as ImageView
                val root = anchor.rootView
                AnalyticsTracker.getInstance(this)
                    .logEvent(
                        "\u64ad\u653e\u5668\u70b9\u51fb\u5f53\u524d\u64ad\u653e\u5217\u8868",
                        "\u64ad\u653e\u5668\u70b9\u51fb\u5f53\u524d\u64ad\u653e\u5217\u8868"
                    )
                if (isDestroyed || isFinishing) {
                    return
                }
                // Songs collected by the queue observer and handed to the add-to-playlist button.
                val pending = ArrayList<Music>()
                val popupView = layoutInflater.inflate(R.layout.dialog_playing_queue_list, null)
                MusicDialogs.popupWindow = PopupWindow(popupView, -1, -1)
                MusicDialogs.popupWindow!!.animationStyle = R.style.dialogWindowAnim
                // Main-thread handler given to the item listener.
                val mainHandler = Handler(mainLooper)
                popupView.findViewById<RecyclerView>(R.id.play_queue)!!
                    .layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                // The adapter sits in a Ref, so the item listener, the queue observer and the
                // dismiss listener all share one adapter.
                val adapterRef = Ref.ObjectRef<PlayQueueAdapter>()
                adapterRef.element = PlayQueueAdapter()
                popupView.findViewById<RecyclerView>(R.id.play_queue)!!
                    .adapter = adapterRef.element
                // Drag-to-reorder is attached to the queue list through DragCallback.
                ItemTouchHelper(
                    DragCallback(adapterRef.element, false, 2)
                ).attachToRecyclerView(popupView.findViewById(R.id.play_queue))
                popupView.findViewById<RecyclerView>(R.id.play_queue)!!.addItemDecoration(
                    ColorDividerDecoration(
                        DimensionUtils.getDimenPx(R.dimen.dp_24),
                        0,
                        DimensionUtils.getDimenPx(R.dimen.dp_1),
                        Color.parseColor("#E7E7E7")
                    )
                )
                // Shared between the long-click listener and the dismiss listener; it starts false
                // on each opening.
                val changedRef = Ref.BooleanRef()
                changedRef.element = false
                val queueAdapter = adapterRef.element
                queueAdapter.longClickListener = SongOrderChangeListener(changedRef, false, this)
                queueAdapter.listener = PlayQueueActionListener(
                    this, mainHandler, adapterRef,
                    false, popupView
                ) as OnItemClickListener<Music>
                if (ViewModelHolder.playerViewModel == null) {
                    ViewModelHolder.playerViewModel = PlayQueueViewModel()
                }
                val playViewModel = ViewModelHolder.playerViewModel!!
                // The observer from an earlier opening is removed first. Otherwise each opening
                // would add another observer that keeps updating an old popup and its adapter.
                queueObserver?.let { playViewModel.queueLiveData.removeObserver(it) }
                val newQueueObserver = QueueCountObserver<Any>(
                    playViewModel, popupView, adapterRef,
                    pending
                )
                queueObserver = newQueueObserver
                // The observer is bound to this activity's lifecycle, so it stops receiving when
                // the screen is destroyed.
                playViewModel.queueLiveData.observe(
                    this@PlayingActivity, newQueueObserver
                )
                popupView.findViewById<ImageView>(R.id.add_to_playlist)!!
                    .setOnClickListener(
                        AddToPlaylistClickListener(false, this@PlayingActivity, pending)
                    )
                popupView.findViewById<ImageView>(R.id.clear_all)!!.setOnClickListener(
                    ClearQueueClickListener(false, this@PlayingActivity)
                )
                popupView.findViewById<FrameLayout>(R.id.popup_back)!!
                    .setOnClickListener(PopupDismissClickListener.INSTANCE)
                // On dismiss, the listener gets the change flag, the adapter and the view model.
                MusicDialogs.popupWindow?.setOnDismissListener(
                    PopupDismissListener(changedRef, adapterRef, playViewModel)
                )
                // The queue load is requested after the observer is attached, so its result lands
                // in the new popup.
                playViewModel.loadData(null)
                // Shown at the top of this window's root view.
                MusicDialogs.popupWindow?.showAtLocation(root, Gravity.TOP, 0, 0)
            }
            R.id.download -> {
                // The checks run in this order. A local song only gets a toast, and a song whose
                // id is already in TaskRegistry.activeIds gets the in-progress toast. A non-VIP
                // whose download count is above the limit gets the paywall dialog; only then does
                // the download start. Example: with a limit of 3, a count of 3 still downloads and
                // a count of 4 opens the dialog.
                PermissionRequest(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback { result ->
                    val granted = result as Boolean
                    if (granted) {
                        if (isDownloaded()) {
                            ToastUtils.show(R.string.str_song_already_exists)
                        } else if (TaskRegistry.activeIds.contains(currentMusic!!.id.toString())) {
                            ToastUtils.show(R.string.str_in_download_music)
                        } else if (!PlayConfig.vipState && PlayConfig.downloadCount > PlayConfig.paymentInfo.download_limit) {
                            showDownloadDialog()
                        } else {
                            downloadMusic()
                        }
                    } else {
                        // A denied permission only shows a toast.
                        ToastUtils.show(R.string.str_need_read_write_permission)
                    }
                }
            }
            R.id.edit_lyric -> {
                if (currentMusic == null) {
                    return
                }
                AnalyticsTracker.getInstance(this)
                    .logEvent(
                        "\u64ad\u653e\u5668\u70b9\u51fb\u7f16\u8f91\u6b4c\u8bcd",
                        "\u64ad\u653e\u5668\u70b9\u51fb\u7f16\u8f91\u6b4c\u8bcd"
                    )
                // Opens the lyric editor with the song's lyric path, id and name as extras.
                ActivityNavigator.launchActivity(
                    this@PlayingActivity,
                    LyricEditActivity::class.java,
                    false,
                    "NORMAL_VALUE",
                    currentMusic!!.lyricPath,
                    "MUSIC_ID",
                    currentMusic!!.id,
                    "MUSIC_NAME",
                    currentMusic!!.name
                )
            }
            // The floating subscribe button opens the VIP screen.
            R.id.main_drag -> {
                ActivityNavigator.launchActivity(this@PlayingActivity, VipActivity::class.java, false)
                AnalyticsTracker.getInstance(this)
                    .logEvent(
                        "\u70b9\u51fb\u5168\u5c40\u6d6e\u52a8\u8ba2\u9605\u6309\u94ae",
                        "\u70b9\u51fb\u5168\u5c40\u6d6e\u52a8\u8ba2\u9605\u6309\u94ae"
                    )
            }
        }
    }

    /**
     * Builds and shows the paywall dialog for downloads over the free limit, stored in
     * MusicDialogs.playlistDialog. Nothing is shown for VIP users or a finishing screen, or while
     * the previous dialog's reference is still held. onBackPressed and onRewardEarnedEvent clear
     * that reference.
     */
    private fun showDownloadDialog() {
        val activity = this@PlayingActivity
        if (PlayConfig.vipState || activity.isDestroyed || activity.isFinishing || MusicDialogs.playlistDialog != null) {
            return
        }
        AnalyticsTracker.getInstance(activity)
            .logEvent(
                "\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5f39\u7a97\u5f39\u51fa",
                "\u97f3\u4e50\u4e0b\u8f7d\u6fc0\u52b1\u5e7f\u544a\u5f39\u7a97\u5f39\u51fa"
            )
        // details supplies the current price and the trial; details1 supplies the price shown
        // struck through. Either can be null.
        val details = BillingManager.getInstance()
            .getSkuDetails(PlayConfig.paymentInfo.first_open_guide_app_pay_id)
        val details1 = BillingManager.getInstance()
            .getSkuDetails(PlayConfig.paymentInfo.first_original_app_pay_id)
        MusicDialogs.playlistDialog = Dialog(activity, R.style.video_loading_dialog_style)
        MusicDialogs.playlistDialog!!.setContentView(R.layout.dialog_download_music)
        MusicDialogs.playlistDialog!!.setCanceledOnTouchOutside(true)
        MusicDialogs.playlistDialog!!.setCancelable(true)
        // without a loaded reward ad only the purchase tip is offered
        if (!RewardedInterstitialManager.getInstance().isLoaded && !RewardedAdManager.getInstance().isLoaded) {
            MusicDialogs.playlistDialog!!.findViewById<TextView>(R.id.download_vip_buy_tip)!!.visibility =
                View.VISIBLE
        } else {
            // With a reward ad ready, the free-try row is shown, with the download limit in its
            // text.
            MusicDialogs.playlistDialog!!.findViewById<LinearLayout>(R.id.download_free_try)!!.visibility =
                View.VISIBLE
            MusicDialogs.playlistDialog!!.findViewById<TextView>(R.id.download_free_count)!!.text =
                StringResources.getString3(
                    R.string.str_watch_a_video_or_purchase_vip_to_enjoy_privileges,
                    PlayConfig.paymentInfo.download_limit
                )
            // The label starts at 8 to match the 8000 ms timer started next, which ticks every
            // 1000 ms. Tapping the watch-ads row calls the timer's onFinish at once instead of
            // waiting.
            MusicDialogs.playlistDialog!!.findViewById<TextView>(R.id.downlaod_countdown)!!.text =
                StringResources.getString3(R.string.str_free_download) + "(8)"
            MusicDialogs.countDownTimer = DownloadCountDownTimer(activity, 8000L, 1000L).start()
            MusicDialogs.playlistDialog!!.findViewById<LinearLayout>(R.id.download_see_ads)!!
                .setOnClickListener { MusicDialogs.countDownTimer?.onFinish() }
        }
        // There are three layouts. With a trial: the first background and a struck-through
        // original price. With a product but no trial: the second background, the buy tip and both
        // prices. With no product: only the second background.
        if (details != null) {
            MusicDialogs.playlistDialog!!.findViewById<ImageView>(R.id.download_bg)!!
                .setBackgroundResource(R.drawable.bg_window_urge_1)
            val freeTrialPeriod = details.freeTrialPeriod
            if (!freeTrialPeriod.isNullOrEmpty()) {
                // Strips P and D letters, ignoring case: a value of P7D becomes 7, and a plain 7
                // stays 7.
                val days = freeTrialPeriod.replace("P", "", true).replace("D", "", true)
                MusicDialogs.playlistDialog!!.findViewById<TextView>(R.id.download_free_days)!!.text =
                    StringResources.getString3(R.string.str_free_trial_model, days)
                // The period word is chosen by substring of the product id: week, then month,
                // otherwise year. Example: an id containing neither word, such as yearly_plan,
                // gets the year word.
                val period = if (PlayConfig.paymentInfo.first_open_guide_app_pay_id.contains("week")) {
                    StringResources.getString3(R.string.str_week)
                } else if (PlayConfig.paymentInfo.first_open_guide_app_pay_id.contains("month")) {
                    StringResources.getString3(R.string.str_month)
                } else {
                    StringResources.getString3(R.string.str_year)
                }
                // Empty when the regular product is missing, which skips the spans below.
                val originalPrice = details1?.b() ?: ""
                val builder = SpannableStringBuilder(
                    StringResources.getString3(R.string.str_after_trial, period, originalPrice, details.b())
                )
                if (originalPrice.isNotEmpty()) {
                    // The spans start where the original price first appears in the formatted text
                    // and cover its length, so that price is struck through and grayed.
                    val start = builder.indexOf(originalPrice)
                    builder.setSpan(
                        StrikethroughSpan(), start,
                        originalPrice.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    builder.setSpan(
                        ForegroundColorSpan(Color.parseColor("#999999")),
                        start, originalPrice.length + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                MusicDialogs.playlistDialog!!.findViewById<TextView>(R.id.download_price_tip)!!.text = builder
            } else {
                MusicDialogs.playlistDialog!!.findViewById<ImageView>(R.id.download_bg)!!
                    .setBackgroundResource(R.drawable.bg_window_urge_2)
                MusicDialogs.playlistDialog!!.findViewById<TextView>(R.id.download_vip_buy_tip)!!.visibility =
                    View.VISIBLE
                val builder = SpannableStringBuilder()
                if (details1 != null) {
                    if (!details1.b().isNullOrEmpty()) {
                        // The original price comes first, struck through, and the current price is
                        // appended directly after it with no separator.
                        builder.append(details1.b(), StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
                builder.append(details.b())
                MusicDialogs.playlistDialog!!.findViewById<TextView>(R.id.download_price_tip)!!.text = builder
            }
        } else {
            MusicDialogs.playlistDialog!!.findViewById<ImageView>(R.id.download_bg)!!
                .setBackgroundResource(R.drawable.bg_window_urge_2)
        }
        MusicDialogs.playlistDialog!!.findViewById<LinearLayout>(R.id.download_vip_buy)!!
            .setOnClickListener(DownloadVipBuyListener(activity))
        MusicDialogs.playlistDialog!!.findViewById<ImageView>(R.id.download_close)!!
            .setOnClickListener(DismissCountdownListener(activity))
        // The dismiss listener is a shared instance, set on each new dialog.
        MusicDialogs.playlistDialog!!.setOnDismissListener(CountDownDismissListener.INSTANCE)
        MusicDialogs.playlistDialog!!.show()
    }

    /**
     * Dismisses the lyric dialog if it is showing and clears its static reference in every case,
     * including when the screen is finishing.
     */
    private fun closeSecondary() {
        if (isDestroyed || isFinishing) {
            MusicDialogs.secondaryDialog = null
        } else {
            if (MusicDialogs.secondaryDialog != null) {
                if (MusicDialogs.secondaryDialog!!.isShowing) {
                    MusicDialogs.secondaryDialog!!.dismiss()
                    MusicDialogs.secondaryDialog = null
                } else {
                    MusicDialogs.secondaryDialog = null
                }
            } else {
                MusicDialogs.secondaryDialog = null
            }
        }
    }

    /**
     * Runs in this order: intent handling and EventBus registration, click listeners, pager setup,
     * the two LiveData observers, the seek bar, the one-time rating dialog, the initial icons, and
     * last the two result launchers.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        musicId = intent.getLongExtra("MUSIC_ID", 0L)
        // NORMAL_VALUE is read as a long array, or null if the extra is absent, and goes to the
        // TO_PLAY action together with the song id.
        if (musicId > 0L) {
            val values = intent.getLongArrayExtra("NORMAL_VALUE")
            PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLAY") {
                it.putExtra("MUSIC_ID", musicId)
                it.putExtra("NORMAL_VALUE", values)
            }
        }
        // Registered here and removed in onDestroy, so events reach the screen even while it is
        // stopped.
        EventBusUtils.register(this)
        (findViewCached(R.id.top_back) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.top_more) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.play_music) as TextView).setOnClickListener(this)
        (findViewCached(R.id.play_lyric) as TextView).setOnClickListener(this)
        (findViewCached(R.id.favorite_btn) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.share_music) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.set_equalizer) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.search_lyric) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.play_type) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.play_before) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.play_pause) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.play_after) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.play_queue) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.download) as ImageView).setOnClickListener(this)
        (findViewCached(R.id.edit_lyric) as ImageView).setOnClickListener(this)
        // The subscribe button is shown only when PlayConfig.vipState is false. onSubscribeVipEvent
        // hides it again.
        if (!PlayConfig.vipState) {
            (findViewCached(R.id.main_drag) as DragButton).visibility = View.VISIBLE
            (findViewCached(R.id.main_drag) as DragButton).setOnClickListener(this)
        }
        // Item clicks from the pager come back through onItemClick.
        pagerAdapter.listener = this
        (findViewCached(R.id.play_music) as TextView).isSelected = true
        (findViewCached(R.id.play_lyric) as TextView).isSelected = false
        (findViewCached(R.id.center_part) as ViewPager2).adapter = pagerAdapter
        // Swipes and tab taps both end up here. manualSwitch is set after switchTab, so each call
        // reaches switchTab with the value the flag had before it.
        val pageCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                switchTab(position)
                manualSwitch = true
            }
        }
        (findViewCached(R.id.center_part) as ViewPager2).registerOnPageChangeCallback(pageCallback)
        (viewModelFor() as PlayQueueViewModel).searchResults
            .observe(this, object : Observer<Any?> {
                // Handles each delivered lyric search result. A null list, or no current song, is
                // ignored.
                @Suppress("UNCHECKED_CAST")
                override fun onChanged(value: Any?) {
                    val lyrics = value as List<MusicLyric>?
                    if (lyrics != null && currentMusic != null) {
                        // The copy holds the same MusicLyric objects, so marking an item also
                        // marks it in the list the callback receives.
                        val items = ArrayList<MusicLyric>()
                        items.addAll(lyrics)
                        for (item in items) {
                            // The lyric the song already uses is marked as both in use and
                            // selected.
                            if (item.path.equals(currentMusic!!.lyricPath)) {
                                item.isInUse = true
                                item.isSelect = true
                            }
                        }
                        // Without a pending search, nothing is opened.
                        if (searchLyricPending) {
                            val name = lyricSearchName
                            // The callback gets the delivered list and handles the dialog's
                            // confirm, search, Google and import actions.
                            val callback = PlayingLyricActionListener(this@PlayingActivity, lyrics)
                            if (!isDestroyed && !isFinishing) {
                                // The dialog and its layout manager are built once and reused
                                // while the static reference is held. showMusic and closeSecondary
                                // clear that reference, so the next search builds a new dialog.
                                if (MusicDialogs.secondaryDialog == null) {
                                    MusicDialogs.secondaryDialog = BottomDialog(
                                        this@PlayingActivity,
                                        R.layout.dialog_playing_lyrics_list,
                                        R.style.BottomDialog
                                    )
                                    (MusicDialogs.secondaryDialog!!.findViewById<RecyclerView>(R.id.lyric_list)).layoutManager =
                                        LinearLayoutManager(
                                            this@PlayingActivity,
                                            LinearLayoutManager.VERTICAL,
                                            false
                                        )
                                }
                                val adapter: BaseListAdapter<MusicLyric>
                                // The adapter is created once per dialog; later deliveries reuse
                                // it and only replace its items.
                                if (MusicDialogs.secondaryDialog!!.findViewById<RecyclerView>(R.id.lyric_list)
                                        .adapter == null
                                ) {
                                    adapter = LyricAdapter()
                                    MusicDialogs.secondaryDialog!!.findViewById<RecyclerView>(R.id.lyric_list)
                                        .adapter = adapter
                                } else {
                                    adapter = MusicDialogs.secondaryDialog!!.findViewById<RecyclerView>(
                                        R.id.lyric_list
                                    ).adapter as LyricAdapter
                                }
                                adapter.setItems(items)
                                (MusicDialogs.secondaryDialog!!.findViewById<TextView>(R.id.ok))
                                    .setOnClickListener(LyricConfirmClickListener(this@PlayingActivity, callback))
                                val linkText = StringResources.getString3(R.string.str_google_search)
                                val fullText = StringResources.getString3(
                                    R.string.str_search_lyric_more_tip_try, linkText
                                )
                                // If the link word is not found, the spans fall back to the first
                                // characters of the text. Example: a 30-character tip whose
                                // 6-character link word starts at 24 gets spans on 24 to 30.
                                var start = fullText.indexOf(linkText)
                                if (start < 0) {
                                    start = 0
                                }
                                val spannable = SpannableStringBuilder(fullText)
                                spannable.setSpan(
                                    GoogleSearchSpan(callback), start, start + linkText.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannable.setSpan(
                                    ForegroundColorSpan(Color.parseColor("#007DFF")), start,
                                    start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                spannable.setSpan(
                                    UnderlineSpan(), start, start + linkText.length,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                (MusicDialogs.secondaryDialog!!.findViewById<TextView>(R.id.google_search_tip))
                                    .text = spannable
                                (MusicDialogs.secondaryDialog!!.findViewById<TextView>(R.id.google_search_tip))
                                    .movementMethod = LinkMovementMethod.getInstance()
                                (MusicDialogs.secondaryDialog!!.findViewById<TextView>(R.id.close_btn))
                                    .setOnClickListener(DismissDialogClickListener2.INSTANCE)
                                (MusicDialogs.secondaryDialog!!.findViewById<EditText>(R.id.search_content))
                                    .setText(name)
                                // With a search name but no result, focusing the search box is
                                // posted to run after layout, so the query can be edited at once.
                                if (name.isNotEmpty() && items.isEmpty()) {
                                    (MusicDialogs.secondaryDialog!!.findViewById<EditText>(R.id.search_content))
                                        .post(FocusSearchRunnable(this@PlayingActivity))
                                }
                                (MusicDialogs.secondaryDialog!!.findViewById<EditText>(R.id.search_content))
                                    .setOnEditorActionListener(
                                        SearchEditorActionListener(this@PlayingActivity, callback)
                                    )
                                (MusicDialogs.secondaryDialog!!.findViewById<ImageView>(R.id.research_lyric))
                                    .setOnClickListener {
                                        callback.onAction(R.id.research_lyric, MusicDialogs.secondaryDialog!!.findViewById<EditText>(R.id.search_content).text.toString())
                                    }
                                (MusicDialogs.secondaryDialog!!.findViewById<LinearLayout>(R.id.google_search))
                                    .setOnClickListener(GoogleSearchSpan(callback)::onClick)
                                (MusicDialogs.secondaryDialog!!.findViewById<LinearLayout>(R.id.local_import))
                                    .setOnClickListener {
                                        callback.onAction(R.id.local_import)
                                    }
                                // An empty result shows the empty part and hides the list, the
                                // confirm button and the Google tip; a non-empty one does the
                                // reverse.
                                if (items.isEmpty()) {
                                    MusicDialogs.secondaryDialog!!.findViewById<LinearLayout>(R.id.empty_part).visibility =
                                        View.VISIBLE
                                    MusicDialogs.secondaryDialog!!.findViewById<RecyclerView>(R.id.lyric_list).visibility =
                                        View.GONE
                                    MusicDialogs.secondaryDialog!!.findViewById<TextView>(R.id.ok).visibility =
                                        View.GONE
                                    MusicDialogs.secondaryDialog!!.findViewById<TextView>(R.id.google_search_tip).visibility =
                                        View.GONE
                                } else {
                                    MusicDialogs.secondaryDialog!!.findViewById<LinearLayout>(R.id.empty_part).visibility =
                                        View.GONE
                                    MusicDialogs.secondaryDialog!!.findViewById<RecyclerView>(R.id.lyric_list).visibility =
                                        View.VISIBLE
                                    MusicDialogs.secondaryDialog!!.findViewById<TextView>(R.id.ok).visibility =
                                        View.VISIBLE
                                    MusicDialogs.secondaryDialog!!.findViewById<TextView>(R.id.google_search_tip).visibility =
                                        View.VISIBLE
                                }
                                // Dismissing ends the pending search, so later result deliveries
                                // do not reopen the dialog.
                                MusicDialogs.secondaryDialog!!.setOnDismissListener { searchLyricPending = false }
                                MusicDialogs.secondaryDialog!!.setCanceledOnTouchOutside(true)
                                MusicDialogs.secondaryDialog!!.setCancelable(true)
                                MusicDialogs.secondaryDialog!!.show()
                            }
                        }
                    }
                }
            })

        (viewModelFor() as PlayQueueViewModel).lyricPath.observe(this@PlayingActivity,
            Observer<Any?> { value ->
                val path = value as String?
                if (path != null) {
                    // A non-null lyric path closes the more dialog and loads that lyric into the
                    // lyric page. Null values, such as those showMusic sets, are skipped.
                    LogUtils.logInfo("path: $path")
                    if (!isDestroyed && !isFinishing) {
                        if (MusicDialogs.moreDialog != null) {
                            if (MusicDialogs.moreDialog!!.isShowing) {
                                // dismiss can throw when the window is gone; the exception is
                                // logged and the reference is cleared anyway.
                                try {
                                    MusicDialogs.moreDialog?.dismiss()
                                } catch (e: Exception) {
                                    LogUtils.logDebug(e.message)
                                }
                                MusicDialogs.moreDialog = null
                            } else {
                                MusicDialogs.moreDialog = null
                            }
                        } else {
                            MusicDialogs.moreDialog = null
                        }
                    } else {
                        MusicDialogs.moreDialog = null
                    }
                    pagerAdapter.updateLyric(path)
                }
            })
        (findViewCached(R.id.seekbar1) as SeekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // the drag ends in onStopTrackingTouch (clearing the flag here let progress move the thumb under the finger)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // While dragging, progress events stop moving the thumb (see the
                    // PlayProgressEvent handler).
                    seeking = true
                }

                // Sends the thumb position as the new playback position. The seek bar's max is the
                // song duration in milliseconds, so progress is in milliseconds too. seeking is
                // cleared first, so progress events move the thumb again.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    LogUtils.logInfo("bar_change", seekBar!!.progress)
                    seeking = false
                    val progress = seekBar.progress
                    PlayerUtils.startPlayerService(this@PlayingActivity, "com.music.player.action.TO_PROGRESS") {
                        it.putExtra("NORMAL_VALUE", progress)
                    }
                }
            })
        // Shown once: the flag is cleared in memory and persisted before the dialog appears, so it
        // is not shown again even if the app closes while it is open.
        if (PlayConfig.showEvaluateDialog) {
            PlayConfig.showEvaluateDialog = false
            PlayConfig.setBoolean("SHOW_EVALUATE_DIALOG", false)
            val dialog = BottomDialog(this, R.layout.dialog_evaluate, R.style.CenterDialog)
            // One listener handles all five stars.
            val clickListener = StarRatingClickListener(dialog, this)
            dialog.findViewById<ImageView>(R.id.ivStar01).setOnClickListener(clickListener)
            dialog.findViewById<ImageView>(R.id.ivStar02).setOnClickListener(clickListener)
            dialog.findViewById<ImageView>(R.id.ivStar03).setOnClickListener(clickListener)
            dialog.findViewById<ImageView>(R.id.ivStar04).setOnClickListener(clickListener)
            dialog.findViewById<ImageView>(R.id.ivStar05).setOnClickListener(clickListener)
            dialog.show()
        }
        (findViewCached(R.id.play_type) as ImageView)
            .setImageResource(ArtworkLoader.INSTANCE.playingCycleIcon(PlayConfig.playType))
        (findViewCached(R.id.download) as ImageView).setImageResource(
            if (isDownloaded()) R.drawable.ic_playing_download_done
            else R.drawable.ic_playing_download_go
        )
        // Lyric file import. A picked document with a non-empty path starts
        // LyricImportContinuation on the IO dispatcher inside scope, so job.cancel in onDestroy
        // stops it. A cancelled pick does nothing.
        fileLauncher = registerForActivityResult(
            OpenDocument()
        ) { uri: Uri? ->
            if (uri != null) {
                val path = uri.path
                if (!path.isNullOrEmpty()) {
                    scope.launch(Dispatchers.IO, block = LyricImportContinuation(this@PlayingActivity, uri, null) as suspend CoroutineScope.() -> Unit)
                }
            }
        }
        // The detail dialog is reopened even when the pick is cancelled; musicTagInfo then stays
        // unchanged.
        activityResultImageLauncher = registerForActivityResult(
            OpenDocument()
        ) { uri: Uri? ->
            if (uri != null) {
                musicTagInfo.setAlbumUri(uri.toString())
            }
            MusicDialogs.shared.showMusicDetailDialog(this@PlayingActivity, musicTagInfo, playingCallback)
        }
    }

    /**
     * Opens the main screen when the current song is deleted; this screen itself is not finished
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMusicDeleteEvent(event: CurrentMusicDeleteEvent) {
        startActivity(Intent(this, MainActivity::class.java))
    }

    /**
     * job.cancel stops any running lyric import, and unregistering ends all EventBus deliveries to
     * this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
        EventBusUtils.unregister(this)
    }

    /**
     * Refreshes the cover page from the current song's album uri; ignored before the first song is
     * shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicAlbumUpdateEvent(event: MusicAlbumUpdateEvent) {
        currentMusic?.let { pagerAdapter.setAlbumUri(it.albumUri) }
    }

    /**
     * The play/pause state is read from the service's current song, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicChangedEvent(event: MusicChangedEvent) {
        (findViewCached(R.id.play_pause) as ImageView).isSelected =
            AudioPlayerService.currentMusic?.isPlaying == PlayState.PLAYING
    }

    /**
     * Every track change goes through showMusic; a null song only clears the two LiveData values.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(event: NextMusicChangedEvent) {
        showMusic(event.music)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLoadingStateEvent(event: MusicLoadingStateEvent) {
    }

    /**
     * EventBus picks handlers by parameter type, so this handler and the other onPlayFinishEvent
     * are separate subscriptions. This one finishes the screen if it is not already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinishEvent(event: MusicInitializer) {
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    /**
     * Playback progress in milliseconds: 65000 shows "01:05". The
     * time label always updates, the thumb only when not dragging, and the lyric view only when
     * the lyric tab is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayProgressEvent(event: PlayProgressEvent) {
        (findViewCached(R.id.time_start) as TextView).text = String.format(
            "%02d:%02d",
            event.progress / 1000 / 60,
            event.progress / 1000 % 60
        )
        if (!seeking) {
            (findViewCached(R.id.seekbar1) as SeekBar).progress = event.progress
        }
        if ((findViewCached(R.id.play_lyric) as TextView).isSelected) {
            val lyricView: LyricView? = pagerAdapter.lyricView
            lyricView?.setCurrentTimeMillis(event.progress.toLong())
        }
    }

    /**
     * Puts the button into its unselected, not-playing state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinishEvent(event: PlayFinishEvent) {
        (findViewCached(R.id.play_pause) as ImageView).isSelected = false
    }

    /**
     * A null musicId clears the button whatever song is shown; an id for another song is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteChangedEvent(event: MusicFavoriteEvent) {
        if (event.musicId == null) {
            (findViewCached(R.id.favorite_btn) as ImageView).isSelected = false
        } else if (currentMusic?.id == event.musicId) {
            (findViewCached(R.id.favorite_btn) as ImageView).isSelected = event.isFavorite
        }
    }

    /**
     * A lyric was saved for some song. The current song is updated with the flag true; any other
     * song is first loaded from the repository by id and updated with the flag false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLyricSave(event: MediaPathRef) {
        if (event.id == currentMusic?.id) {
            (viewModelFor() as PlayQueueViewModel).updateMusicLyric(currentMusic, event.path, true)
        } else if (event.id != currentMusic?.id) {
            val music = RepositoryProvider.getMusicListRepository().getMusicById(event.id)
            (viewModelFor() as PlayQueueViewModel).updateMusicLyric(music, event.path, false)
        }
    }

    /**
     * Sets the play-type icon from the event's type. This is the only place the icon follows a tap
     * on the play_type button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayTypeEvent(event: QueueTypeHolder) {
        val playingCycleIcon = ArtworkLoader.INSTANCE.playingCycleIcon(event.type)
        (findViewCached(R.id.play_type) as ImageView).setImageResource(playingCycleIcon)
    }

    /**
     * Only a VIP event acts: the cover page is rebound and the floating subscribe button hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        if (event.isVip) {
            pagerAdapter.notifyItemChanged(0)
            (findViewCached(R.id.main_drag) as DragButton).visibility = View.GONE
        }
    }

    /**
     * A finished reward ad closes the paywall and starts the download directly, skipping the limit
     * check in the download click.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRewardEarnedEvent(event: RewardEarnedEvent) {
        if (!isDestroyed && !isFinishing) {
            val dialog = MusicDialogs.playlistDialog
            if (dialog != null) {
                dialog.dismiss()
                MusicDialogs.playlistDialog = null
            }
        }
        downloadMusic()
    }

    /**
     * While the paywall is showing and MusicDialogs.isPending is set, a new countdown of
     * MusicDialogs.dismissDelay ms starts, with 1000 ms ticks. isPending is cleared first, so
     * later resumes do not start another timer unless it is set again.
     */
    override fun onResume() {
        super.onResume()
        if (!PlayConfig.vipState && !isDestroyed && !isFinishing) {
            val dialog = MusicDialogs.playlistDialog
            if (dialog != null) {
                if (dialog.isShowing && MusicDialogs.isPending) {
                    MusicDialogs.isPending = false
                    MusicDialogs.countDownTimer = DownloadCountDownTimer(
                        this,
                        MusicDialogs.dismissDelay,
                        1000L
                    ).start()
                }
            }
        }
    }

    /**
     * Each start redraws from the player service's current song after a 100 ms post on a view, and
     * restores the saved progress when it is above zero. Example: 130000 ms sets the thumb to
     * 130000 and shows 02:10.
     */
    override fun onStart() {
        super.onStart()
        (findViewCached(R.id.play_music) as TextView).postDelayed({
            val svc = AudioPlayerService.currentMusic
            showMusic(svc)
            if (PlayConfig.playProgress > 0) {
                (findViewCached(R.id.seekbar1) as SeekBar).progress =
                    PlayConfig.playProgress
                (findViewCached(R.id.time_start) as TextView).text = String.format(
                    "%02d:%02d",
                    PlayConfig.playProgress / 1000 / 60,
                    PlayConfig.playProgress / 1000 % 60
                )
            }
        }, 100L)
    }

    /**
     * Cancels the paywall countdown and dismisses the more dialog and the queue popup before
     * stopping. The popup's static reference is left in place.
     */
    override fun onStop() {
        MusicDialogs.countDownTimer?.cancel()
        MusicDialogs.shared.dismissMoreDialog(this)
        MusicDialogs.popupWindow?.dismiss()
        super.onStop()
    }

    /**
     * Views found by id, created on first lookup and kept for the life of the activity.
     */
    private var viewCache: HashMap<Int, View>? = null

    /**
     * Observer of the last queue popup, kept so the next opening can remove it from the queue
     * LiveData.
     */
    private var queueObserver: QueueCountObserver<Any>? = null

    /**
     * Callers cast the result to PlayQueueViewModel.
     */
    private fun viewModelFor(): BaseViewModel = getViewModel()

    /**
     * Looks up a view once and returns the cached one afterwards. A null result is stored but
     * treated as a miss, so the next call searches again. Cached views belong to the layout set at
     * creation.
     */
    fun findViewCached(id: Int): View? {
        if (viewCache == null) viewCache = HashMap()
        var v = viewCache!![id]
        if (v == null) {
            v = findViewById(id)
            viewCache!![id] = v
        }
        return v
    }
}

// The download dialog's product and reward-ad names, over the billing and ad classes built.
private fun BillingManager.getSkuDetails(id: String): ProductDetails? = BillingLauncher.getSkuDetails(id, "subs", true)
/**
 * Null when there is no intro price, which sends showDownloadDialog down the no-trial branch.
 * Otherwise it is the period count converted by its unit, as text.
 */
private val ProductDetails.freeTrialPeriod: String? get() = introPrice?.let { it.periodUnit.convert(it.periodCount).toString() }
/**
 * The formatted price shown in the paywall texts.
 */
private fun ProductDetails.b(): String = price
/**
 * Counts as loaded when the interstitial manager reports an ad ready.
 */
private val RewardedInterstitialManager.isLoaded: Boolean get() = isAdReady
/**
 * Ready only when an ad object exists and reports itself ready; a missing ad counts as not loaded.
 */
private val RewardedAdManager.isLoaded: Boolean get() = rewardedAd?.isReady == true
