/*
 * Shows a playback panel above the keyguard for the track held by AudioPlayerService. Its buttons
 * never change playback state themselves: each one sends an action intent to the player service
 * through PlayerUtils.startPlayerService. onCreate first checks PlayConfig.screenLockShow and that
 * a current track exists. It then sets up the window and status bar, wraps the decor content in a
 * SwipeLayout, wires the clicks and binds the track. EventBus handlers, registered only after
 * those checks and unregistered in onDestroy, keep the views in step with service events, and a
 * Timer refreshes the clock while the activity is resumed.
 */
package com.music.player.ui.activity

import app.billing.log.PlayerUtils
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import analytics.AnalyticsTracker
import app.event.MusicAlbumUpdateEvent
import app.event.MusicChangedEvent
import app.event.MusicLoadingStateEvent
import app.event.NextMusicChangedEvent
import app.datastore.PlayConfig
import app.event.PlayProgressEvent
import app.prefs.QueueTypeHolder
import app.event.MusicFavoriteEvent
import app.imageloader.ImageLoader
import app.imageloader.RequestOptionsBuilder
import app.mapper.ArtworkLoader
import swipe.SwipeLayout
import app.base.BaseActivity
import app.base.DateTimeUpdater
import app.util.EventBusUtils
import app.media.ActivityAnimUtils
import app.media.KeyboardHeightListener
import app.util.LogUtils
import util.RomInfo
import app.util.StatusBarHelper
import app.viewmodel.BaseViewModel
import app.viewmodel.MyFavoriteViewModel
import app.viewmodel.SimpleViewModel
import app.viewmodel.ViewModelHolder

import com.music.player.data.PlayState
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.ui.service.AudioPlayerService
import me.zhengken.lyricview.LyricView

import java.io.File
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

import music.player.musicplayer.networkmusic.lyrics.lyr.R

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener; every button registered in onCreate is dispatched by view id in
 * onClick.
 */
class ScreenLockActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private var currentMusic: Music? = null
    /**
     * These options are shared by both album-art loads, so the same placeholder shows while an
     * image is loading.
     */
    private val displayOptions = RequestOptionsBuilder(null, null).apply {
        setLoadingPlaceholder(R.drawable.bg_playing_default)
    }
    /**
     * Created in onResume and cancelled in onPause, so the clock only ticks while the screen is
     * visible.
     */
    private var lockTimer: Timer? = null

    /**
     * Each of these getters calls findViewById on every access instead of caching the view, and
     * throws if the layout lacks the id.
     */
    private val play_pause_btn: ImageView get() = findViewById(R.id.play_pause_btn)!!
    private val mode_btn: ImageView get() = findViewById(R.id.mode_btn)!!
    private val previous_btn: ImageView get() = findViewById(R.id.previous_btn)!!
    private val next_btn: ImageView get() = findViewById(R.id.next_btn)!!
    private val favorite_btn: ImageView get() = findViewById(R.id.favorite_btn)!!
    private val title_tv: TextView get() = findViewById(R.id.title_tv)!!
    private val artist: TextView get() = findViewById(R.id.artist)!!
    private val music_image: ImageView get() = findViewById(R.id.music_image)!!
    private val custom_lyric_view: LyricView get() = findViewById(R.id.custom_lyric_view)!!


    /**
     * The view model comes from ViewModelProvider and is scoped to this activity.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider((this)).get(SimpleViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_screen_lock
    }

    /**
     * A null track returns early and leaves every view as it was.
     */
    private fun bindMusic(music: Music?) {
        music ?: return

        // While a track is loading, the button shows an animated drawable in place of the
        // play/pause selector. Otherwise its selected state means playing.
        if (!music.isLoading) {
            play_pause_btn.setImageResource(R.drawable.selector_playing_status_change)
            play_pause_btn.isSelected = music.isPlaying == PlayState.PLAYING
        } else {
            play_pause_btn.setImageResource(R.drawable.heart_anim)
            (play_pause_btn.drawable as AnimationDrawable?)?.start()
        }
        // The mode icon follows the global PlayConfig.playType, not any field of the track.
        mode_btn.setImageResource(ArtworkLoader.INSTANCE.playingCycleIcon(PlayConfig.playType))
        title_tv.text = music.name
        artist.text = music.artist
        // Creates the shared favorites view model lazily when ViewModelHolder has none, so the
        // heart can be read here.
        if (ViewModelHolder.settingsViewModel == null) {
            ViewModelHolder.settingsViewModel = MyFavoriteViewModel()
        }
        favorite_btn.isSelected = ViewModelHolder.settingsViewModel!!.isFavorite(music.id)
        // Resets the lyric time to 0, so the new lyric starts from its beginning until the next
        // progress event moves it.
        custom_lyric_view.setCurrentTimeMillis(0)
        custom_lyric_view.loadLyric(File(music.lyricPath), false)

        ImageLoader.loadUrlWithOptions(music_image, music.albumUri, displayOptions)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mode_btn -> {
                // Only the ordinal is used here, to choose an analytics label; an ordinal outside
                // 0 to 2 tracks nothing. The icon is not changed in this branch but in
                // onPlayTypeEvent.
                val type = ArtworkLoader.INSTANCE.cyclePlayType(PlayConfig.playType, false).ordinal
                when (type) {
                    0 -> {
                        AnalyticsTracker.get(this).track("锁屏歌曲顺序更改为顺序循环", "锁屏歌曲顺序更改为顺序循环")
                    }
                    1 -> {
                        AnalyticsTracker.get(this).track("锁屏歌曲顺序更改为单曲循环", "锁屏歌曲顺序更改为单曲循环")
                    }
                    2 -> {
                        AnalyticsTracker.get(this).track("锁屏歌曲顺序更改为随机播放", "锁屏歌曲顺序更改为随机播放")
                    }
                }
                // Sends the action with no extras.
                PlayerUtils.startPlayerService(this@ScreenLockActivity, "com.music.player.action.TO_PLAYTYPE", null)
            }

            R.id.previous_btn -> {
                AnalyticsTracker.get(this).track("锁屏上一首", "锁屏上一首")
                // Sends the id of currentMusic, which onNextMusicChangedEvent may have replaced
                // since onCreate.
                PlayerUtils.startPlayerService(this@ScreenLockActivity, "com.music.player.action.TO_PREVIOUS") {
                    it.putExtra("NORMAL_VALUE", currentMusic!!.id)
                }
            }

            R.id.play_pause_btn -> {
                // The label is chosen from the selected state at click time, before any event from
                // the service changes it.
                if (!play_pause_btn.isSelected) {
                    AnalyticsTracker.get(this).track("锁屏暂停", "锁屏暂停")
                } else {
                    AnalyticsTracker.get(this).track("锁屏播放", "锁屏播放")
                }
                PlayerUtils.startPlayerService(this@ScreenLockActivity, "com.music.player.action.TO_PLAY_STATE") {
                    // Requests the opposite of the shown state. For example, a selected (playing)
                    // button sends false.
                    it.putExtra("NORMAL_VALUE", !play_pause_btn.isSelected)
                }
            }

            R.id.next_btn -> {
                AnalyticsTracker.get(this).track("锁屏下一首", "锁屏下一首")
                PlayerUtils.startPlayerService(this@ScreenLockActivity, "com.music.player.action.TO_NEXT") {
                    it.putExtra("NORMAL_VALUE", currentMusic!!.id)
                }
            }

            R.id.favorite_btn -> {
                // NORMAL_VALUE2 is the requested favorite state, the inverse of the heart. The
                // heart itself only changes in onMusicFavoriteChangedEvent.
                if (!favorite_btn.isSelected) {
                    AnalyticsTracker.get(this).track("锁屏取消收藏", "锁屏取消收藏")
                } else {
                    AnalyticsTracker.get(this).track("锁屏加入收藏", "锁屏加入收藏")
                }
                PlayerUtils.startPlayerService(this@ScreenLockActivity, "com.music.player.action.TO_FAVORITE") {
                    it.putExtra("NORMAL_VALUE", currentMusic!!.id)
                    it.putExtra("NORMAL_VALUE2", !favorite_btn.isSelected)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //这两句代码可以让activity实现锁屏显示的功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // API 27 and above use setShowWhenLocked; older versions use window flags that also
            // dismiss the keyguard.
            setShowWhenLocked(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
        LogUtils.logInfo("ScreenLockActivity", "onCreate")
        // Finishing here happens before EventBus registration and before any views are wired.
        if (!PlayConfig.screenLockShow) {
            finish()
            return
        }

        //获取 status_bar 高度
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        // The status bar height and the content view are kept in ActivityAnimUtils, where
        // KeyboardHeightListener's layout callbacks can reach them.
        ActivityAnimUtils.heightOffset = resources.getDimensionPixelSize(resourceId)
        val contentView = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        ActivityAnimUtils.contentView = contentView

        //监听布局变化
        if (contentView != null) {
            contentView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardHeightListener.INSTANCE)
            // The cast expects the content child to sit in a FrameLayout.
            ActivityAnimUtils.layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        }

        //设置透明状态栏，Flyme 和小米使用半透明状态栏
        try {
            // A device counts as matching if Build.BOARD equals an entry of RomInfo.flymeBoards,
            // or if RomInfo.romDisplay contains "flyme".
            val board: String? = Build.BOARD
            var isFlyme = false
            if (board != null) {
                for (name in RomInfo.flymeBoards) {
                    if (board == name) {
                        isFlyme = true
                        break
                    }
                }
            }
            if (!isFlyme && !TextUtils.isEmpty(RomInfo.romDisplay)) {
                isFlyme = RomInfo.romDisplay!!.contains("flyme")
            }
            // Matching devices and the brand checked here get a translucent status bar. All others
            // draw the status bar background themselves under a full-screen layout.
            if (isFlyme || Build.BRAND == "xiaomi") {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                )
            } else {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                val model: String? = Build.MODEL
                val isZukZ1 = model != null && model.lowercase().contains("zuk z1")
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                // The bar becomes fully transparent on API 23 and above, unless the model check or
                // RomInfo.needsDarkStatusBar applies. In that case it gets 0x40000000, a black
                // with alpha 0x40 (about 25%).
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isZukZ1 && !RomInfo.needsDarkStatusBar()) {
                    window.statusBarColor = 0
                } else {
                    window.statusBarColor = 0x40000000
                }
            }
        } catch (e: Exception) {
            e.toString()
        }

        // With no track in the service, the activity finishes before registering for events.
        currentMusic = AudioPlayerService.currentMusic ?: run {
            finish()
            return
        }

        EventBusUtils.register(this)

        //添加滑动功能
        val mDecorView: View = window.decorView
        // The decor's first child is detached before it is handed to SwipeLayout, so it has no
        // parent at that point. The result is decor, then a vertical LinearLayout, then the
        // SwipeLayout, then the original child.
        val decor: ViewGroup = mDecorView as ViewGroup
        val decorChild: View = decor.getChildAt(0)
        decor.removeView(decorChild)
        val mContentView: SwipeLayout = SwipeLayout(decorChild, window)
        val parent = LinearLayout(decorChild.context)
        parent.orientation = LinearLayout.VERTICAL
        parent.addView(
            mContentView,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        decor.addView(parent, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // Turns on the swipe gesture for the wrapped content.
        mContentView.setSwipe(true)

        mode_btn.setOnClickListener(this)
        previous_btn.setOnClickListener(this)
        play_pause_btn.setOnClickListener(this)
        next_btn.setOnClickListener(this)
        favorite_btn.setOnClickListener(this)

        // Binds the starting track only after the views and listeners are in place.
        bindMusic(currentMusic)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayTypeEvent(event: QueueTypeHolder) {
        // Takes the play type from the event instead of rereading PlayConfig.
        mode_btn.setImageResource(ArtworkLoader.INSTANCE.playingCycleIcon(event.type))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProgressUpdatedEvent(event: PlayProgressEvent) {
        // Moves the lyric to the playback position, taken as milliseconds.
        custom_lyric_view.setCurrentTimeMillis(event.progress.toLong())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicChangedEvent(event: MusicChangedEvent) {
        // The play state of the current song changed: the button follows the service's song.
        play_pause_btn.isSelected = AudioPlayerService.currentMusic?.isPlaying == PlayState.PLAYING
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(event: NextMusicChangedEvent) {
        // An event without a track keeps currentMusic, and bindMusic returns early for it.
        event.music?.let { currentMusic = it }
        bindMusic(event.music)
    }

    /**
     * Loading events are received but change nothing; the loading animation is only set in
     * bindMusic.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLoadingStateEvent(event: MusicLoadingStateEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteChangedEvent(event: MusicFavoriteEvent) {
        // A null musicId clears the heart; otherwise only an event for the current track changes
        // it.
        if (event.musicId == null) {
            favorite_btn.isSelected = false
        } else if (currentMusic?.id == event.musicId) {
            favorite_btn.isSelected = event.isFavorite
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicAlbumUpdateEvent(event: MusicAlbumUpdateEvent) {
        // Uses the service's current track, which may differ from currentMusic.
        if (AudioPlayerService.currentMusic != null) {
            ImageLoader.loadUrlWithOptions(music_image, AudioPlayerService.currentMusic!!.albumUri, displayOptions)
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the timer and clears the field so the next onResume starts a new one, since a
        // cancelled java.util.Timer cannot be scheduled again.
        lockTimer?.cancel()
        lockTimer = null
    }

    override fun onResume() {
        super.onResume()

        // A delay of 0 updates the clock as soon as the screen resumes, then every 60000 ms (one
        // minute). The task runs on the Timer's thread, so the update is posted to the UI thread.
        lockTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread(DateTimeUpdater(this@ScreenLockActivity))
                }
            }, 0, 60000L)
        }
    }

    /**
     * The back key does nothing, so the panel is left by swiping or by finish().
     */
    override fun onBackPressed() {
    }
}
