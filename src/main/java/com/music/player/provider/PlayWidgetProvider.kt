/*
 * Drives a family of home-screen music widgets: each subclass supplies the layout id and widget
 * type, and this base class draws that layout and handles its taps. Taps on the widget buttons
 * come back to the same class as broadcasts with TO_ actions. onReceive hands these to
 * handlePlayerControls, which logs an analytics event and then either forwards the action through
 * sendServiceIntent or opens the app. Broadcasts with FROM_ actions carry player state and go to
 * handlers that rebuild RemoteViews for every placed instance of this provider, with full updates
 * where click handlers must be reattached and partial updates for single icons.
 * PlayConfig.widgetTypes records which widget types are on screen, and a timer plus the shared
 * isLoadingStop flag animate the play button while audio loads.
 */
package com.music.player.provider

import analytics.AnalyticsTracker
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.widget.RemoteViews
import com.music.player.data.ItemType
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.ui.service.AudioPlayerService
import app.datastore.PlayConfig
import logging.LogManager
import app.mapper.ArtworkLoader
import media.sendServiceIntent
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.base.SplashActivity
import app.util.DimensionUtils
import app.util.LogUtils
import app.viewmodel.MyFavoriteViewModel
import app.viewmodel.ViewModelHolder
import java.util.Timer
import java.util.TimerTask

/**
 * Subclasses must implement getWidgetType and getRemoteViewId. The open hooks do nothing by
 * default and getCurrentLyric returns an empty string, so a subclass overrides only what its
 * layout shows.
 */
abstract class PlayWidgetProvider : AppWidgetProvider() {
    /**
     * Its ordinal is the key stored in PlayConfig.widgetTypes.
     */
    private var widgetType: ItemType = ItemType.NONE

    /**
     * getWidgetType is called from the base constructor, before any subclass property initializers
     * run, so an implementation must not depend on its own instance fields.
     */
    init {
        widgetType = getWidgetType()
    }

    /**
     * Handles FROM_MUSIC_ALBUM_UPDATED by redrawing the album art on each instance. The art comes
     * from AudioPlayerService.currentMusic, not from the broadcast.
     */
    private fun albumChanged(context: Context) {
        LogManager.getInstance().log(javaClass.simpleName + " _ albumChanged")
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty()) {
                return
            }
            // One RemoteViews is built and reused for every id, since every instance gets the same
            // artwork.
            val views = getRemoteViews(context)
            for (appWidgetId in appWidgetIds) {
                LogUtils.logInfo("playTypeChanged:", appWidgetId)
                updateImage(context, views, getRemoteViewId(context), AudioPlayerService.currentMusic)
                appMgr.updateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * Puts back each layout's placeholder artwork, the same drawable that updateImage falls back
     * to for that layout. A layout id not listed here leaves the image as it is.
     */
    private fun clearImage(context: Context, views: RemoteViews, rvId: Int) {
        when (rvId) {
            R.layout.view_widget1 -> {
                views.setImageViewResource(R.id.album_image, R.drawable.bg_form_unknow_3)
            }
            R.layout.view_widget2 -> {
                views.setImageViewResource(R.id.album_image, R.drawable.bg_form_unknow_4)
            }
            R.layout.view_widget3 -> {
                views.setImageViewResource(R.id.album_image, R.drawable.bg_form_unknow_2)
            }
            R.layout.view_widget4 -> {
                views.setImageViewResource(R.id.album_image, R.drawable.bg_form_unknow_1)
            }
        }
    }

    /**
     * Reads the liked state from the boolean NORMAL_VALUE extra, where a missing extra means not
     * liked, and swaps only the favorite icon. partiallyUpdateAppWidget merges this into the views
     * already shown, so click handlers and text stay in place.
     */
    private fun favoriteChanged(context: Context, intent: Intent) {
        LogManager.getInstance().log(javaClass.simpleName + " _ favoriteChanged")
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty()) {
                return
            }
            val value = intent.getBooleanExtra("NORMAL_VALUE", false)
            val likeResID = if (value) {
                R.drawable.ic_form_like_s
            } else {
                R.drawable.ic_form_like_n
            }
            val views = getRemoteViews(context)
            for (appWidgetId in appWidgetIds) {
                LogUtils.logInfo("favoriteChanged:", appWidgetId)
                views.setImageViewResource(R.id.favorite_btn, likeResID)
                appMgr.partiallyUpdateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * Called for every TO_ action; here intent is the action string and bundle is the broadcast
     * itself. Each branch only logs analytics, except TO_PLAY, which reads the track to play. The
     * real work is the forward or app launch at the end, which runs for every action.
     */
    private fun handlePlayerControls(context: Context, intent: String, bundle: Intent) {
        // Stays 0 for every action except TO_PLAY, and also for TO_PLAY when MUSIC_ID is missing.
        var musicId = 0L
        LogManager.getInstance().log(javaClass.simpleName + " _ " + intent)
        when (intent) {
            "com.music.player.action.TO_PREVIOUS" -> {
                AnalyticsTracker.getInstance(context)
                    .logEvent("小组件上一首", "小组件上一首")
            }
            "com.music.player.action.TO_PLAY_STATE" -> {
                // The state is read before the action is forwarded, so a playing player logs the
                // pause event and a stopped one logs the play event.
                if (AudioPlayerService.isMediaPlaying()) {
                    AnalyticsTracker.getInstance(context)
                        .logEvent("小组件暂停", "小组件暂停")
                } else {
                    AnalyticsTracker.getInstance(context)
                        .logEvent("小组件播放", "小组件播放")
                }
            }
            "com.music.player.action.TO_NEXT" -> {
                AnalyticsTracker.getInstance(context)
                    .logEvent("小组件下一首", "小组件下一首")
            }
            "com.music.player.action.TO_PLAYTYPE" -> {
                // The value that cyclePlayType returns for the stored play type only chooses the
                // analytics event; this method does not store it. An ordinal other than 0, 1 or 2
                // logs nothing.
                val def = PlayConfig.playType
                val playType =
                    ArtworkLoader.cyclePlayType(def, false)
                when (playType.ordinal) {
                    0 -> {
                        AnalyticsTracker.getInstance(context)
                            .logEvent("小组件歌曲顺序改为顺序循环", "小组件歌曲顺序改为顺序循环")
                    }
                    1 -> {
                        AnalyticsTracker.getInstance(context)
                            .logEvent("小组件歌曲顺序改为单曲循环", "小组件歌曲顺序改为单曲循环")
                    }
                    2 -> {
                        AnalyticsTracker.getInstance(context)
                            .logEvent("小组件歌曲顺序改为随机播放", "小组件歌曲顺序改为随机播放")
                    }
                }
            }
            "com.music.player.action.TO_FAVORITE" -> {
                // With no current track nothing is logged, and because musicId is still 0 the
                // branch below opens the app instead of forwarding.
                val currentMusic = AudioPlayerService.currentMusic
                if (currentMusic != null) {
                    // The shared favorites view model is created on first use so isFavorite can be
                    // asked even if no screen has built it. A track already in favorites logs the
                    // remove event; any other track logs the add event.
                    if (ViewModelHolder.favoriteViewModel == null) {
                        ViewModelHolder.favoriteViewModel =
                            MyFavoriteViewModel()
                    }
                    if (ViewModelHolder.favoriteViewModel!!
                            .isFavorite(currentMusic.id)
                    ) {
                        AnalyticsTracker.getInstance(context)
                            .logEvent("小组件取消收藏", "小组件取消收藏")
                    } else {
                        AnalyticsTracker.getInstance(context)
                            .logEvent("小组件加入收藏", "小组件加入收藏")
                    }
                }
            }
            "com.music.player.action.TO_PLAY" -> {
                musicId = bundle.getLongExtra("MUSIC_ID", 0)
            }
        }
        // No current track and no track id leaves the service nothing to act on, so the app is
        // opened instead. For example, TO_NEXT with currentMusic null opens the app, while TO_PLAY
        // with MUSIC_ID 42 is forwarded even when currentMusic is null.
        if (AudioPlayerService.currentMusic == null && musicId == 0L) {
            var mainIntent = context.packageManager.getLaunchIntentForPackage(
                context.packageName
            )
            // getLaunchIntentForPackage returns null when the package has no launcher entry, and
            // SplashActivity is then started directly.
            mainIntent = mainIntent ?: Intent(context, SplashActivity::class.java)
            context.startActivity(mainIntent)
        } else {
            // The action string is forwarded unchanged, always with a MUSIC_ID extra, which is 0
            // for every action other than TO_PLAY.
            sendServiceIntent(context, intent) {
                it.putExtra("MUSIC_ID", musicId)
            }
        }
    }

    /**
     * Full redraw after a track change, used for FROM_PLAY, FROM_PREVIOUS and FROM_NEXT.
     * updateAppWidget replaces the whole layout, so setupButtons runs again on each pass to keep
     * the buttons' click handlers.
     */
    private fun musicChanged(context: Context, intent: Intent) {
        LogManager.getInstance().log(javaClass.simpleName + " _ musicChanged")
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty()) {
                // No instance of this provider remains, so its widget type is dropped from the
                // registry in memory. Unlike onDeleted, this path does not call saveWidgetTypes.
                PlayConfig.widgetTypes.remove(widgetType.ordinal)
                return
            }
            // Title and artist come from the track in the NORMAL_VALUE extra, which is null if the
            // extra is missing or not a Music. The artwork comes from
            // AudioPlayerService.currentMusic instead.
            val music: Music? = intent.getParcelableExtra<Parcelable>("NORMAL_VALUE") as? Music
            // A missing NORMAL_VALUE2 counts as playing, so the pause icon is shown.
            val value = intent.getBooleanExtra("NORMAL_VALUE2", true)
            val rvId = getRemoteViewId(context)
            val views = getRemoteViews(context)
            for (appWidgetId in appWidgetIds) {
                LogUtils.logInfo(
                    "musicChanged:",
                    appWidgetId,
                    rvId
                )
                setupButtons(context, views)
                updateSongInfo(views, music)
                updateImage(context, views, rvId, AudioPlayerService.currentMusic)
                updatePlayPauseButton(context, views, value)
                // Subclass hook, run before updateAppWidget so anything it sets on views goes out
                // in the same update.
                updatePlay(context, appMgr, views, appWidgetId, music)
                appMgr.updateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * Maps the playing flag NORMAL_VALUE and the IS_LOADING flag to the play button. Loading while
     * not playing starts the animation. Not loading ends the animation and shows the play or pause
     * icon. Loading while playing changes nothing, because updatePlayPauseButton skips the icon
     * whenever loading is true.
     */
    private fun musicStateChanged(context: Context, intent: Intent) {
        LogManager.getInstance().log(javaClass.simpleName + " _ musicStateChanged")
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty()) {
                return
            }
            val value = intent.getBooleanExtra("NORMAL_VALUE", false)
            val loading = intent.getBooleanExtra("IS_LOADING", false)
            if (loading && !value) {
                // startLoading returns at once if this instance already has a timer, so repeated
                // loading broadcasts do not stack animations.
                startLoading(context)
                return
            }
            val views = getRemoteViews(context)
            for (appWidgetId in appWidgetIds) {
                LogUtils.logInfo(
                    "musicStateChanged:",
                    appWidgetId
                )
                updatePlayPauseButton(context, views, value, loading)
                appMgr.partiallyUpdateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * The icon comes from PlayConfig.playType as read when the broadcast arrives, not from the
     * broadcast's extras.
     */
    private fun playTypeChanged(context: Context, intent: Intent) {
        LogManager.getInstance().log(javaClass.simpleName + " _ playTypeChanged")
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty()) {
                return
            }
            val iconRes = ArtworkLoader.formCycleIcon(
                PlayConfig.playType
            )
            val views = getRemoteViews(context)
            for (appWidgetId in appWidgetIds) {
                LogUtils.logInfo("playTypeChanged:", appWidgetId)
                views.setImageViewResource(R.id.play_type, iconRes)
                appMgr.partiallyUpdateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * Progress and duration are millisecond ints from NORMAL_VALUE and NORMAL_VALUE2, and both are
     * 0 when missing. Only the view_widget3 layout shows progress; for any other layout the method
     * returns on its first pass without touching a widget.
     */
    private fun progressChanged(context: Context, intent: Intent) {
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty()) {
                return
            }
            val progress = intent.getIntExtra("NORMAL_VALUE", 0)
            val duration = intent.getIntExtra("NORMAL_VALUE2", 0)
            val rvId = getRemoteViewId(context)
            val views = getRemoteViews(context)
            for (appWidgetId in appWidgetIds) {
                when (rvId) {
                    R.layout.view_widget3 -> {
                        LogUtils.logInfo(
                            "progressChanged:",
                            appWidgetId
                        )
                        // The bar's maximum is the duration, so progress is drawn as a fraction of
                        // the track's length.
                        views.setProgressBar(R.id.play_progress, duration, progress, false)
                        // Integer division drops the leftover milliseconds. For example, progress
                        // 125500 gives 125 seconds, which is 2 minutes and 5 seconds, or 02:05.
                        // Duration 245000 gives 04:05, so the text reads 02:05/04:05. %02d only
                        // pads, so minutes above 99 print with more digits.
                        var allSeconds = progress / 1000
                        val nowMinute = allSeconds / 60
                        val nowSection = allSeconds % 60
                        val nowProgress = String.format("%02d:%02d", nowMinute, nowSection)
                        allSeconds = duration / 1000
                        val allMinute = allSeconds / 60
                        val allSection = allSeconds % 60
                        val allProgress = String.format("%02d:%02d", allMinute, allSection)
                        views.setTextViewText(R.id.music_progress, "$nowProgress/$allProgress")
                        // The lyric is requested for the current position in milliseconds.
                        views.setTextViewText(
                            R.id.custom_lyric_view,
                            getCurrentLyric(progress.toLong())
                        )
                        appMgr.partiallyUpdateAppWidget(appWidgetId, views)
                    }
                    else -> return
                }
            }
        }
    }

    /**
     * Each control gets a broadcast back to this provider class with its own TO_ action, which
     * onReceive routes to handlePlayerControls. Tapping the title, artist or artwork opens the app
     * instead.
     */
    private fun setupButtons(context: Context, views: RemoteViews) {
        LogUtils.logInfo("setupButtons")
        setupIntent(context, views, "com.music.player.action.TO_PREVIOUS", R.id.previous_music)
        setupIntent(context, views, "com.music.player.action.TO_PLAY_STATE", R.id.play_pause)
        setupIntent(context, views, "com.music.player.action.TO_NEXT", R.id.next_music)
        setupIntent(context, views, "com.music.player.action.TO_PLAYTYPE", R.id.play_type)
        setupIntent(context, views, "com.music.player.action.TO_FAVORITE", R.id.favorite_btn)
        setupAppOpenIntent(context, views, R.id.music_name)
        setupAppOpenIntent(context, views, R.id.music_artist)
        setupAppOpenIntent(context, views, R.id.album_image)
    }

    /**
     * The timer belongs to this provider instance, but the stop flag lives in the companion.
     * Because of that, any instance that calls endLoading also stops an animation whose timer
     * field it cannot reach.
     */
    private var timer: Timer? = null
    /**
     * Frame updates are posted to the main looper, the thread where onReceive and therefore
     * endLoading run.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Sets the shared stop flag first, so a timer in any instance cancels itself at its next
     * check. Then it cancels this instance's own timer if there is one.
     */
    private fun endLoading() {
        isLoadingStop = true
        val temp = timer
        temp?.cancel()
        timer = null
    }

    /**
     * Cycles the icons in PlayConfig.loadingIconIds through the play button every 200 ms, starting
     * 200 ms after the call, until isLoadingStop is set. The icon list must not be empty, or index
     * % imgSize divides by zero.
     */
    private fun startLoading(context: Context) {
        if (timer != null) return
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty()) {
                return
            }
            val rvId = getRemoteViewId(context)
            // One RemoteViews is built once and reused for every frame; each frame replaces only
            // the play_pause image.
            val views = RemoteViews(context.packageName, rvId)
            val imgSize = PlayConfig.loadingIconIds.size
            timer = Timer()
            isLoadingStop = false
            var index = 0
            // The task runs on the timer's background thread. The stop flag is checked there and
            // again inside the posted block on the main thread, so a stop set by endLoading after
            // a block was posted still ends the loop before that block draws.
            timer!!.schedule(object : TimerTask() {
                override fun run() {
                    if (isLoadingStop) {
                        val temp = timer
                        temp?.cancel()
                        timer = null
                        return
                    }
                    handler.post {
                        for (appWidgetId in appWidgetIds) {
                            if (isLoadingStop) {
                                val temp = timer
                                temp?.cancel()
                                timer = null
                                break
                            }
                            views.setImageViewResource(
                                R.id.play_pause,
                                PlayConfig.loadingIconIds[index % imgSize]
                            )
                            appMgr.updateAppWidget(
                                appWidgetId,
                                views
                            )
                        }
                    }
                    index++
                }
            }, 200, 200)
        }
    }

    /**
     * Loads the album art at the size each layout expects. The layout's placeholder is passed to
     * loadBitmap as its default and is also used when loadBitmap returns null. A null track or an
     * unlisted layout id leaves the image untouched.
     */
    private fun updateImage(
        context: Context,
        views: RemoteViews,
        rvId: Int,
        music: Music?
    ) {
        music ?: return
        when (rvId) {
            R.layout.view_widget1 -> {
                var bitmap: Bitmap? = ArtworkLoader.loadBitmap(
                    music.albumUri,
                    R.drawable.bg_form_unknow_3,
                    DimensionUtils.getDimenPx(R.dimen.dp_64),
                    DimensionUtils.getDimenPx(R.dimen.dp_64),
                    15,
                    15
                )
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.album_image, bitmap)
                } else {
                    views.setImageViewResource(R.id.album_image, R.drawable.bg_form_unknow_3)
                }
            }
            R.layout.view_widget2 -> {
                var bitmap: Bitmap? = ArtworkLoader.loadBitmap(
                    music.albumUri,
                    R.drawable.bg_form_unknow_4,
                    DimensionUtils.getDimenPx(R.dimen.dp_104),
                    DimensionUtils.getDimenPx(R.dimen.dp_104),
                    15,
                    10
                )
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.album_image, bitmap)
                } else {
                    views.setImageViewResource(R.id.album_image, R.drawable.bg_form_unknow_4)
                }
            }
            // view_widget3 is the only layout here whose requested width and height differ.
            R.layout.view_widget3 -> {
                var bitmap: Bitmap? = ArtworkLoader.loadBitmap(
                    music.albumUri,
                    R.drawable.bg_form_unknow_2,
                    DimensionUtils.getDimenPx(R.dimen.dp_312),
                    DimensionUtils.getDimenPx(R.dimen.dp_324),
                    15,
                    10
                )
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.album_image, bitmap)
                } else {
                    views.setImageViewResource(R.id.album_image, R.drawable.bg_form_unknow_2)
                }
            }
            R.layout.view_widget4 -> {
                var bitmap: Bitmap? = ArtworkLoader.loadBitmap(
                    music.albumUri,
                    R.drawable.bg_form_unknow_1,
                    DimensionUtils.getDimenPx(R.dimen.dp_100),
                    DimensionUtils.getDimenPx(R.dimen.dp_100),
                    15,
                    10
                )
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.album_image, bitmap)
                } else {
                    views.setImageViewResource(R.id.album_image, R.drawable.bg_form_unknow_1)
                }
            }
        }
    }

    /**
     * Handles FROM_EDIT by redrawing title, artist and artwork from
     * AudioPlayerService.currentMusic on each instance. When there is no current track, no update
     * is sent.
     */
    private fun updateMusicInfo(context: Context) {
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            for (appWidgetId in appWidgetIds) {
                LogUtils.logInfo(
                    "performUpdate",
                    appWidgetId,
                    getRemoteViewId(context)
                )
                val views =
                    getRemoteViews(context)
                // 更新歌曲名字和歌手
                val music = AudioPlayerService.currentMusic
                if (music != null) {
                    updateSongInfo(views, music)
                    updateImage(
                        context,
                        views,
                        getRemoteViewId(context),
                        AudioPlayerService.currentMusic
                    )
                    appMgr.updateAppWidget(appWidgetId, views)
                }
            }
        }
    }

    /**
     * When isLoading is true nothing changes, so a running loading animation keeps the button.
     * Otherwise the animation is stopped before the icon is set, so frames posted later stop at
     * their flag check instead of overwriting the final icon. Playing shows ic_form_play_pause and
     * paused shows ic_form_play_play.
     */
    private fun updatePlayPauseButton(
        context: Context,
        views: RemoteViews,
        isPlaying: Boolean,
        isLoading: Boolean = false
    ) {
        if (!isLoading) {
            // 取消上次动画
            endLoading()
            views.setImageViewResource(
                R.id.play_pause,
                if (isPlaying) {
                    R.drawable.ic_form_play_pause
                } else {
                    R.drawable.ic_form_play_play
                }
            )
        }
    }

    private fun updatePlayTypes(
        context: Context,
        views: RemoteViews
    ) {
        views.setImageViewResource(
            R.id.play_type,
            ArtworkLoader.formCycleIcon(
                PlayConfig.playType
            )
        )
    }

    /**
     * A missing name or artist shows as blank text, and the lyric line is reset to position 0 for
     * the new track. A null track leaves all three views as they were.
     */
    private fun updateSongInfo(views: RemoteViews, music: Music?) {
        music ?: return
        LogUtils.logInfo(
            "updateSongInfo",
            music
        )
        views.setTextViewText(R.id.music_name, music.name ?: "")
        views.setTextViewText(R.id.music_artist, music.artist ?: "")
        views.setTextViewText(
            R.id.custom_lyric_view,
            getCurrentLyric(0)
        )
    }

    /**
     * Hook for FROM_UPDATE_QUEUE; the base class does nothing with it.
     */
    open fun updateQueueChanged(context: Context, intent: Intent) {
    }

    /**
     * Handles FROM_DELETE_QUEUE by putting each instance into its empty state: unliked heart, play
     * icon, blank title and artist, placeholder artwork, and the lyric for position 0. The
     * subclass hook receives a null track, and whatever it sets goes out in the same full update.
     */
    fun deleteQueueChanged(context: Context, intent: Intent) {
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty()) {
                return
            }
            val rvId = getRemoteViewId(context)
            val views =
                getRemoteViews(context)
            for (appWidgetId in appWidgetIds) {
                LogUtils.logInfo(
                    "playTypeChanged:",
                    appWidgetId,
                    rvId
                )
                views.setImageViewResource(R.id.favorite_btn, R.drawable.ic_form_like_n)
                views.setImageViewResource(R.id.play_pause, R.drawable.ic_form_play_play)
                views.setTextViewText(R.id.music_name, "")
                views.setTextViewText(R.id.music_artist, "")
                clearImage(context, views, rvId)
                views.setTextViewText(
                    R.id.custom_lyric_view,
                    getCurrentLyric(0)
                )
                updatePlay(context, appMgr, views, appWidgetId, null)
                appMgr.updateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * Full redraw used by onEnabled and onUpdate. Click handlers, the play type icon and
     * udpateOtherViews are applied on every pass. Track text, play state, artwork and the heart
     * are set only when AudioPlayerService.currentMusic is not null; otherwise the layout's own
     * defaults show.
     */
    fun performUpdate(context: Context) {
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            for (appWidgetId in appWidgetIds) {
                LogUtils.logInfo(
                    "performUpdate",
                    appWidgetId,
                    getRemoteViewId(context)
                )
                val views =
                    getRemoteViews(context)
                setupButtons(context, views)
                // 更新歌曲名字和歌手
                val music = AudioPlayerService.currentMusic
                if (music != null) {
                    updateSongInfo(views, music)
                    updatePlayPauseButton(context, views, AudioPlayerService.isMediaPlaying())
                    updateImage(
                        context,
                        views,
                        getRemoteViewId(context),
                        AudioPlayerService.currentMusic
                    )
                    // The heart follows the isChecked field of the current track, whereas
                    // favoriteChanged follows the boolean carried in its broadcast.
                    views.setImageViewResource(
                        R.id.favorite_btn, if (AudioPlayerService.currentMusic!!.isChecked) {
                            R.drawable.ic_form_like_s
                        } else {
                            R.drawable.ic_form_like_n
                        }
                    )
                }
                updatePlayTypes(context, views)
                udpateOtherViews(
                    context,
                    views,
                    appWidgetId,
                    AudioPlayerService.currentMusic
                )
                appMgr.updateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * Subclass hook run by musicChanged and deleteQueueChanged just before each full update; music
     * is null when the queue was cleared.
     */
    open fun updatePlay(
        context: Context,
        appMgr: AppWidgetManager,
        views: RemoteViews,
        appWidgetId: Int,
        music: Music?
    ) {
    }

    /**
     * Subclass hook run at the end of each performUpdate pass; music is
     * AudioPlayerService.currentMusic and may be null.
     */
    open fun udpateOtherViews(
        context: Context,
        views: RemoteViews,
        appWidgetId: Int,
        music: Music?
    ) {
    }

    /**
     * Built from the runtime class, so each subclass finds only its own widget ids, and every
     * handler here leaves the instances of other widget types alone.
     */
    open fun getComponentName(context: Context): ComponentName {
        return ComponentName(
            context,
            javaClass
        )
    }

    /**
     * The base implementation returns an empty string, which blanks the lyric view wherever this
     * is called.
     */
    open fun getCurrentLyric(position: Long): String {
        return ""
    }

    abstract fun getWidgetType(): ItemType

    /**
     * updateImage, clearImage and progressChanged compare this id with view_widget1 to
     * view_widget4 to choose sizes, placeholders and whether progress is shown.
     */
    abstract fun getRemoteViewId(context: Context): Int

    /**
     * Returns a new RemoteViews on each call, so no changes carry over from one broadcast to the
     * next.
     */
    fun getRemoteViews(context: Context): RemoteViews {
        return RemoteViews(
            context.packageName,
            getRemoteViewId(context)
        )
    }

    /**
     * Every view uses request code 0 and the same launch intent, so they all resolve to one
     * PendingIntent for opening the app.
     */
    fun setupAppOpenIntent(
        context: Context,
        views: RemoteViews,
        viewId: Int
    ) {
        var intent = context.packageManager.getLaunchIntentForPackage(
            context.packageName
        )
        intent = intent ?: Intent(context, SplashActivity::class.java)
        val pendingIntent =
            PendingIntent.getActivity(context, 0, intent, 0)
        views.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /**
     * Builds an explicit broadcast to this provider's class. Every button shares request code 0;
     * they still get separate PendingIntents because their intents differ in action. Two buttons
     * given the same action would share one.
     */
    fun setupIntent(
        context: Context,
        views: RemoteViews,
        intentAction: String,
        viewId: Int
    ) {
        val intent =
            Intent(context, javaClass)
        intent.action = intentAction
        val pendingIntent =
            PendingIntent.getBroadcast(context, 0, intent, 0)
        views.setOnClickPendingIntent(viewId, pendingIntent)
    }

    /**
     * Sets a template for clicks on collection items. Each item supplies a fill-in intent that is
     * merged into this broadcast, so every item sends the same action with its own extras.
     */
    fun setupIntentTemplate(
        context: Context,
        views: RemoteViews,
        intentAction: String,
        viewId: Int
    ) {
        val reminderIntent =
            Intent(context, javaClass)
        reminderIntent.action = intentAction
        val reminderPendingIntent =
            PendingIntent.getBroadcast(context, 0, reminderIntent, 0)
        views.setPendingIntentTemplate(viewId, reminderPendingIntent)
    }

    /**
     * TO_ actions are button taps and go to handlePlayerControls; FROM_ actions report player or
     * queue changes and go to the matching redraw. Every matched action returns early, so
     * super.onReceive sees only other actions, such as the standard widget broadcasts it
     * dispatches to onUpdate, onEnabled and onDeleted.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (action != null) {
            when (action) {
                "com.music.player.action.TO_FAVORITE" -> {
                    handlePlayerControls(
                        context,
                        action,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_FAVORITE" -> {
                    favoriteChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.TO_PLAYTYPE" -> {
                    handlePlayerControls(
                        context,
                        action,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_PLAYTYPE" -> {
                    playTypeChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.TO_PREVIOUS" -> {
                    handlePlayerControls(
                        context,
                        action,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_PREVIOUS" -> {
                    musicChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.TO_PLAY_STATE" -> {
                    handlePlayerControls(
                        context,
                        action,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_PLAY_STATE" -> {
                    musicStateChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.TO_PLAY" -> {
                    handlePlayerControls(
                        context,
                        action,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_PLAY" -> {
                    musicChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.TO_NEXT" -> {
                    handlePlayerControls(
                        context,
                        action,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_NEXT" -> {
                    musicChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_PROGRESS" -> {
                    progressChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_MUSIC_ALBUM_UPDATED" -> {
                    albumChanged(
                        context
                    )
                    return
                }
                "com.music.player.action.FROM_UPDATE_QUEUE" -> {
                    updateQueueChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_DELETE_QUEUE" -> {
                    deleteQueueChanged(
                        context,
                        intent
                    )
                    return
                }
                "com.music.player.action.FROM_EDIT" -> {
                    updateMusicInfo(context)
                    return
                }
            }
        }
        super.onReceive(context, intent)
    }

    /**
     * Records this widget type in PlayConfig.widgetTypes and saves only when it was missing, so
     * the stored list gets no duplicates. Then every instance is drawn.
     */
    override fun onEnabled(context: Context) {
        LogUtils.logInfo(
            "PlayWidgetProvider",
            "onEnabled",
            widgetType,
            javaClass.simpleName
        )
        if (!PlayConfig.widgetTypes.contains(widgetType.ordinal)) {
            PlayConfig.widgetTypes.add(widgetType.ordinal)
            PlayConfig.saveWidgetTypes()
        }
        performUpdate(context)
    }

    /**
     * The same guarded registration as onEnabled, so the type is recorded whichever of the two
     * callbacks runs. performUpdate then redraws every instance of this provider, not only the ids
     * passed in.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        LogUtils.logInfo(
            "PlayWidgetProvider",
            "onUpdate"
        )
        if (!PlayConfig.widgetTypes.contains(widgetType.ordinal)) {
            PlayConfig.widgetTypes.add(widgetType.ordinal)
            PlayConfig.saveWidgetTypes()
        }
        performUpdate(context)
    }

    /**
     * Re-queries the ids still placed instead of using the deleted ids passed in, and removes this
     * widget type from the saved registry only when none remain. For example, removing one of two
     * instances keeps the type registered; removing the last one removes it and saves.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        LogUtils.logInfo(
            "PlayWidgetProvider",
            "onDeleted",
            widgetType,
            javaClass.simpleName
        )
        val appMgr = AppWidgetManager.getInstance(context)
        if (appMgr != null) {
            val appWidgetIds = appMgr.getAppWidgetIds(getComponentName(context))
            if (appWidgetIds.isEmpty() && PlayConfig.widgetTypes.contains(
                    widgetType.ordinal
                )) {
                PlayConfig.widgetTypes.remove(widgetType.ordinal)
                PlayConfig.saveWidgetTypes()
            }
        }
    }

    companion object {
        /**
         * Shared by every instance and subclass in the process; true means no loading animation
         * should run. It starts true, startLoading clears it, and endLoading sets it again.
         */
        internal var isLoadingStop = true
    }
}
