/*
 * Drives a home-screen music widget: an abstract AppWidgetProvider whose subclasses supply the
 * layout, the widget type and optional hooks for extra views and lyrics. Taps on the widget's
 * buttons arrive back here as TO_* broadcasts, which are logged and handed to AudioPlayerService.
 * FROM_* broadcasts carry player state in the NORMAL_VALUE and NORMAL_VALUE2 extras, and each
 * handler rebuilds or partially patches the RemoteViews of every instance found under
 * getComponentName. PlayConfig.widgetTypes records which widget types are placed: lifecycle
 * callbacks add this type and onDeleted removes it. While a track is loading, a Timer animates the
 * play button, and the shared isLoadingStop flag together with endLoading stops it.
 */
package com.music.player.mvvm.ui.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.widget.RemoteViews
import com.music.player.mvvm.model.db.entity.Music
import app.base.SplashActivity
import com.music.player.mvvm.ui.service.AudioPlayerService
import com.safedk.android.utils.Logger
import analytics.AnalyticsTracker
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import tracker.ActivityTracker
import java.io.ByteArrayOutputStream
import java.util.Timer
import java.util.TimerTask
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.mapper.ArtworkLoader
import notification.NotificationIcons
import app.media.DebugLog
import app.media.DimenUtils
import app.viewmodel.MyFavoriteViewModel
import widget.WidgetType

// 桌面小插件 widget源码
abstract class PlayWidgetProvider : AppWidgetProvider() {
    /**
     * Bound to the main looper, so RemoteViews pushes made from the loading Timer's background
     * thread run on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val job = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + job)
    // Made on first use: receivers are created before the Application has set AppContextHolder.
    private val myFavoriteViewModel by lazy { MyFavoriteViewModel() }
    /**
     * The loading animation timer; null when no animation runs in this instance. startLoading uses
     * it to refuse a second timer.
     */
    private var timer: Timer? = null
    /**
     * Overwritten in init by the subclass's getWidgetType, so it is fixed for the instance's
     * lifetime.
     */
    private var widgetType = WidgetType.NONE
    /**
     * Besides registering the type, this rebuilds every instance through performUpdate when the
     * host reports new size options.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context?,
        appWidgetManager: AppWidgetManager?,
        appWidgetId: Int,
        newOptions: Bundle?
    ) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
        // Registers this widget type's ordinal in PlayConfig.widgetTypes. The contains check keeps
        // a single entry and skips the flush when nothing changed. onEnabled and onUpdate do the
        // same.
        if (!PlayConfig.widgetTypes.contains(widgetType.ordinal)) {
            PlayConfig.widgetTypes.add(widgetType.ordinal)
            PlayConfig.saveWidgetTypes()
        }
        context?.let { performUpdate(it) }
    }

    /**
     * Asks the subclass for its type once per instance; all PlayConfig.widgetTypes bookkeeping
     * uses this value's ordinal.
     */
    init {
        widgetType = getWidgetType()
    }

    /**
     * Deleting one of several instances leaves the registration alone; getAppWidgetIds is read
     * after super, and an empty result means the last instance of this provider is gone.
     */
    override fun onDeleted(context: Context?, appWidgetIds: IntArray?) {
        super.onDeleted(context, appWidgetIds)
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val ids = appWidgetManager.getAppWidgetIds(getComponentName(context!!))
        // 只有当现有的组件都被删掉的情况，才可以移除
        if (ids.isEmpty()) {
            if (PlayConfig.widgetTypes.contains(widgetType.ordinal)) {
                PlayConfig.widgetTypes.remove(widgetType.ordinal)
                PlayConfig.saveWidgetTypes()
            }
        }
    }

    override fun onEnabled(context: Context) {
        if (!PlayConfig.widgetTypes.contains(widgetType.ordinal)) {
            PlayConfig.widgetTypes.add(widgetType.ordinal)
            PlayConfig.saveWidgetTypes()
        }
        performUpdate(context)
    }

    /**
     * TO_* actions are the widget's own button clicks, built by setupIntent, and all funnel into
     * handlePlayerControls. FROM_* actions update the views. Anything else falls through to the
     * standard provider dispatch, which calls onUpdate, onDeleted, onEnabled and the like.
     */
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.music.player.action.TO_PLAY_STATE" -> handlePlayerControls(
                context,
                "com.music.player.action.TO_PLAY_STATE",
                intent
            )

            "com.music.player.action.TO_PREVIOUS" -> handlePlayerControls(
                context,
                "com.music.player.action.TO_PREVIOUS",
                intent
            )

            "com.music.player.action.TO_NEXT" -> handlePlayerControls(
                context,
                "com.music.player.action.TO_NEXT",
                intent
            )

            "com.music.player.action.TO_PLAYTYPE" -> handlePlayerControls(
                context,
                "com.music.player.action.TO_PLAYTYPE",
                intent
            )

            "com.music.player.action.TO_FAVORITE" -> handlePlayerControls(
                context,
                "com.music.player.action.TO_FAVORITE",
                intent
            )

            "com.music.player.action.TO_PLAY" -> handlePlayerControls(
                context,
                "com.music.player.action.TO_PLAY",
                intent
            )

            "com.music.player.action.FROM_PLAY" -> musicChanged(context, intent)

            "com.music.player.action.FROM_PREVIOUS" -> musicChanged(context, intent)

            "com.music.player.action.FROM_NEXT" -> musicChanged(context, intent)

            "com.music.player.action.FROM_PLAY_STATE" -> musicStateChanged(context, intent)

            "com.music.player.action.FROM_PLAYTYPE" -> playTypeChanged(context, intent)

            "com.music.player.action.FROM_FAVORITE" -> favoriteChanged(context, intent)

            "com.music.player.action.FROM_PROGRESS" -> progressChanged(context, intent)

            "com.music.player.action.FROM_MUSIC_ALBUM_UPDATED" -> albumChanged(context)

            "com.music.player.action.FROM_EDIT" -> updateMusicInfo(context)

            "com.music.player.action.FROM_UPDATE_QUEUE" -> updateQueueChanged(context, intent)

            "com.music.player.action.FROM_DELETE_QUEUE" -> deleteQueueChanged(context, intent)

            else -> super.onReceive(context, intent)
        }
    }

    /**
     * appWidgetIds is not used; performUpdate looks the ids up again by component name and redraws
     * all of them.
     */
    override fun onUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        if (!PlayConfig.widgetTypes.contains(widgetType.ordinal)) {
            PlayConfig.widgetTypes.add(widgetType.ordinal)
            PlayConfig.saveWidgetTypes()
        }
        performUpdate(context)
    }

    /**
     * Subclasses return the layout resource. progressChanged, clearImage and updateImage branch on
     * it, and only the view_widget1 to view_widget4 layouts get artwork handling.
     */
    abstract fun getRemoteViewId(context: Context): Int
    private fun getRemoteViews(context: Context): RemoteViews {
        return RemoteViews(context.packageName, getRemoteViewId(context))
    }

    open fun updateQueueChanged(context: Context, intent: Intent) {}

    /**
     * Default lyric text is empty, so widgets that don't override this show a blank
     * custom_lyric_view wherever lyrics are set.
     */
    open fun getCurrentLyric(position: Long): String {
        return ""
    }

    /**
     * 处理小组件上的按钮点击，记录事件后交给播放服务
     */
    private fun handlePlayerControls(context: Context, action: String, intent: Intent) {
        // Each click is logged under the concrete subclass name and the action before the
        // event-specific analytics below.
        ActivityTracker.getLogger().log(this::class.java.simpleName + " _ " + action)
        // Stays 0 for every action except TO_PLAY; 0 means no specific track was requested.
        var musicId = 0L
        when (action) {
            "com.music.player.action.TO_FAVORITE" -> {
                // With no current track, no favorite event is logged, but the action still goes on
                // to the check below.
                val music = AudioPlayerService.currentMusic
                if (music != null) {
                    if (music.isFavorite) {
                        AnalyticsTracker.getInstance(context).logEvent(
                            "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u53d6\u6d88\u559c\u6b22",
                            "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u53d6\u6d88\u559c\u6b22"
                        )
                    } else {
                        AnalyticsTracker.getInstance(context).logEvent(
                            "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u559c\u6b22",
                            "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u559c\u6b22"
                        )
                    }
                }
            }

            "com.music.player.action.TO_PLAYTYPE" -> {
                // Logs one of three events keyed by the ordinal that cyclePlayType returns for the
                // stored play type; any other ordinal logs nothing. This branch only logs, and the
                // mode change itself is left to the player service through the action passed
                // below.
                when (ArtworkLoader.INSTANCE.cyclePlayType(PlayConfig.playType, false).ordinal) {
                    0 -> AnalyticsTracker.getInstance(context).logEvent(
                        "\u5c0f\u7ec4\u4ef6\u6b4c\u66f2\u987a\u5e8f\u6539\u4e3a\u987a\u5e8f\u5faa\u73af",
                        "\u5c0f\u7ec4\u4ef6\u6b4c\u66f2\u987a\u5e8f\u6539\u4e3a\u987a\u5e8f\u5faa\u73af"
                    )

                    1 -> AnalyticsTracker.getInstance(context).logEvent(
                        "\u5c0f\u7ec4\u4ef6\u6b4c\u66f2\u987a\u5e8f\u6539\u4e3a\u5355\u66f2\u5faa\u73af",
                        "\u5c0f\u7ec4\u4ef6\u6b4c\u66f2\u987a\u5e8f\u6539\u4e3a\u5355\u66f2\u5faa\u73af"
                    )

                    2 -> AnalyticsTracker.getInstance(context).logEvent(
                        "\u5c0f\u7ec4\u4ef6\u6b4c\u66f2\u987a\u5e8f\u6539\u4e3a\u968f\u673a\u64ad\u653e",
                        "\u5c0f\u7ec4\u4ef6\u6b4c\u66f2\u987a\u5e8f\u6539\u4e3a\u968f\u673a\u64ad\u653e"
                    )
                }
            }

            "com.music.player.action.TO_PREVIOUS" -> AnalyticsTracker.getInstance(context).logEvent(
                "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u4e0a\u4e00\u9996",
                "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u4e0a\u4e00\u9996"
            )

            "com.music.player.action.TO_PLAY_STATE" -> {
                // Chooses between two events based on the state before the toggle, read from
                // AudioPlayerService.isMediaPlaying.
                if (AudioPlayerService.isMediaPlaying()) {
                    AnalyticsTracker.getInstance(context).logEvent(
                        "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u6682\u505c",
                        "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u6682\u505c"
                    )
                } else {
                    AnalyticsTracker.getInstance(context).logEvent(
                        "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u64ad\u653e",
                        "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u64ad\u653e"
                    )
                }
            }

            "com.music.player.action.TO_NEXT" -> AnalyticsTracker.getInstance(context).logEvent(
                "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u4e0b\u4e00\u9996",
                "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u4e0b\u4e00\u9996"
            )

            "com.music.player.action.TO_PLAY" -> {
                // TO_PLAY carries the track to play in MUSIC_ID. WIDGET_LIST marks a click that
                // should also be logged under the list-item event.
                musicId = intent.getLongExtra("MUSIC_ID", 0L)
                if (intent.getBooleanExtra("WIDGET_LIST", false)) {
                    AnalyticsTracker.getInstance(context).logEvent(
                        "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u5f53\u524d\u64ad\u653e_\u64ad\u653e\u67d0\u4e00\u6b4c\u66f2",
                        "\u6b4c\u66f2_\u5c0f\u7ec4\u4ef6_\u5f53\u524d\u64ad\u653e_\u64ad\u653e\u67d0\u4e00\u6b4c\u66f2"
                    )
                }
            }
        }
        // With nothing loaded and no track id, a player command would have nothing to act on, so
        // the app is opened instead. Example: TO_NEXT with currentMusic null and musicId 0
        // launches the app. TO_PLAY with MUSIC_ID 42 goes to the service even when nothing is
        // loaded.
        if (AudioPlayerService.currentMusic == null && musicId == 0L) {
            // 没有可播放的歌曲时打开应用
            val launchIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
            startActivitySafely(context, launchIntent ?: Intent(context, SplashActivity::class.java))
        } else {
            // The service receives the same action string as the click, plus MUSIC_ID, which is 0
            // for every action except TO_PLAY.
            PlayerUtils.startPlayerService(context, action) { it.putExtra("MUSIC_ID", musicId) }
        }
    }

    /**
     * Resets every instance to an empty-player look: unliked heart, play icon, blank title and
     * artist, the layout's placeholder art, and the lyric at position 0. The subclass hook is then
     * called with a null track. A full updateAppWidget is used so the reset replaces the whole
     * layout.
     */
    private fun deleteQueueChanged(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) return
        val id = getRemoteViewId(context)
        val views = getRemoteViews(context)
        appWidgetIds.forEach { widgetId ->
            DebugLog.logDebug("playTypeChanged:", widgetId, id)
            views.setImageViewResource(R.id.favorite_btn, R.drawable.ic_form_like_n)
            views.setImageViewResource(R.id.play_pause, R.drawable.ic_form_play_play)
            views.setTextViewText(R.id.music_name, "")
            views.setTextViewText(R.id.music_artist, "")
            clearImage(context, views, id)
            views.setTextViewText(R.id.custom_lyric_view, getCurrentLyric(0))
            updatePlay(context, appWidgetManager, views, widgetId, null)
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * 播放栏视图状态变化
     */
    private fun musicStateChanged(context: Context, intent: Intent) {
        ActivityTracker.getLogger().log(this::class.java.simpleName + " _ musicStateChanged")
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) {
            return
        }
        // NORMAL_VALUE is the playing flag and NORMAL_VALUE2 is the loading flag; both default to
        // false when absent.
        val isPlaying = intent.getBooleanExtra("NORMAL_VALUE", false)
        val isLoading = intent.getBooleanExtra("NORMAL_VALUE2", false)
        // Only "loading and not yet playing" starts the animation. When both flags are true,
        // updatePlayPauseButton skips its work, so the icon and any running timer stay as they
        // are.
        if (isLoading && !isPlaying) {
            // 正在加载中
            startLoading(context)
        } else {
            val views = getRemoteViews(context)
            appWidgetIds.forEach { widgetId ->
                DebugLog.logDebug("musicStateChanged:", widgetId)
                updatePlayPauseButton(context, views, isPlaying, isLoading)
                // Partial update merges just the play-button change into what the host already
                // shows, keeping the title, art and click handlers from earlier full updates.
                appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
            }
        }
    }

    /**
     * 正在加载时，则在定时器中不停更新 ImageView
     */
    private fun startLoading(context: Context) {
        // One timer per instance. A second loading broadcast handled by the same instance while
        // animating does nothing.
        if (timer != null) return
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) {
            return
        }
        val remoteViewId = getRemoteViewId(context)
        // A separate RemoteViews reused on every tick; it only ever carries the play_pause bitmap.
        val views = RemoteViews(context.packageName, remoteViewId)
        val loadingIconIds = PlayConfig.loadingIconIds
        var index = 0
        val max = loadingIconIds.size
        // The first four icon ids are decoded once up front, so each tick only swaps a prepared
        // bitmap.
        val loadingBitmaps = arrayOf(
            BitmapFactory.decodeResource(context.resources, loadingIconIds[0]),
            BitmapFactory.decodeResource(context.resources, loadingIconIds[1]),
            BitmapFactory.decodeResource(context.resources, loadingIconIds[2]),
            BitmapFactory.decodeResource(context.resources, loadingIconIds[3])
        )
        timer = Timer()
        // The shared flag must be cleared before scheduling, or the first tick would see a stale
        // true and cancel immediately.
        isLoadingStop = false
        // Fires every 200 ms after a 200 ms delay on the Timer's own thread. It checks the flag
        // first so a stop requested through endLoading, by any instance, ends the timer at the
        // next tick.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                if (isLoadingStop) {
                    timer?.cancel()
                    timer = null
                    return
                }
                // The widget push is posted to the main-thread handler. The flag is checked again
                // there because endLoading may have run between the tick and the post executing.
                handler.post {
                    appWidgetIds.forEach { widgetId ->
                        if (isLoadingStop) {
                            timer?.cancel()
                            timer = null
                            return@post
                        }
                        // Frames cycle by index modulo the icon count. With four ids, ticks 0, 1,
                        // 2, 3, 4 show frames 0, 1, 2, 3, 0.
                        val bitmap = loadingBitmaps[index % max]
                        views.setImageViewBitmap(R.id.play_pause, bitmap)
                        appWidgetManager.updateAppWidget(widgetId, views)
                    }
                }
                index++
            }
        }, 200, 200)
    }

    /**
     * Handles a new track for the FROM_PLAY, FROM_PREVIOUS and FROM_NEXT actions. A full update
     * replaces the whole layout, so buttons, text, art and play state are all set again on the
     * same views before each push.
     */
    private fun musicChanged(context: Context, intent: Intent) {
        ActivityTracker.getLogger().log(this::class.java.simpleName + " _ musicChanged")
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) {
            // No placed instances means this type is no longer in use, so its ordinal is dropped
            // from the in-memory list and nothing is drawn.
            PlayConfig.widgetTypes.remove(widgetType.ordinal)
            return
        }
        // as? yields null for a missing or non-Music extra, and updateSongInfo then leaves the
        // title and artist untouched. The playing flag defaults to true here, unlike in
        // musicStateChanged.
        val newMusic = intent.getParcelableExtra<Parcelable>("NORMAL_VALUE") as? Music
        val isPlaying = intent.getBooleanExtra("NORMAL_VALUE2", true)
        val id = getRemoteViewId(context)
        val views = getRemoteViews(context)
        appWidgetIds.forEach { widgetId ->
            DebugLog.logDebug("musicChanged:", widgetId, id)
            setupButtons(context, views)
            updateSongInfo(views, newMusic)
            // Artwork is taken from AudioPlayerService.currentMusic rather than from the
            // broadcast's track. updateImage may push the views itself once a bitmap is ready,
            // before the final push below.
            updateImage(context, appWidgetManager, widgetId, views, id, AudioPlayerService.currentMusic)
            updatePlayPauseButton(context, views, isPlaying)
            updatePlay(context, appWidgetManager, views, widgetId, newMusic)
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * Subclass hook, run before the full push in musicChanged and, with a null track, in
     * deleteQueueChanged.
     */
    open fun updatePlay(context: Context, appMgr: AppWidgetManager, views: RemoteViews, appWidgetId: Int, music: Music?) {
    }

    /**
     * Subclass hook for layout-specific views, called only from performUpdate with the service's
     * current track.
     */
    open fun udpateOtherViews(context: Context, views: RemoteViews, appWidgetId: Int, music: Music?) {
    }

    /**
     * Only refreshes artwork. updateImage does the pushing itself, so nothing changes when there
     * is no current track or the bitmap fails to load.
     */
    private fun albumChanged(context: Context) {
        ActivityTracker.getLogger().log(this::class.java.simpleName + " _ albumChanged")
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) return
        val views = getRemoteViews(context)
        appWidgetIds.forEach { widgetId ->
            DebugLog.logDebug("playTypeChanged:", widgetId)
            val id = getRemoteViewId(context)
            updateImage(context, appWidgetManager, widgetId, views, id, AudioPlayerService.currentMusic)
        }
    }

    private fun favoriteChanged(context: Context, intent: Intent) {
        ActivityTracker.getLogger().log(this::class.java.simpleName + " _ favoriteChanged")
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) return
        // NORMAL_VALUE is the new favorite state; an absent extra shows the unliked icon.
        val isFavorite = intent.getBooleanExtra("NORMAL_VALUE", false)
        val favoriteIcon = if (isFavorite) R.drawable.ic_form_like_s else R.drawable.ic_form_like_n
        val views = getRemoteViews(context)
        appWidgetIds.forEach { widgetId ->
            DebugLog.logDebug("favoriteChanged:", widgetId)
            views.setImageViewResource(R.id.favorite_btn, favoriteIcon)
            appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
        }
    }

    /**
     * 播放栏进度变化
     */
    private fun progressChanged(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) return
        // Both extras are treated as milliseconds: progress is the bar value and duration is its
        // maximum.
        val progress = intent.getIntExtra("NORMAL_VALUE", 0)
        val duration = intent.getIntExtra("NORMAL_VALUE2", 0)
        val id = getRemoteViewId(context)
        val views = getRemoteViews(context)
        appWidgetIds.forEach { widgetId ->
            when (id) {
                R.layout.view_widget3 -> {
                    views.setProgressBar(R.id.play_progress, duration, progress, false)
                    // Minutes and seconds come from whole seconds. With progress 125000 and
                    // duration 240000, 125 s gives 2 and 5 and 240 s gives 4 and 0, so the text
                    // becomes "02:05/04:00".
                    val progressTxt = String.format(
                        "%02d:%02d",
                        progress / 1000 / 60, progress / 1000 % 60
                    )
                    val durationTxt = String.format(
                        "%02d:%02d",
                        duration / 1000 / 60, duration / 1000 % 60
                    )
                    views.setTextViewText(R.id.music_progress, "$progressTxt/$durationTxt")
                    // The lyric line is re-read for the current position on every progress tick,
                    // so a subclass overriding getCurrentLyric makes the lyric follow playback.
                    views.setTextViewText(R.id.custom_lyric_view, getCurrentLyric(progress.toLong()))
                    appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
                }

                else -> return
            }
        }
    }

    /**
     * 播放模式变化
     */
    private fun playTypeChanged(context: Context, intent: Intent) {
        ActivityTracker.getLogger().log(this::class.java.simpleName + " _ playTypeChanged")
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        if (appWidgetIds.isEmpty()) return
        // The icon comes from the stored PlayConfig.playType, not from the intent, so the
        // broadcast only serves as a trigger.
        val playTypeIcon = ArtworkLoader.INSTANCE.formCycleIcon(PlayConfig.playType)
        val views = getRemoteViews(context)
        appWidgetIds.forEach { widgetId ->
            DebugLog.logDebug("playTypeChanged:", widgetId)
            views.setImageViewResource(R.id.play_type, playTypeIcon)
            appWidgetManager.partiallyUpdateAppWidget(widgetId, views)
        }
    }

    /**
     * 执行默认的更新流程
     */
    private fun performUpdate(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        for (widgetId in appWidgetIds) {
            DebugLog.logDebug("performUpdate", widgetId, getRemoteViewId(context))
            val views = getRemoteViews(context)
            setupButtons(context, views)
            val currentMusic = AudioPlayerService.currentMusic
            if (currentMusic != null) {
                updateSongInfo(views, currentMusic)
                updatePlayPauseButton(context, views, AudioPlayerService.isMediaPlaying())
                updateImage(context, appWidgetManager, widgetId, views, getRemoteViewId(context), AudioPlayerService.currentMusic)
                // The heart icon follows the loaded track's isFavorite here; afterwards,
                // FROM_FAVORITE broadcasts keep it current.
                views.setImageViewResource(R.id.favorite_btn, if (currentMusic.isFavorite) R.drawable.ic_form_like_s else R.drawable.ic_form_like_n)
            }
            updatePlayTypes(context, views)
            udpateOtherViews(context, views, widgetId, AudioPlayerService.currentMusic)
            appWidgetManager.updateAppWidget(widgetId, views)
        }
    }

    /**
     * 更新歌名、专辑、图片
     */
    private fun updateMusicInfo(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context) ?: return
        val componentName = getComponentName(context)
        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
        for (widgetId in appWidgetIds) {
            DebugLog.logDebug("performUpdate", widgetId, getRemoteViewId(context))
            val views = getRemoteViews(context)
            val currentMusic = AudioPlayerService.currentMusic
            if (currentMusic != null) {
                updateSongInfo(views, currentMusic)
                updateImage(context, appWidgetManager, widgetId, views, getRemoteViewId(context), AudioPlayerService.currentMusic)
                appWidgetManager.updateAppWidget(widgetId, views)
            }
        }
    }

    private fun updatePlayTypes(context: Context, views: RemoteViews) {
        val playTypeIcon = ArtworkLoader.INSTANCE.formCycleIcon(PlayConfig.playType)
        views.setImageViewResource(R.id.play_type, playTypeIcon)
    }

    /**
     * Wires every button; must be re-run before any full update, since updateAppWidget replaces
     * the views and their click handlers.
     */
    private fun setupButtons(context: Context, views: RemoteViews) {
        DebugLog.logDebug("setupButtons")
        setupIntent(context, views, "com.music.player.action.TO_PREVIOUS", R.id.previous_music)
        setupIntent(context, views, "com.music.player.action.TO_PLAY_STATE", R.id.play_pause)
        setupIntent(context, views, "com.music.player.action.TO_NEXT", R.id.next_music)
        setupIntent(context, views, "com.music.player.action.TO_PLAYTYPE", R.id.play_type)
        setupIntent(context, views, "com.music.player.action.TO_FAVORITE", R.id.favorite_btn)

        // Title, artist and artwork all open the app instead of sending a player command.
        setupAppOpenIntent(context, views, R.id.music_name)
        setupAppOpenIntent(context, views, R.id.music_artist)
        setupAppOpenIntent(context, views, R.id.album_image)
    }

    /**
     * Uses the package launch intent, or SplashActivity when none exists, and adds a WIDGET_EVENT
     * flag so the opened activity can tell the launch came from a widget.
     */
    private fun setupAppOpenIntent(context: Context, views: RemoteViews, viewId: Int) {
        val launchIntent =
            context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent(
                context,
                SplashActivity::class.java
            )
        launchIntent.putExtra("WIDGET_EVENT", true)
        launchIntent.action = Intent.ACTION_MAIN
        // From Android 12 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is given
        // there; older versions use no flags. Request code 1 and an identical intent mean all
        // three views share one PendingIntent.
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            PendingIntent.getActivity(
                context, 1, launchIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        else
            PendingIntent.getActivity(
                context, 1, launchIntent,
                0
            )
        views.setOnClickPendingIntent(viewId, intent)
    }

    /**
     * The explicit target is the concrete subclass, so a click returns to the same provider's
     * onReceive. Request code 0 is shared, but the differing actions keep each button's
     * PendingIntent distinct.
     */
    private fun setupIntent(context: Context, views: RemoteViews, action: String, id: Int) {
        val intent = Intent(context, this::class.java)
        intent.action = action
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.getBroadcast(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            else
                PendingIntent.getBroadcast(
                    context, 0, intent,
                    0
                )
        views.setOnClickPendingIntent(id, pendingIntent)
    }

    /**
     * Any settled state stops the loading animation before setting the icon, so a late timer tick
     * can't replace the final play or pause image.
     */
    private fun updatePlayPauseButton(context: Context, views: RemoteViews, isPlaying: Boolean, isLoading: Boolean = false) {
        /**
         * 如果处于加载态，那就交给 [startLoading] 逻辑一起整合
         */
        if (!isLoading) {
            endLoading()
            views.setImageViewResource(
                R.id.play_pause,
                if (isPlaying) R.drawable.ic_form_play_pause else R.drawable.ic_form_play_play
            )
        }
    }

    /**
     * A null track changes nothing. A null name or artist shows as empty text, and the lyric is
     * reset to position 0 for the new track.
     */
    private fun updateSongInfo(views: RemoteViews, music: Music?) {
        if (music == null) return
        DebugLog.logDebug("updateSongInfo", music)
        views.setTextViewText(R.id.music_name, music.name ?: "")
        views.setTextViewText(R.id.music_artist, music.artist ?: "")
        views.setTextViewText(R.id.custom_lyric_view, getCurrentLyric(0))
    }

    /**
     * Sets the click template for a collection view. It is mutable on Android 12 and later so the
     * platform can merge each item's fill-in intent into it; the resulting broadcast reaches this
     * provider's onReceive with the given action.
     */
    fun setupIntentTemplate(context: Context, views: RemoteViews, action: String, id: Int) {
        val intent = Intent(context, this::class.java)
        intent.action = action
        val flag = PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val pendingIntent =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.getBroadcast(context, 0, intent, flag)
            else
                PendingIntent.getBroadcast(context, 0, intent, 0)
        views.setPendingIntentTemplate(id, pendingIntent)
    }

    companion object {
        /**
         * Static, so it is shared by every provider instance and subclass. endLoading from any
         * instance makes a running timer, even one started by another instance, cancel itself at
         * its next tick.
         */
        private var isLoadingStop = true

        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) return
            context.startActivity(intent)
        }
    }

    /**
     * Chooses the placeholder art that matches the layout; unknown layouts keep their current
     * image.
     */
    private fun clearImage(context: Context, views: RemoteViews, id: Int) {
        when (id) {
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
     * Shows art for the given track and pushes each result with a full update. A null track does
     * nothing. An empty albumUri shows a placeholder chosen from the current track's sourceType.
     */
    private fun updateImage(context: Context, appWidgetManager: AppWidgetManager, widgetId: Int, views: RemoteViews, id: Int, currentMusic: Music?) {
        if (currentMusic == null) return
        if (currentMusic.albumUri.isEmpty()) {
            views.setImageViewBitmap(R.id.album_image,
                BitmapFactory.decodeResource(
                    context.resources,
                    NotificationIcons.albumPlaceholder(AudioPlayerService.currentMusic?.sourceType, true)
                )
            )
            appWidgetManager.updateAppWidget(widgetId, views)
        } else {
            when (id) {
                R.layout.view_widget1 -> {
                    // Loads art sized from the layout's dimension resources with a per-layout
                    // fallback drawable. A null result leaves the old image and skips the push;
                    // the same applies to each branch below.
                    ArtworkLoader.INSTANCE.loadBitmap(
                        currentMusic.albumUri, R.drawable.bg_form_unknow_3,
                        DimenUtils.getDimenOffset(R.dimen.dp_64), DimenUtils.getDimenOffset(R.dimen.dp_64), 15, 15
                    ).let { result ->
                                result?.let {
                                    views.setImageViewBitmap(R.id.album_image, result)
                                    appWidgetManager.updateAppWidget(widgetId, views)
                                }
                    }
                }

                R.layout.view_widget2 -> {
                    ArtworkLoader.INSTANCE.loadBitmap(
                        currentMusic.albumUri, R.drawable.bg_form_unknow_4,
                        DimenUtils.getDimenOffset(R.dimen.dp_104), DimenUtils.getDimenOffset(R.dimen.dp_104), 15, 10
                    ).let { result ->
                                result?.let {
                                    views.setImageViewBitmap(R.id.album_image, result)
                                    appWidgetManager.updateAppWidget(widgetId, views)
                                }
                    }
                }

                R.layout.view_widget3 -> {
                    ArtworkLoader.INSTANCE.loadBitmap(
                        currentMusic.albumUri, R.drawable.bg_form_unknow_2,
                        DimenUtils.getDimenOffset(R.dimen.dp_312), DimenUtils.getDimenOffset(R.dimen.dp_312), 15, 10
                    ).let { result ->
                                result?.let {
                                    var bitmap: Bitmap? = result
                                    // 位图过大时按质量压缩为 JPEG
                                    if (result.byteCount > 10_000_000) {
                                        // A zero width or height skips compression and sets a null
                                        // image.
                                        if (result.width != 0 && result.height != 0) {
                                            bitmap = try {
                                                val stream = ByteArrayOutputStream()
                                                result.compress(Bitmap.CompressFormat.JPEG, 80, stream)
                                                val bytes = stream.toByteArray()
                                                BitmapFactory.decodeByteArray(bytes, 0, bytes.size, null)
                                            } catch (e: Exception) {
                                                DebugLog.logInfo(e, "compressByQuality")
                                                null
                                            }
                                        } else {
                                            bitmap = null
                                        }
                                    }
                                    views.setImageViewBitmap(R.id.album_image, bitmap)
                                    appWidgetManager.updateAppWidget(widgetId, views)
                                }
                    }
                }

                R.layout.view_widget4 -> {
                    ArtworkLoader.INSTANCE.loadBitmap(
                        currentMusic.albumUri, R.drawable.bg_form_unknow_1,
                        DimenUtils.getDimenOffset(R.dimen.dp_100), DimenUtils.getDimenOffset(R.dimen.dp_100), 15, 10
                    ).let { result ->
                                result?.let {
                                    views.setImageViewBitmap(R.id.album_image, result)
                                    appWidgetManager.updateAppWidget(widgetId, views)
                                }
                    }
                }

                else -> {

                }
            }
        }
    }

    /**
     * Subclasses name their type. It is called from init, so an implementation must not rely on
     * the subclass's own property initializers.
     */
    abstract fun getWidgetType(): WidgetType

    /**
     * Sets the shared stop flag for timers in any instance and cancels this instance's timer
     * directly. Calling it with no timer running is harmless.
     */
    private fun endLoading() {
        isLoadingStop = true
        timer?.cancel()
        timer = null
    }

    /**
     * Used to look up instance ids. Because it defaults to the concrete subclass, each provider
     * updates only its own placed widgets.
     */
    open fun getComponentName(context: Context): ComponentName {
        return ComponentName(context, this::class.java)
    }
}
