/*
 * Runs background audio playback as a started foreground service. Intents from onStartCommand and
 * MusicServiceEvent posts are dispatched by action in onMusicServiceEvent to handlers for play,
 * pause, skip, favorites, the sleep timer, equalizer, queue and radio recording. startPlay runs
 * track switches one at a time on a single-thread IO dispatcher: it resets the shared
 * IjkMediaPlayer, sets its source and calls prepareAsync. onPrepared then starts playback and the
 * one-second progress timer, and onCompletion picks the next id through getNextMusicId. The
 * player, effects, current song and queue view models live in the companion object; play-state
 * changes go through updatePlayState, which notifies EventBus subscribers and widgets and rebuilds
 * the notification and media session state.
 */
package com.music.player.mvvm.ui.service

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.bluetooth.BluetoothHeadset
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.audiofx.BassBoost
import android.media.audiofx.Equalizer
import android.media.audiofx.PresetReverb
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.IBinder
import android.os.PowerManager
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.session.MediaButtonReceiver
import androidx.privacysandbox.ads.adservices.java.internal.EventLogger
import app.mapper.ArtworkLoader
import app.billing.log.PlayerUtils
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.MainActivity
import com.music.player.mvvm.ui.receiver.ControlActionsReceiver
import com.music.player.mvvm.ui.receiver.HeadsetPlugReceiver
import com.music.player.mvvm.ui.receiver.ScreenBroadcastReceiver
import app.datastore.PlayConfig
import com.music.player.mvvm.model.db.AppDatabase
import com.music.player.data.PlayState
import com.music.player.data.RepeatMode
import state.RadioRecordType
import app.event.CurrentMusicDeleteEvent
import app.event.EqualizerInitEvent
import app.event.MusicFavoriteEvent
import event.MusicServiceEvent
import app.event.NextMusicChangedEvent
import app.event.PlayFinishEvent
import app.event.PlayProgressEvent
import app.event.PlaySpeedChangeEvent
import app.event.RadioFinishRecordingEvent
import app.event.RadioStartRecordingEvent
import app.event.UpdatePlayQueueEvent
import app.prefs.QueueTypeHolder
import hl.productor.ijk.media.player.IMediaPlayer
import hl.productor.ijk.media.player.IjkMediaPlayer
import java.io.File
import java.util.Random
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import app.player.jobs.EqualizerStateCoroutine
import kotlinx.coroutines.withContext
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import notification.NotificationIcons
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import source.PlayUrlResolver
import tracker.ActivityTracker
import app.media.AppContextHolder
import app.media.DebugLog
import app.media.DimenUtils
import utils.RadioRecorder
import app.media.StringResources
import app.viewmodel.MyFavoriteViewModel
import app.viewmodel.PlayQueueViewModel
import app.viewmodel.RadioFavoriteViewModel
import app.viewmodel.RadioPlayQueueViewModel
import app.viewmodel.RepositoryViewModel

//音频播放服务
class AudioPlayerService : Service(), IMediaPlayer.OnPreparedListener,
    IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnInfoListener {
    /**
     * Mirrors the isBuffered flag of the last updatePlayState call. The notification shows the
     * pause icon while it is true, because setupNotification and initBigNotificationViews pass
     * isPlaying || isLoading to playPauseIcon.
     */
    var isLoading = false //是否正在缓冲
    /**
     * Cleared at the start of every startPlay and set in onPrepared. Between a switch and
     * preparation, pausePlayback does nothing and resumePlayback restarts the track through
     * startPlay instead of calling start on an unprepared player.
     */
    var isPrepared = false //是否准备完毕
    /**
     * Built by initForegroundNotification or setupNotification and reused afterwards. Each method
     * that changes a button or image edits the RemoteViews, attaches them here again and reposts
     * under notificationId.
     */
    var notificationBuilder: NotificationCompat.Builder? = null
    var notificationViews: RemoteViews? = null //通知栏小布局
    var bigNotificationViews: RemoteViews? = null //通知栏大布局
    /**
     * Non-null only while registered. registerHeadsetReceiver and unregisterHeadsetReceiver use it
     * as the registered flag, and onDestroy unregisters it when set.
     */
    var headsetPlugReceiver: HeadsetPlugReceiver? = null
    var screenReceiver: ScreenBroadcastReceiver? = null
    /**
     * Created in onCreate, which runs before any onStartCommand, and that method dereferences it
     * with !!. updatePlayState keeps it active only while the state is PLAYING.
     */
    var mediaSession: MediaSessionCompat? = null //远程控制视图
    /**
     * Sleep timer from TO_TIMER_START. It sets itself back to null in onFinish, and onCompletion
     * reads that null to decide whether to pause after the current song.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * java.util.Timer that ticks every second while playing. It runs on its own thread, so
     * updateProgress is called off the main thread.
     */
    var progressTimer: Timer? = null
    /**
     * Snapshot of the id and play state last published by updatePlayState. It is used only to drop
     * repeated calls with the same song and state.
     */
    var playingMusicCopy: Music? = null //播放中的歌曲副本

    /**
     * Incremented once per finished track by notifyPlaybackFinished, inside a main-scope
     * coroutine.
     */
    var playCount = 0
    var isRunning = false

    /**
     * State held statically so activities, receivers and widgets read the same player, effects,
     * current song and queues as the service. It outlives the service instance: onDestroy releases
     * and nulls the player and effects, but leaves currentMusic and the view models in place.
     */
    companion object {
        @JvmField
        var currentMusic: Music? = null //当前正在播放的音乐
        /**
         * Created lazily by initPlayer with this service as its prepared, completion, error and
         * info listener, and released and nulled in onDestroy. startPlay assumes it exists once
         * initPlayer has run.
         */
        @JvmField
        var mediaPlayer: IjkMediaPlayer? = null
        /**
         * The three effects are attached to the player's audio session in initEqualizer and
         * released in onDestroy. applyEqualizerSettings returns as soon as an effect it needs is
         * null.
         */
        @JvmField
        var equalizer: Equalizer? = null
        @JvmField
        var presetReverb: PresetReverb? = null
        @JvmField
        var bassBoost: BassBoost? = null

        /** The running service, set in onCreate and cleared in onDestroy. */
        @JvmField
        var instance: AudioPlayerService? = null

        @JvmField
        var playQueueViewModel = PlayQueueViewModel() //本地播放队列
        @JvmField
        var favoriteViewModel = MyFavoriteViewModel() //本地收藏歌曲
        @JvmField
        var radioQueueViewModel = RadioPlayQueueViewModel() //电台播放队列
        @JvmField
        var radioFavoriteViewModel = RadioFavoriteViewModel() //电台收藏
        @JvmField
        var insertViewModel = RepositoryViewModel() //数据表插入

        /**
         * Posts the removal with removeAll, tells widgets through FROM_DELETE_QUEUE and rebuilds
         * the notification with the current playing state. It is used when the whole queue is
         * cleared, or when the current song is removed and no other song follows.
         */
        @JvmStatic
        fun postDeleteQueue(service: AudioPlayerService, removeAll: Boolean) {
            EventBus.getDefault().post(CurrentMusicDeleteEvent(removeAll))
            PlayerUtils.sendWidgetBroadcast(service, "com.music.player.action.FROM_DELETE_QUEUE", null)
            service.setupNotification(isMediaPlaying())
        }

        /**
         * Signals that the queue contents changed while the current song stays. Subscribers of
         * UpdatePlayQueueEvent and widgets refresh; the notification is not rebuilt.
         */
        @JvmStatic
        fun postUpdateQueue(service: AudioPlayerService) {
            EventBus.getDefault().post(UpdatePlayQueueEvent())
            PlayerUtils.sendWidgetBroadcast(service, "com.music.player.action.FROM_UPDATE_QUEUE", null)
        }

        /**
         * False when no player has been created yet, and after onDestroy has set it to null.
         */
        @JvmStatic
        fun isMediaPlaying(): Boolean {
            val player = mediaPlayer
            return player != null && player.isPlaying
        }
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    /**
     * 取消注册耳机
     */
    fun unregisterHeadsetReceiver() {
        // The receiver is kept while any of the four plug or Bluetooth options is still on.
        // Turning one option off unregisters only once all four are off; the condition mirrors the
        // one in registerHeadsetReceiver.
        if (!PlayConfig.plugInAutoPlay && !PlayConfig.bluetoothOnAutoPlay &&
            !PlayConfig.plugOutAutoPause && !PlayConfig.bluetoothOffAutoPause
        ) {
            val receiver = headsetPlugReceiver
            if (receiver != null) {
                unregisterReceiver(receiver)
                headsetPlugReceiver = null
            }
        }
    }

    /**
     * 展示封面
     */
    fun loadAlbumArtNotification() {
        // Without existing views there is nothing to put the cover into, so a full notification is
        // built first. setupNotification always has views set when it calls back here, so this
        // recursion stops after one round.
        if (notificationViews == null || notificationBuilder == null) {
            setupNotification(isMediaPlaying())
            return
        }
        //分别为小布局和大布局添加图片
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // A missing or empty album URI, including the case with no current song, gets the
        // source-type placeholder in both layouts and is posted at once.
        if (currentMusic?.albumUri.isNullOrEmpty()) {
            val drawableId = NotificationIcons.albumPlaceholder(currentMusic?.sourceType, false)
            val bitmap =
                BitmapFactory.decodeResource(resources, drawableId)
            notificationViews!!.setImageViewBitmap(R.id.album_image, bitmap)
            notificationBuilder!!.setCustomContentView(notificationViews)
            //大布局
            if (bigNotificationViews != null) {
                val drawableIds = NotificationIcons.albumPlaceholder(currentMusic?.sourceType, true)
                val bitmaps =
                    BitmapFactory.decodeResource(resources, drawableIds)
                bigNotificationViews!!.setImageViewBitmap(R.id.album_image, bitmaps)
                notificationBuilder!!.setCustomBigContentView(bigNotificationViews)
            }
            notificationManager.notify(notificationId, notificationBuilder!!.build())
        } else {
            // This small-layout placeholder id is handed to the loader as its fallback, and the
            // loaded bitmap is then used for both the small and the large layout.
            val drawableId = NotificationIcons.albumPlaceholder(currentMusic?.sourceType, false)

            // A failed load gives the placeholder for this sourceType (rounded, like the
            // service's covers).
            val albumArt = ArtworkLoader.INSTANCE.loadBitmap(
                currentMusic?.albumUri, drawableId,
                DimenUtils.getDimenOffset(R.dimen.music_card_height),
                DimenUtils.getDimenOffset(R.dimen.music_card_height),
                15, DimenUtils.getDimenOffset(R.dimen.dp_10)
            )
            // A null bitmap leaves the notification as setupNotification last posted it.
            if (albumArt != null) {
                notificationViews!!.setImageViewBitmap(
                    R.id.album_image,
                    albumArt
                )
                notificationBuilder!!.setCustomContentView(notificationViews)

                //大布局
                if (bigNotificationViews != null) {
                    bigNotificationViews!!.setImageViewBitmap(
                        R.id.album_image,
                        albumArt
                    )
                    notificationBuilder!!.setCustomBigContentView(
                        bigNotificationViews
                    )
                }
                // A failing notify is logged and not passed on to the caller.
                try {
                    notificationManager.notify(
                        notificationId,
                        notificationBuilder!!.build()
                    )
                } catch (e: Exception) {
                    DebugLog.logDebug(e.message)
                }
            }
        }
    }

    /**
     * 通知ICON Change
     *
     * @param isRecord 是否正在录制
     */
    fun updateRecordIcon(isRecord: Boolean) {
        // Only the large layout has the record button, so nothing can be updated before that
        // layout exists.
        if (bigNotificationViews == null || notificationBuilder == null) {
            return
        }
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // true shows the active record drawable and false the idle one. TO_RADIO_RECORD calls this
        // when recording starts, stops, or an end signal arrives.
        val recordResource = if (isRecord) {
            R.drawable.ic_notice_record_s
        } else {
            R.drawable.ic_notice_record_n
        }
        bigNotificationViews!!.setImageViewResource(R.id.ivRecord, recordResource)
        notificationBuilder!!.setCustomBigContentView(bigNotificationViews)
        manager.notify(notificationId, notificationBuilder!!.build())
    }

    /**
     * 应用均衡器设置
     *
     * @param intent
     */
    fun applyEqualizerSettings(intent: Intent?) {
        // NORMAL_VALUE picks what to reapply: 0 or a missing extra means the equalizer bands, 1
        // bass boost and 2 reverb. A null intent, as initEqualizer passes, leaves type null and
        // reapplies all three in that order.
        val type: Int? = intent?.getIntExtra("NORMAL_VALUE", 0)
        DebugLog.logDebug("type", type)
        if (type == null || type == 0) {
            // A null effect returns from the whole method, not only from this block. With a null
            // intent, a missing equalizer therefore also skips bass and reverb.
            val equalizerCopy = equalizer ?: return
            // equalizerPreset above 0 is a 1-based preset number, 0 selects custom band levels,
            // and a negative value changes nothing.
            val curPreset = PlayConfig.equalizerPreset
            if (curPreset > 0) {
                DebugLog.logDebug("preset", curPreset)
                // Presets beyond the device's count are skipped. For example, stored preset 3 on a
                // device with 10 presets becomes usePreset(2).
                if (curPreset <= equalizerCopy.numberOfPresets) {
                    try {
                        //需要减一，因为默认的preset是从0开始的
                        equalizerCopy.usePreset((curPreset - 1).toShort())
                    } catch (e: Exception) {
                        DebugLog.logInfo(e.message)
                    }
                }
            } else if (curPreset == 0) {
                //自定义均衡器
                val minLevel = equalizerCopy.bandLevelRange[0]
                val equalizerBands = PlayConfig.equalizerCustomFreqs
                DebugLog.logDebug("minValue", minLevel, "equalizerBands", equalizerBands)
                try {
                    // Bands already at the target level are not set again, and targets outside
                    // bandLevelRange are skipped rather than clamped. Any exception ends the loop,
                    // so the remaining bands keep their levels.
                    for (i in equalizerBands.indices) {
                        val setValue = (equalizerBands[i] + minLevel).toShort()
                        //如果均衡值未改变，无需设置
                        if (equalizerCopy.getBandLevel(i.toShort()) != setValue) {
                            val range = equalizerCopy.bandLevelRange
                            if (range[0] <= setValue && setValue <= range[1]) {
                                equalizerCopy.setBandLevel(i.toShort(), setValue)
                            }
                        }
                    }
                } catch (e: Exception) {
                    DebugLog.logInfo(e.message)
                }
            }
        }
        if (type == null || type == 1) {
            val bassBoostCopy = bassBoost ?: return
            val streng = PlayConfig.equalizerBass
            // A negative stored strength applies nothing. Where strength is supported, the stored
            // value is passed through bassBoostStrength before it is set.
            if (streng >= 0) {
                if (bassBoostCopy.strengthSupported) {
                    try {
                        bassBoostCopy.setStrength(NotificationIcons.bassBoostStrength(streng))
                    } catch (e: Exception) {
                        DebugLog.logInfo(e.message)
                    }
                }
            }
        }
        if (type == null || type == 2) {
            //音场
            val presetReverbCopy = presetReverb ?: return
            val reverbType = PlayConfig.reverbType
            // A negative reverb type leaves the current preset as it is; any thrown error is only
            // logged.
            if (reverbType >= 0) {
                try {
                    presetReverbCopy.preset = NotificationIcons.reverbPreset(reverbType)
                } catch (e: Exception) {
                    DebugLog.logInfo(e.message)
                }
            }
        }
    }

    /**
     * 设置收藏
     *
     * @param isFavorite
     */
    fun toggleFavorite(isFavorite: Boolean?, musicId: Long, musicUuid: String?) {
        // In local mode the call needs either a uuid or a current song. Radio mode always
        // continues.
        if (!PlayConfig.isRadioMode && musicUuid.isNullOrEmpty() && currentMusic == null) {
            return
        }
        //收藏or取消收藏
        val favorite: Boolean =
            isFavorite
                ?: if (!PlayConfig.isRadioMode) {
                    //本地歌曲
                    favoriteViewModel.isFavorite(musicId)
                } else {
                    //电台
                    radioFavoriteViewModel.isFavorite(musicUuid)
                }

        //发送事件到音乐播放队列fragment中
        EventBus.getDefault().post(MusicFavoriteEvent(musicId, favorite, musicUuid))
        var favoriteMusicId = musicId
        // The current song's flag is updated whatever musicId names. A zero musicId is replaced by
        // the current song's id only for the widget broadcast; the event above has already gone
        // out with 0.
        currentMusic?.let {
            it.isFavorite = favorite
            if (musicId == 0L) {
                favoriteMusicId = it.id
            }
        }
        PlayerUtils.sendWidgetBroadcast(this, "com.music.player.action.FROM_FAVORITE") {
            it.putExtra("NORMAL_VALUE", favorite)
            it.putExtra("MUSIC_ID", favoriteMusicId)
        }
        //更新通知栏的收藏ICON
        if (bigNotificationViews != null && notificationBuilder != null) {
            val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val favoriteRrcId = NotificationIcons.favoriteIcon(favorite)
            bigNotificationViews!!.setImageViewResource(R.id.favorite_music, favoriteRrcId)
            notificationBuilder!!.setCustomBigContentView(bigNotificationViews)
            manager.notify(notificationId, notificationBuilder!!.build())
        }
    }

    /**
     * 点击默认跳转至主页面
     *
     * @return
     */
    fun createContentPendingIntent(): PendingIntent {
        // Opens MainActivity. From API 31 on, a PendingIntent must declare its mutability, so
        // FLAG_IMMUTABLE is added there; older versions pass no flags.
        val notifyIntent = Intent(this, MainActivity::class.java)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getActivity(
                this,
                0,
                notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            return PendingIntent.getActivity(
                this,
                0,
                notifyIntent,
                0
            )
        }
    }

    /**
     * 通知栏按钮点击时发送的广播
     *
     * @param action
     * @return
     */
    fun createActionPendingIntent(action: String): PendingIntent {
        // Explicit broadcast to ControlActionsReceiver that carries only the action. PendingIntent
        // matching compares the action, so each button gets its own PendingIntent even though
        // every request code is 0.
        val intent = Intent(this, ControlActionsReceiver::class.java)
        intent.action = action
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getBroadcast(
                this,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            return PendingIntent.getBroadcast(
                this,
                0,
                intent,
                0
            )
        }
    }

    /**
     * 获取下一首歌曲的ID
     *
     * @return
     */
    fun getNextMusicId(musicId: Long?): Long? {
        DebugLog.logDebug("getNextMusic")
        // Returns null for a null id or an empty queue and the same id for a one-entry queue. It
        // returns 0 when the id is not in the queue, and otherwise a following or random id as
        // below.
        if (musicId == null) return null
        var nextMusicId: Long = -1
        // Radio mode ignores the play type and always steps forward through the radio queue held
        // in memory, wrapping at the end.
        if (PlayConfig.isRadioMode) {
            //电台
            val ids = radioQueueViewModel.musicLiveData.value ?: emptyList()
            val queueIds = ids.map { it.id }
            if (queueIds.isEmpty()) {
                //如果队列为空则返回null
                return null
            } else if (queueIds.size == 1) {
                //如果队列只有一首歌则返回自己
                return musicId
            } else {
                // Example: with queue [5, 8, 12] and id 12, the index is 2, the last one, so 5 is
                // returned; id 8 gives 12.
                val indexTemp = queueIds.indexOfFirst { it == musicId }
                if (indexTemp == -1) {
                    nextMusicId = 0
                } else {
                    //如果是最后一首歌则返回第一首歌
                    nextMusicId = if (indexTemp >= queueIds.size - 1) {
                        queueIds.first()
                    } else {
                        queueIds[indexTemp + 1]
                    }
                }
            }
        } else {
            //本地
            val ids = playQueueViewModel.queueLiveData.value ?: emptyList()
            val queueIds = ids.map { it.musicId }
            if (queueIds.isEmpty()) {
                //如果队列为空则返回null
                return null
            } else if (queueIds.size == 1) {
                //如果队列只有一首歌则返回自己
                return musicId
            } else {
                //0、1为顺序类播放模式，2为随机播放
                when (PlayConfig.playType.ordinal) {
                    0, 1 -> {
                        val indexTemp = queueIds.indexOfFirst { it == musicId }
                        if (indexTemp == -1) {
                            nextMusicId = 0
                        } else {
                            //如果是最后一首歌则返回第一首歌
                            nextMusicId = if (indexTemp >= queueIds.size - 1) {
                                queueIds.first()
                            } else {
                                queueIds[indexTemp + 1]
                            }
                        }
                    }

                    // Picks a random index from 0 until size. If it lands on the current song, the
                    // next entry is taken instead, wrapping to the first: with [5, 8, 12] and
                    // current 12 drawn at index 2, the result is 5.
                    2 -> {
                        val index = queueIds.size
                        //根据位置随机生成一个区间内的数字，这个数字为下一首歌的位置
                        val nextMusicIndex = Random().nextInt(index)
                        if (nextMusicIndex >= index) {
                            return queueIds.first()
                        } else {
                            nextMusicId = queueIds[nextMusicIndex]
                            //确保下一首歌曲与当前歌曲不一致
                            if (nextMusicId == musicId) {
                                nextMusicId = if (nextMusicIndex >= index - 1) {
                                    queueIds.first()
                                } else {
                                    queueIds[nextMusicIndex + 1]
                                }
                            }
                        }
                    }
                }
            }
        }
        return nextMusicId
    }

    /**
     * No binding is offered; the service is driven only by start intents and EventBus commands.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        // Published first, so code that reaches the service through the companion finds it during
        // the rest of setup.
        instance = this
        ActivityTracker.getInstance().log("AudioPlayerService _ onCreate")

        // On API 26+, a service started through startForegroundService must call startForeground
        // soon after start. A placeholder notification is built when no builder exists yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder == null) {
                initForegroundNotification()
            } else {
                startForeground(notificationId, notificationBuilder!!.build())
            }
        }

        ActivityTracker.getInstance().log("AudioPlayerService _ onCreating")

        //远程视图
        mediaSession = MediaSessionCompat(this, "MusicService")
        // Media button events reach handleMediaButton through this callback. onStartCommand also
        // passes media-button intents to it via MediaButtonReceiver.handleIntent.
        mediaSession!!.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS)
        mediaSession!!.setCallback(object : MediaSessionCompat.Callback() {
            override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
                return handleMediaButton(mediaButtonEvent)
            }
        }, null)

        val audioManager = getSystemService(AUDIO_SERVICE) as AudioManager

        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ActivityTracker.getInstance().log("AudioPlayerService _ onCreate end")
    }

    /**
     * Needs a current song. The play count grows later, inside a main-scope coroutine, after this
     * method has returned.
     */
    fun notifyPlaybackFinished() {
        val music = currentMusic ?: return
        EventBus.getDefault().post(PlayFinishEvent(music))
        PlayerUtils.sendWidgetBroadcast(this, "com.music.player.action.FROM_FINISH") {
            it.putExtra("MUSIC_ID", currentMusic?.id ?: 0L)
        }
        scope.launch {
            playCount++
        }
    }

    /**
     * Called by the player when the prepareAsync from startPlay completes. The state is published
     * as PLAYING before start, and startProgressTimer after start replaces the timer that
     * updatePlayState has just begun.
     */
    override fun onPrepared(mp: IMediaPlayer?) {
        if (PlayConfig.isRadioMode) {//电台
            EventLogger.logEvent("播放_电台_开始收听", "播放_电台_开始收听")
        } else {//本地
            EventLogger.logEvent("播放_歌曲_开始播放", "播放_歌曲_开始播放")
        }
        updatePlayState(PlayState.PLAYING, false)
        // firstPlayDone is set on every preparation for as long as firstPlayHandled is false.
        if (!PlayConfig.firstPlayHandled) {
            PlayConfig.firstPlayDone = true
        }
        isPrepared = true
        mp?.start()
        startProgressTimer()
    }

    /**
     * 初始化均衡器
     */
    fun initEqualizer() {
        // Called from initPlayer only, so it runs once per new player and only when
        // equalizerEnable is on. All three effects bind to the player's audio session id with
        // priority 0.
        try {
            if (mediaPlayer != null && PlayConfig.equalizerEnable) {
                //本地均衡器
                equalizer = Equalizer(0, mediaPlayer!!.audioSessionId)
                bassBoost = BassBoost(0, mediaPlayer!!.audioSessionId)
                presetReverb = PresetReverb(0, mediaPlayer!!.audioSessionId)
                equalizer!!.enabled = true
                bassBoost!!.enabled = true
                presetReverb!!.enabled = true
                // The first run stores one zero per band, so the custom array length matches
                // numberOfBands. It then reapplies every setting and tells subscribers the effects
                // exist.
                scope.launch {
                    if (PlayConfig.equalizerCustomFreqs.isEmpty()) {
                        //初始化均衡器，存储值为0代表无变化
                        val ints: MutableList<Int> = ArrayList()
                        for (i in 0 until equalizer!!.numberOfBands) {
                            ints.add(0)
                        }
                        PlayConfig.equalizerCustomFreqs = ints.toTypedArray()
                    }
                    applyEqualizerSettings(null)
                    EventBus.getDefault().post(EqualizerInitEvent(true))
                }
            }
        } catch (e: UnsupportedOperationException) {
            // Effects created before the failing one stay assigned, but they are left without
            // being enabled.
            DebugLog.logInfo("not support equalizer", e.message)
        } catch (e: Exception) {
            DebugLog.logInfo("equalizer init error: ", e.message)
        }
    }

    /**
     * Treats every error as handled and does nothing else, so this callback neither retries nor
     * skips to another song.
     */
    override fun onError(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        return true
    }

    /**
     * The valid-play event for songs of 10 seconds or less is logged here, because
     * startProgressTimer stops checking such songs without logging.
     */
    override fun onCompletion(mp: IMediaPlayer?) {
        if (!PlayConfig.isRadioMode) {//本地音乐
            EventLogger.logEvent("播放_歌曲_播放完成", "播放_歌曲_播放完成")
            if (mp != null && mp.duration <= 10000) {
                EventLogger.logEvent("播放_歌曲_有效播放", "播放_歌曲_有效播放")
            }
        }
        // Finish-current-song mode: when musicLoadState is on and no sleep timer runs (the timer
        // clears itself on finish), the flag is reset and playback pauses instead of moving on.
        // This also applies when no timer was ever started.
        if (PlayConfig.musicLoadState && countDownTimer == null) {
            PlayConfig.musicLoadState = false
            if (isPrepared) {
                scope.launch {
                    pausePlayback()
                }
            }
        } else {
            notifyPlaybackFinished()
            val music = currentMusic ?: return
            // Single loop replays the same id; other modes ask getNextMusicId. A null result, from
            // an empty queue, ends playback with this song.
            if (RepeatMode.SINGLE_LOOP == PlayConfig.playType) {
                startPlay(music.id, false)
            } else {
                val nextMusicId = getNextMusicId(music.id)
                if (nextMusicId != null) {
                    startPlay(nextMusicId, false)
                }
            }
        }
    }

    /**
     * Entries of sourceType 0 ignore buffering info. For other entries, buffering start shows a
     * paused, loading state, and buffering end publishes the player's real state again.
     */
    override fun onInfo(mp: IMediaPlayer?, what: Int, extra: Int): Boolean {
        DebugLog.logDebug("playing_loading", what)
        // With no current song, the info is reported as not handled.
        val music = currentMusic ?: return false
        if (music.sourceType == 0) {
            return true
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            DebugLog.logDebug("playing_loading")
            updatePlayState(PlayState.PAUSE, true)
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
            DebugLog.logDebug("playing_loading finish")
            updatePlayState(
                if (isMediaPlaying()) PlayState.PLAYING else PlayState.PAUSE,
                false
            )
        }
        return true
    }

    /**
     * Main-thread entry point for every command, whether posted on EventBus or forwarded from
     * onStartCommand. A null action and unknown actions change nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicServiceEvent(event: MusicServiceEvent) {
        val intent = event.intent ?: return
        val action = intent.action
        ActivityTracker.getInstance().log("AudioPlayerService _ $action")
        if (action == null) return
        when (action) {
            "com.music.player.action.TO_INIT", "com.music.player.action.TO_EXIT" ->
                ServiceCommandCoroutine(scope, intent, this).run()

            "com.music.player.action.TO_FAVORITE" -> {
                //收藏
                DebugLog.logDebug("makeFavorite")
                // Favorite toggle: NORMAL_VALUE is the local id (0 for the current song),
                // RADIO_UUID is a radio key, NORMAL_VALUE2 is an explicit target state, and
                // NOTIFICATION_EVENT marks taps from the notification.
                var musicId = intent.getLongExtra("NORMAL_VALUE", 0L)
                var musicUuid = intent.getStringExtra("RADIO_UUID")
                var isFavorite = intent.getBooleanExtra("NORMAL_VALUE2", false)
                // A non-empty uuid goes straight to toggleFavorite with the given flag. That call
                // updates subscribers, widgets and the notification only; the stored favorites are
                // not written on this path.
                if (!musicUuid.isNullOrEmpty()) {
                    toggleFavorite(isFavorite, musicId, musicUuid)
                    return
                }
                // Reached only with an empty uuid. Local mode without a current song stops here,
                // and a zero local id becomes the current song's id.
                if (musicId == 0L || musicUuid.isNullOrEmpty()) {
                    val isRadio = PlayConfig.isRadioMode
                    if (!isRadio && currentMusic == null) {
                        return
                    }
                    if (musicId == 0L && !isRadio) {
                        musicId = currentMusic!!.id
                    } else {
                        val music = currentMusic
                        if (music != null && musicUuid == music.videoId) {
                            musicId = currentMusic!!.id
                        }
                    }
                }
                val fromNotification = intent.getBooleanExtra("NOTIFICATION_EVENT", false)
                if (fromNotification) {
                    musicUuid = currentMusic?.videoId
                }
                // Without NORMAL_VALUE2 the flag is worked out here. In local mode it is already
                // the new state (the stored state negated); in radio mode it is the stored state,
                // and it becomes the new state after switchFavorite below.
                if (!intent.hasExtra("NORMAL_VALUE2")) {
                    isFavorite = if (!PlayConfig.isRadioMode) {
                        !favoriteViewModel.isFavorite(musicId)
                    } else {
                        radioFavoriteViewModel.isFavorite(
                            if (fromNotification) currentMusic?.videoId else musicUuid
                        )
                    }
                }
                if (PlayConfig.isRadioMode) {
                    if (fromNotification) {
                        if (isFavorite) {
                            AnalyticsTracker.getInstance(this)
                                .logEvent("通知栏收藏某一电台", "通知栏收藏某一电台")
                        } else {
                            AnalyticsTracker.getInstance(this)
                                .logEvent("通知栏取消收藏某一电台", "通知栏取消收藏某一电台")
                        }
                    }
                    // switchFavorite acts on the current song, not on musicUuid. When IS_CHANGED
                    // is true, the stored favorite and the flag are both left as they are.
                    if (!intent.getBooleanExtra("IS_CHANGED", false)) {
                        radioFavoriteViewModel.switchFavorite(null, currentMusic, false)
                        isFavorite = !isFavorite
                    }
                } else {
                    if (fromNotification) {
                        if (isFavorite) {
                            AnalyticsTracker.getInstance(this)
                                .logEvent("歌曲_通知栏_喜欢", "歌曲_通知栏_喜欢")
                        } else {
                            AnalyticsTracker.getInstance(this)
                                .logEvent("歌曲_通知栏_取消喜欢", "歌曲_通知栏_取消喜欢")
                        }
                    }
                    // Local favorites are written before toggleFavorite passes the same state on
                    // to subscribers, widgets and the notification.
                    favoriteViewModel.setFavorite(isFavorite, musicId)
                }
                toggleFavorite(isFavorite, musicId, musicUuid)
            }

            "com.music.player.action.TO_CHANGE_SPEED" -> {
                DebugLog.logDebug("speedChange")
                // A missing PLAY_SPEED gives 0.0. The speed is applied only on API 23+, but the
                // change event is posted on every version.
                val speed = intent.getFloatExtra("PLAY_SPEED", 0.0f)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        mediaPlayer?.setSpeed(speed)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                EventBus.getDefault().post(PlaySpeedChangeEvent(speed))
            }

            "com.music.player.action.TO_CHANGE_EQUALIZER_STATE" -> {
                val enabled = intent.getBooleanExtra("NORMAL_VALUE", false)
                // Switched on, the effects are created when missing; switched off, they are released.
                scope.launch { EqualizerStateCoroutine(enabled, this@AudioPlayerService, null).invokeSuspend(Unit) }
            }

            "com.music.player.action.TO_CLEAR_QUEUE" -> {
                // Acts only when IS_RADIO names the active mode; the other mode's queue is left
                // alone. Playback pauses first, then after the clear postDeleteQueue with
                // removeAll tells subscribers and widgets and refreshes the notification.
                val isRadio = intent.getBooleanExtra("IS_RADIO", false)
                scope.launch {
                    if (isRadio == PlayConfig.isRadioMode) {
                        pausePlayback()
                        // The queue is emptied, in memory and in the saved table (it came back at the next start).
                        withContext(Dispatchers.IO) { if (isRadio) radioQueueViewModel.removeAll() else playQueueViewModel.clearAll(0L) }
                        postDeleteQueue(this@AudioPlayerService, true)
                    }
                }
            }

            "com.music.player.action.TO_PLAYTYPE" -> {
                DebugLog.logDebug("playTypeChange")
                // The next mode in the cycle is worked out now and the analytics name follows its
                // ordinal. Saving it, broadcasting and swapping the icon happen in the coroutine.
                val playType = NotificationIcons.nextPlayType(PlayConfig.playType, false)
                if (intent.getBooleanExtra("NOTIFICATION_EVENT", false)) {
                    when (playType.ordinal) {
                        0 -> AnalyticsTracker.getInstance(this)
                            .logEvent("歌曲_通知栏_全部循环", "歌曲_通知栏_全部循环")

                        1 -> AnalyticsTracker.getInstance(this)
                            .logEvent("歌曲_通知栏_单曲循环", "歌曲_通知栏_单曲循环")

                        2 -> AnalyticsTracker.getInstance(this)
                            .logEvent("歌曲_通知栏_随机播放", "歌曲_通知栏_随机播放")
                    }
                }
                //更新通知栏的播放模式ICON
                scope.launch(AppContextHolder.exceptionHandler) {
                    PlayConfig.setPlayType(playType)
                    EventBus.getDefault().post(QueueTypeHolder(playType))
                    PlayerUtils.sendWidgetBroadcast(this@AudioPlayerService, "com.music.player.action.FROM_PLAYTYPE", null)
                    if (bigNotificationViews != null && notificationBuilder != null) {
                        bigNotificationViews!!.setImageViewResource(
                            R.id.playtype_music,
                            NotificationIcons.playTypeIcon(playType)
                        )
                        notificationBuilder!!.setCustomBigContentView(bigNotificationViews)
                        val manager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                        manager.notify(notificationId, notificationBuilder!!.build())
                    }
                }
            }

            "com.music.player.action.TO_TIMER_STOP" -> {
                // Cancelling drops the pending finish, so playback goes on past the set time.
                countDownTimer?.cancel()
                countDownTimer = null
            }

            "com.music.player.action.TO_TIMER_START" -> {
                DebugLog.logDebug("timerTypeChange")
                // Example: 30 minutes gives 1,800,000 ms, ticking every second. A setting of 0 or
                // less starts nothing and leaves any running timer; a new timer cancels the
                // previous one.
                val minutes = PlayConfig.timerMinutes
                if (minutes <= 0) return
                val millis = minutes * 60 * 1000L
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(millis, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {}

                    override fun onFinish() {
                        // Cleared first so that onCompletion, in finish-current-song mode, sees no
                        // timer and pauses when the song ends.
                        countDownTimer = null
                        // With "finish the current song" on, the song plays to its end (it was cut here).
                        if (!PlayConfig.musicLoadState) pausePlayback()
                    }
                }
                countDownTimer!!.start()
            }

            "com.music.player.action.TO_PREVIOUS" -> playPrevious(intent) //上一首

            "com.music.player.action.TO_PLUG_IN_CHANGE", "com.music.player.action.TO_PLUG_OUT_CHANGE" -> {
                // NORMAL_VALUE true tries to register and false tries to unregister. Both helpers
                // check the four plug options again themselves.
                if (intent.getBooleanExtra("NORMAL_VALUE", false)) {
                    registerHeadsetReceiver()
                } else {
                    unregisterHeadsetReceiver()
                }
            }

            "com.music.player.action.TO_WIDGET_ENABLE" -> DebugLog.logDebug("widgetEnable")
            "com.music.player.action.TO_PAUSE" -> pausePlayback()
            "com.music.player.action.TO_PROGRESS" -> {
                //进度
                val progress = intent.getIntExtra("NORMAL_VALUE", 0)
                // The position is in milliseconds. It is published at once rather than waiting for
                // the next timer tick.
                mediaPlayer?.seekTo(progress.toLong())
                DebugLog.logDebug("progressChange", progress)
                updateProgress(progress)
            }

            "com.music.player.action.TO_PLAY_START" -> {
                // Ids of 0 or less are ignored. The queue is not touched; only the song is
                // switched.
                val startMusicId = intent.getLongExtra("MUSIC_ID", 0L)
                if (startMusicId > 0L) startPlay(startMusicId, false)
            }

            "com.music.player.action.TO_PLAY_STATE" -> togglePlayPause(intent) //播放or暂停

            "com.music.player.action.TO_MUSIC_ALBUM_UPDATED" -> {
                val musicId = intent.getLongExtra("MUSIC_ID", 0L)
                if (musicId == 0L) return
                val music = currentMusic
                if (music == null || musicId != music.id) return
                scope.launch(AppContextHolder.exceptionHandler) {
                    setupNotification(isMediaPlaying())
                }
            }

            "com.music.player.action.TO_EDIT" -> {
                DebugLog.logDebug("updateMusicInfo")
                val musicId = intent.getLongExtra("MUSIC_ID", 0L)
                // Only an edit to the current song counts: subscribers and widgets get the current
                // object again and the notification is rebuilt.
                if (musicId > 0L && currentMusic != null && musicId == currentMusic!!.id) {
                    val music = currentMusic ?: return
                    EventBus.getDefault().post(NextMusicChangedEvent(music))
                    PlayerUtils.sendWidgetBroadcast(this, "com.music.player.action.FROM_EDIT") {
                        it.putExtra("MUSIC_ID", currentMusic?.id ?: 0L)
                    }
                    scope.launch {
                        setupNotification(isMediaPlaying())
                    }
                }
            }

            "com.music.player.action.TO_NEXT" -> playNext(intent) //下一首

            "com.music.player.action.TO_PLAY" -> {
                //从播放队列页被动播放
                val id = intent.getLongExtra("MUSIC_ID", 0L)
                // setQueue's result is passed to startPlay as switchOnly. When it is true,
                // startPlay skips the local source analytics, switchCurrentPlaying and the
                // favorite lookup.
                var queueChanged = false
                if (!PlayConfig.isRadioMode) {
                    queueChanged = playQueueViewModel.setQueue(
                        intent.getLongArrayExtra("NORMAL_VALUE"), id
                    )
                    // Without NORMAL_VALUE the sender has written the saved queue (play next, add to queue): take it as stored.
                    if (!intent.hasExtra("NORMAL_VALUE")) playQueueViewModel.queueLiveData.value = runBlocking(Dispatchers.IO) { playQueueViewModel.playQueueRepository.getQueue() }
                }
                //如果id相等证明为同一首歌曲
                if (currentMusic != null && id == currentMusic!!.id) {
                    // The same id as the current song only resumes, keeping the prepared player
                    // and its position.
                    resumePlayback()
                    return
                }
                // MUSIC_SWITCH false keeps a song that is already playing; a paused or stopped
                // song is still replaced.
                if (currentMusic != null && !intent.getBooleanExtra("MUSIC_SWITCH", true)) {
                    if (currentMusic!!.isPlaying == PlayState.PLAYING) {
                        return
                    }
                }
                startPlay(id, queueChanged)
                // The session is activated before preparation finishes; updatePlayState later sets
                // it from the real play state.
                mediaSession?.isActive = true
            }

            "com.music.player.action.TO_CHANGE_EQUALIZER" -> applyEqualizerSettings(intent) //均衡器修改

            "com.music.player.action.TO_NOTIFICATION_DISMISSED" -> {
                DebugLog.logDebug("notificationDismissed")
                //通知栏左滑移除，立即移除通知栏
                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Both the posted notification and the foreground status are removed; playback
                // itself is not stopped here.
                manager.cancel(notificationId)
                stopForeground(true)
            }

            "com.music.player.action.TO_DELETE_QUEUE" -> {
                val musicId = intent.getLongExtra("NORMAL_VALUE", 0L)
                val isRadio = intent.getBooleanExtra("IS_RADIO", false)
                scope.launch {
                    val music = currentMusic
                    // Removing the current song in the active mode: the next id is computed first.
                    // After the removal the id is no longer in the queue, and getNextMusicId would
                    // return 0.
                    if (music != null && musicId == music.id && isRadio == PlayConfig.isRadioMode) {
                        val nextMusicId = getNextMusicId(musicId)
                        // The song leaves the queue (in memory and the saved table) once the next
                        // one is known, before anything plays.
                        withContext(Dispatchers.IO) { if (isRadio) radioQueueViewModel.removePlay(musicId) else playQueueViewModel.remove(musicId) }
                        // No successor (null), an id missing from the queue (0) or a one-entry
                        // queue (the same id) ends with the full-delete signal. Otherwise the next
                        // song starts.
                        if (nextMusicId != null && nextMusicId != 0L && nextMusicId != musicId) {
                            startPlay(nextMusicId)
                        } else {
                            postDeleteQueue(this@AudioPlayerService, true)
                        }
                    } else {
                        withContext(Dispatchers.IO) { if (isRadio) radioQueueViewModel.removePlay(musicId) else playQueueViewModel.remove(musicId) }
                        // Not CurrentMusicDeleteEvent: its subscribers hide the mini player as if the current song went.
                        postUpdateQueue(this@AudioPlayerService)
                    }
                }
            }

            "com.music.player.action.TO_RADIO_RECORD" -> {
                // After an end signal, the type goes back to NORMAL. Otherwise it goes back only
                // when a running recording is stopped.
                val recordType: RadioRecordType = RadioRecordType.NORMAL
                // IS_RADIO_RECORD signals that recording has ended: it is stopped and the record
                // icon and type are reset.
                if (intent.hasExtra("IS_RADIO_RECORD")) {
                    currentMusic?.radioRecordType = recordType
                    val isRecording = intent.getBooleanExtra("IS_RADIO_RECORD", false)
                    RadioRecorder.stopRecording()
                    updateRecordIcon(false)
                    EventBus.getDefault().post(RadioFinishRecordingEvent(isRecording))
                    return
                }
                val fromNotification = intent.getBooleanExtra("NOTIFICATION_EVENT", false)
                // The stream comes from the current song for notification taps and from the
                // RADIO_UUID extra otherwise. With neither, nothing changes.
                val uri: String? = if (fromNotification) {
                    currentMusic?.uri
                } else {
                    intent.getStringExtra("RADIO_UUID")
                }
                if (uri.isNullOrEmpty()) return
                // Each call toggles. A running recording is stopped and reported; otherwise the
                // song is marked RECORDING, the icon is switched on and recording starts on IO.
                val isRecording = RadioRecorder.isRecording
                currentMusic?.radioRecordType =
                    if (!isRecording) RadioRecordType.RECORDING else recordType
                if (fromNotification) {
                    if (!isRecording) {
                        AnalyticsTracker.getInstance(applicationContext)
                            .logEvent("通知栏_电台_开始录制", "通知栏_电台_开始录制")
                    } else {
                        AnalyticsTracker.getInstance(applicationContext)
                            .logEvent("通知栏_电台_结束录制", "通知栏_电台_结束录制")
                    }
                }
                updateRecordIcon(!isRecording)
                if (isRecording) {
                    RadioRecorder.stopRecording()
                    EventBus.getDefault().post(RadioFinishRecordingEvent())
                    return
                }
                EventBus.getDefault().post(RadioStartRecordingEvent())
                // Each recording gets a new file, named by the current time in milliseconds, under
                // the app's external radio directory.
                val path = "${getExternalFilesDir("radio")}${File.separator}${System.currentTimeMillis()}.mp3"
                scope.launch(Dispatchers.IO) {
                    RadioRecorder.startRecording(this@AudioPlayerService, uri, path)
                }
            }

            else -> {}
        }
    }

    /**
     * Repeats the foreground start from onCreate, because each startForegroundService call on API
     * 26+ needs its own startForeground. After the first start the builder exists, so later calls
     * only repost it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder == null) {
                initForegroundNotification()
            } else {
                startForeground(notificationId, notificationBuilder!!.build())
            }
        }

        // Not sticky: a killed service is not recreated with a null intent.
        if (intent == null) {
            return START_NOT_STICKY
        }

        // The command is queued on the main scope. It runs after this method returns, and so after
        // the media-button handling below.
        scope.launch {
            onMusicServiceEvent(MusicServiceEvent(intent))
        }

        // Only ACTION_MEDIA_BUTTON intents go on to the session callback and from there to
        // handleMediaButton.
        MediaButtonReceiver.handleIntent(mediaSession!!, intent)

        return START_NOT_STICKY
    }

    /**
     * 销毁
     */
    override fun onDestroy() {
        // Teardown order: subscriptions and receivers first, then the player, foreground state and
        // session, then the scope, notification, sleep timer and effects.
        super.onDestroy()

        isRunning = false
        instance = null

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }

        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver)
        }

        if (headsetPlugReceiver != null) {
            unregisterReceiver(headsetPlugReceiver)
        }

        // The player is stopped and released before the companion reference is cleared, so
        // isMediaPlaying reports false afterwards.
        val player = mediaPlayer
        if (player != null) {
            player.stop()
            player.release()
        }
        mediaPlayer = null
        stopForeground(true)

        mediaSession?.isActive = false
        mediaSession?.release()

        // Cancels queued switches and notification updates; the job cannot start new coroutines
        // after this.
        scope.cancel()

        NotificationManagerCompat.from(this).cancel(notificationId)

        countDownTimer?.cancel()
        countDownTimer = null

        equalizer?.release()
        equalizer = null
        bassBoost?.release()
        bassBoost = null
        presetReverb?.release()
        presetReverb = null
    }

    /**
     * 更新播放状态
     */
    fun updatePlayState(state: PlayState, isBuffered: Boolean = false) {
        // Returns early without a current song, or when the same song already has this state, so a
        // repeated pause or play causes no broadcast. Only id and state are compared, so a call
        // that changes only isBuffered is dropped as well.
        if (currentMusic == null) return
        if (playingMusicCopy != null) {
            if (playingMusicCopy!!.id == currentMusic?.id && playingMusicCopy?.isPlaying == state) {
                return
            }
        }

        mediaSession?.isActive = state == PlayState.PLAYING
        currentMusic?.isPlaying = state
        currentMusic?.isLoading = isBuffered
        isLoading = isBuffered

        // Both branches post the change and send FROM_PLAY and FROM_PLAY_STATE. They differ in the
        // playing flag and in whether the progress timer is started or stopped.
        if (state == PlayState.PLAYING) {
            //发送修改播放歌曲修所事件
            EventBus.getDefault().post(NextMusicChangedEvent(currentMusic))
            // The widgets read FROM_PLAY's NORMAL_VALUE as the song and NORMAL_VALUE2 as playing.
            PlayerUtils.sendWidgetBroadcast(this, "com.music.player.action.FROM_PLAY") {
                it.putExtra("NORMAL_VALUE", currentMusic)
                it.putExtra("NORMAL_VALUE2", true)
            }
            PlayerUtils.sendWidgetBroadcast(this, "com.music.player.action.FROM_PLAY_STATE") {
                it.putExtra("NORMAL_VALUE", true)
                it.putExtra("NORMAL_VALUE2", isBuffered)
            }
            startProgressTimer()
        } else {
            //发送修改播放歌曲修所事件
            EventBus.getDefault().post(NextMusicChangedEvent(currentMusic))
            PlayerUtils.sendWidgetBroadcast(this, "com.music.player.action.FROM_PLAY") {
                it.putExtra("NORMAL_VALUE", currentMusic)
                it.putExtra("NORMAL_VALUE2", false)
            }
            PlayerUtils.sendWidgetBroadcast(this, "com.music.player.action.FROM_PLAY_STATE") {
                it.putExtra("NORMAL_VALUE", false)
                it.putExtra("NORMAL_VALUE2", isBuffered)
            }
            progressTimer?.cancel()
            progressTimer = null
        }

        // A new object that holds only the id and the state, rather than a copy of the song, is
        // enough for the duplicate check above.
        playingMusicCopy = Music(id = currentMusic!!.id)
        playingMusicCopy!!.isPlaying = state

        // The notification rebuild is queued on the main scope, because this method is also called
        // from startPlay on the IO dispatcher.
        scope.launch { setupNotification(state == PlayState.PLAYING) }
    }

    /**
     * 初始化通知栏大布局
     */
    fun initBigNotificationViews(coverType: Int?, isPlaying: Boolean) {
        // Builds a new large layout from the current song and config. Callers attach it to the
        // builder themselves with setCustomBigContentView.
        val title = currentMusic?.name
        val artist = currentMusic?.artist
        val image = NotificationIcons.playPauseIcon(isPlaying || isLoading)
        val favoriteRrcId = NotificationIcons.favoriteIcon(currentMusic?.isFavorite ?: false)
        val playTypeRrcId = NotificationIcons.playTypeIcon(PlayConfig.playType)
        val albumDrawableId = NotificationIcons.albumPlaceholder(currentMusic?.sourceType, true)
        val bigImage = NotificationIcons.recordIcon(currentMusic?.radioRecordType)
        bigNotificationViews =
            RemoteViews(applicationContext.packageName, R.layout.view_notification_full)
        // Entries of sourceType 3 show the record button in place of the play-type button; every
        // other type shows the reverse.
        bigNotificationViews!!.setViewVisibility(
            R.id.ivRecord,
            if (currentMusic?.sourceType == 3) View.VISIBLE else View.GONE
        )
        bigNotificationViews!!.setViewVisibility(
            R.id.playtype_music,
            if (currentMusic?.sourceType == 3) View.GONE else View.VISIBLE
        )
        bigNotificationViews!!.setImageViewResource(R.id.ivRecord, bigImage)
        bigNotificationViews!!.setTextViewText(R.id.music_name, title)
        bigNotificationViews!!.setTextViewText(R.id.music_artist, artist)
        // A non-null coverType puts the placeholder into the layout, and loadAlbumArtNotification
        // replaces it later with the real cover. Every call shown passes 0.
        if (coverType != null) {
            val largeIcon = ArtworkLoader.INSTANCE.loadBitmap(null, 
                albumDrawableId,
                DimenUtils.getDimenOffset(R.dimen.music_card_height),
                DimenUtils.getDimenOffset(R.dimen.music_card_height), 0, 0
            )
            bigNotificationViews!!.setImageViewBitmap(R.id.album_image, largeIcon)
        }
        bigNotificationViews!!.setImageViewResource(R.id.favorite_music, favoriteRrcId)
        bigNotificationViews!!.setImageViewResource(R.id.playtype_music, playTypeRrcId)
        bigNotificationViews!!.setImageViewResource(R.id.play_pause, image)
        bigNotificationViews!!.setOnClickPendingIntent(
            R.id.previous_music,
            createActionPendingIntent("com.music.player.action.TO_PREVIOUS")
        )
        bigNotificationViews!!.setOnClickPendingIntent(
            R.id.play_pause,
            createActionPendingIntent("com.music.player.action.TO_PLAY_STATE")
        )
        bigNotificationViews!!.setOnClickPendingIntent(
            R.id.next_music,
            createActionPendingIntent("com.music.player.action.TO_NEXT")
        )
        bigNotificationViews!!.setOnClickPendingIntent(
            R.id.favorite_music,
            createActionPendingIntent("com.music.player.action.TO_FAVORITE")
        )
        bigNotificationViews!!.setOnClickPendingIntent(
            R.id.playtype_music,
            createActionPendingIntent("com.music.player.action.TO_PLAYTYPE")
        )
        bigNotificationViews!!.setOnClickPendingIntent(
            R.id.ivRecord,
            createActionPendingIntent("com.music.player.action.TO_RADIO_RECORD")
        )
        // Without a current song, the title shows the empty-list text and tapping it sends the
        // play toggle.
        if (currentMusic == null) {
            bigNotificationViews!!.setTextViewText(
                R.id.music_name,
                resources.getString(R.string.empty_play_list)
            )
            bigNotificationViews!!.setViewVisibility(R.id.music_artist, View.GONE)
            bigNotificationViews!!.setOnClickPendingIntent(
                R.id.music_name,
                createActionPendingIntent("com.music.player.action.TO_PLAY_STATE")
            )
        } else {
            bigNotificationViews!!.setViewVisibility(R.id.music_artist, View.VISIBLE)
        }
    }

    /**
     * 初始化播放器
     */
    fun initPlayer() {
        // Creates the player only once; later calls leave the existing player and its effects
        // untouched.
        if (mediaPlayer == null) {
            mediaPlayer = IjkMediaPlayer()
            //无线唤醒权限
            mediaPlayer!!.setWakeMode(applicationContext, PowerManager.PARTIAL_WAKE_LOCK)
            mediaPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mediaPlayer!!.setOnPreparedListener(this@AudioPlayerService)
            mediaPlayer!!.setOnCompletionListener(this@AudioPlayerService)
            mediaPlayer!!.setOnErrorListener(this@AudioPlayerService)
            mediaPlayer!!.setOnInfoListener(this@AudioPlayerService)
            initEqualizer()
        }
    }

    /**
     * Does nothing before onPrepared. Otherwise the player pauses, the state is published and the
     * queue's current-playing mark is refreshed for the song.
     */
    fun pausePlayback() {
        if (isPrepared) {
            mediaPlayer?.pause()
            updatePlayState(PlayState.PAUSE, false)
            currentMusic?.let {
                if (!PlayConfig.isRadioMode) {//本地
                    playQueueViewModel.switchCurrentPlaying(null, it.id)
                } else {//电台
                    radioQueueViewModel.switchCurrentPlaying(null, it.id)
                }
            }
        }
    }

    /**
     * Already playing: nothing happens. Prepared: playback continues at the current position. Not
     * prepared but a song is set: the song reloads through startPlay from its start.
     */
    fun resumePlayback() {
        DebugLog.logDebug("musicResume")
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            return
        }
        if (isPrepared) {
            mediaPlayer?.start()
            updatePlayState(PlayState.PLAYING, false)
            currentMusic?.let {
                if (!PlayConfig.isRadioMode) {//本地
                    playQueueViewModel.switchCurrentPlaying(null, it.id)
                } else {//电台
                    radioQueueViewModel.switchCurrentPlaying(null, it.id)
                }
            }
        } else {
            val musicId = currentMusic?.id
            if (musicId != null) {
                startPlay(musicId, false)
                if (!PlayConfig.isRadioMode) {//本地
                    playQueueViewModel.switchCurrentPlaying(null, musicId)
                } else {//电台
                    radioQueueViewModel.switchCurrentPlaying(null, currentMusic!!.id)
                }
            }
        }
    }

    /**
     * The SupervisorJob keeps one failed child, such as a notification update, from cancelling the
     * others. Main is the dispatcher for launches that name none.
     */
    val job = SupervisorJob()
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)
    // startPlay's track switches run one at a time, in the order they were asked for
    private val trackSwitchDispatcher = Dispatchers.IO.limitedParallelism(1)

    @SuppressLint("NewApi")
    fun initForegroundNotification() {
        val icon = NotificationIcons.playPauseIcon(false)
        notificationViews = RemoteViews(applicationContext.packageName, R.layout.view_notification)
        notificationViews!!.setTextViewText(R.id.music_name,
            this.resources.getString(R.string.str_tap_play_music))
        notificationViews!!.setImageViewResource(R.id.album_image, R.drawable.bg_song_unknow)
        notificationViews!!.setImageViewResource(R.id.play_pause, icon)
        if (currentMusic == null) {
            notificationViews!!.setViewVisibility(R.id.music_artist, View.GONE)
            notificationViews!!.setOnClickPendingIntent(R.id.music_name,
                createActionPendingIntent("com.music.player.action.TO_PLAY_STATE")
            )
        } else {
            notificationViews!!.setViewVisibility(R.id.music_artist, View.VISIBLE)
        }
        // Channels exist only on API 26+. Creating a channel that already exists keeps the user's
        // settings for it, so this runs on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel_name = resources.getString(R.string.str_app_name)

            val channel = NotificationChannel(channelId, channel_name,
                NotificationManager.IMPORTANCE_LOW)
            channel.enableLights(false)
            channel.enableVibration(false)
            notificationManager.createNotificationChannel(channel)
        }

        notificationViews!!.setOnClickPendingIntent(R.id.previous_music, createActionPendingIntent("com.music.player.action.TO_PREVIOUS"))
        notificationViews!!.setOnClickPendingIntent(R.id.play_pause, createActionPendingIntent("com.music.player.action.TO_PLAY_STATE"))
        notificationViews!!.setOnClickPendingIntent(R.id.next_music, createActionPendingIntent("com.music.player.action.TO_NEXT"))
        val builder: NotificationCompat.Builder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setShowWhen(false)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setContentIntent(createContentPendingIntent())
            .setChannelId(channelId)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(notificationViews)
        notificationBuilder = builder
        // A failed startForeground is only logged. The builder is kept, and later starts repost
        // it.
        try {
            startForeground(this.notificationId, builder.build())
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
        }
    }

    /**
     * The same channel and id are used by every post, cancel and startForeground here, so each
     * update replaces the single player notification.
     */
    val channelId: String
        get() {
            return "music_player_channel"
        }

    val notificationId: Int
        get() {
            return 80
        }

    val messageCount: Int
        get() {
            return 10
        }

    /**
     * Built when the service object is constructed, so AppContextHolder must already hold the
     * application context by then.
     */
    val localMessages: List<Notify_Content> = listOf(
        Notify_Content(AppContextHolder.getAppContext().getString(R.string.local_message_1), -1),
        Notify_Content(AppContextHolder.getAppContext().getString(R.string.local_message_2), -1),
        Notify_Content(AppContextHolder.getAppContext().getString(R.string.local_message_3), -1),
        Notify_Content(AppContextHolder.getAppContext().getString(R.string.local_message_4), 0)
    )

    /**
     * 刷新通知栏
     *
     * @param isPlaying
     */
    fun setupNotification(isPlaying: Boolean) {
        // Two paths. With existing views, the layouts are updated in place and reposted; without
        // them, a new builder is made with chronometer and ongoing flags. Both post the
        // placeholder cover, set the session's playback state and load the real cover.
        DebugLog.logDebug("setupNotification", isPlaying, isLoading)
        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val title =
            if (currentMusic == null) StringResources.getString3(R.string.empty_play_list) else currentMusic!!.name
        val artist = currentMusic?.artist
        val image = NotificationIcons.playPauseIcon(isPlaying || isLoading)
        // Source-type placeholders for the small and the large layout, at card height in both
        // dimensions and without rounding.
        val largeIcon = ArtworkLoader.INSTANCE.loadBitmap(null, NotificationIcons.albumPlaceholder(currentMusic?.sourceType, false),
            DimenUtils.getDimenOffset(R.dimen.music_card_height),
            DimenUtils.getDimenOffset(R.dimen.music_card_height), 0, 0
        )
        val bigLargeIcon = ArtworkLoader.INSTANCE.loadBitmap(null, NotificationIcons.albumPlaceholder(currentMusic?.sourceType, true),
            DimenUtils.getDimenOffset(R.dimen.music_card_height),
            DimenUtils.getDimenOffset(R.dimen.music_card_height), 0, 0
        )
        if (notificationViews != null) {
            notificationViews!!.setTextViewText(R.id.music_name, title)
            notificationViews!!.setTextViewText(R.id.music_artist, artist)
            notificationViews!!.setImageViewBitmap(R.id.album_image, largeIcon)
            notificationViews!!.setImageViewResource(R.id.play_pause, image)
            // notificationBuilder is taken as set whenever notificationViews is, since
            // initForegroundNotification and the second path below assign both together.
            notificationBuilder!!.setCustomContentView(notificationViews)
            if (bigNotificationViews == null) {
                //如果大view没有则初始化
                initBigNotificationViews(0, isPlaying)
                notificationBuilder!!.setCustomBigContentView(bigNotificationViews)
            } else {
                val favoriteRrcId =
                    NotificationIcons.favoriteIcon(currentMusic?.isFavorite ?: false)
                val playTypeRrcId = NotificationIcons.playTypeIcon(PlayConfig.playType)
                val bigImage =
                    NotificationIcons.recordIcon(currentMusic?.radioRecordType)
                bigNotificationViews!!.setViewVisibility(
                    R.id.ivRecord,
                    if (currentMusic?.sourceType == 3) View.VISIBLE else View.GONE
                )
                bigNotificationViews!!.setViewVisibility(
                    R.id.playtype_music,
                    if (currentMusic?.sourceType == 3) View.GONE else View.VISIBLE
                )
                bigNotificationViews!!.setImageViewResource(R.id.ivRecord, bigImage)
                bigNotificationViews!!.setTextViewText(R.id.music_name, title)
                bigNotificationViews!!.setTextViewText(R.id.music_artist, artist)
                bigNotificationViews!!.setImageViewBitmap(R.id.album_image, bigLargeIcon)
                bigNotificationViews!!.setImageViewResource(R.id.playtype_music, playTypeRrcId)
                bigNotificationViews!!.setImageViewResource(R.id.play_pause, image)
                bigNotificationViews!!.setImageViewResource(R.id.favorite_music, favoriteRrcId)

                notificationBuilder!!.setCustomBigContentView(bigNotificationViews)
            }
            try {
                notificationManager.notify(notificationId, notificationBuilder!!.build())
            } catch (e: Exception) {
                DebugLog.logInfo(e.message)
            }
            val state = if (isPlaying) {
                PlaybackStateCompat.STATE_PLAYING
            } else {
                PlaybackStateCompat.STATE_PAUSED
            }
            // The session state carries no position: PLAYBACK_POSITION_UNKNOWN at speed 1.0. An
            // IllegalStateException from the session is ignored.
            try {
                mediaSession!!.setPlaybackState(
                    PlaybackStateCompat.Builder()
                        .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                        .build()
                )
            } catch (e: IllegalStateException) {
            }
            loadAlbumArtNotification()
            return
        }
        notificationViews =
            RemoteViews(applicationContext.packageName, R.layout.view_notification)
        notificationViews!!.setTextViewText(R.id.music_name, title)
        notificationViews!!.setTextViewText(R.id.music_artist, artist)
        notificationViews!!.setImageViewBitmap(R.id.album_image, largeIcon)
        notificationViews!!.setImageViewResource(R.id.play_pause, image)
        val builder: NotificationCompat.Builder

        val ongoing: Boolean
        val usesChronometer: Boolean
        var `when` = 0L
        // While playing, when is moved back by the current position so that a chronometer counts
        // elapsed time. For example, at 42,000 ms into a song it is now minus 42 seconds.
        if (isPlaying) {
            `when` = System.currentTimeMillis() - (mediaPlayer?.currentPosition ?: 0L)
            ongoing = true
            usesChronometer = true
        } else {
            ongoing = false
            usesChronometer = false
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel_name = resources.getString(R.string.str_app_name)

            val channel = NotificationChannel(channelId, channel_name,
                NotificationManager.IMPORTANCE_LOW)
            channel.enableLights(false)
            channel.enableVibration(false)
            channelManager.createNotificationChannel(channel)
        }

        notificationViews!!.setOnClickPendingIntent(R.id.previous_music,
            createActionPendingIntent("com.music.player.action.TO_PREVIOUS")
        )

        notificationViews!!.setOnClickPendingIntent(R.id.play_pause,
            createActionPendingIntent("com.music.player.action.TO_PLAY_STATE")
        )

        notificationViews!!.setOnClickPendingIntent(R.id.next_music,
            createActionPendingIntent("com.music.player.action.TO_NEXT")
        )

        //初始化通知栏大布局
        initBigNotificationViews(0, isPlaying)
        // The new builder replaces the stored one, so later in-place edits go to this
        // notification.
        builder =
            NotificationCompat.Builder(applicationContext, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setWhen(`when`)
                .setShowWhen(false)
                .setUsesChronometer(usesChronometer)
                .setContentIntent(createContentPendingIntent())
                .setOngoing(ongoing)
                .setChannelId(channelId)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(notificationViews)
                .setCustomBigContentView(bigNotificationViews)
        notificationBuilder = builder
        notificationManager.notify(notificationId, notificationBuilder!!.build())
        //加载封面
        loadAlbumArtNotification()
        val state = if (isPlaying) {
            PlaybackStateCompat.STATE_PLAYING
        } else {
            PlaybackStateCompat.STATE_PAUSED
        }
        try {
            mediaSession!!.setPlaybackState(
                PlaybackStateCompat.Builder()
                    .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f)
                    .build()
            )
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * 开始播放
     */
    fun startPlay(musicId: Long, switchOnly: Boolean = false) {
        // Every switch runs on trackSwitchDispatcher one at a time, so a second request waits
        // until the first has reached prepareAsync or returned early.
        scope.launch(trackSwitchDispatcher) {
            initPlayer()
            // Cleared before anything else, so pause and resume calls during the switch do not act
            // on the previous source.
            isPrepared = false
            val playingMusic = currentMusic
            if (playingMusic != null) {
                // Moving between modes clears the other mode's saved queue table. A sourceType 3
                // song outside radio mode drops the radio queue, and any other song in radio mode
                // drops the local one.
                if (playingMusic.sourceType == 3 && !PlayConfig.isRadioMode) {
                    radioQueueViewModel.repository.playQueueDao.deleteAll()
                    postUpdateQueue(this@AudioPlayerService)
                } else if (currentMusic?.sourceType != 3 && PlayConfig.isRadioMode) {
                    playQueueViewModel.playQueueRepository.playQueueDao.deleteAll()
                    postUpdateQueue(this@AudioPlayerService)
                }
            }
            val previousId = currentMusic?.id
            if (previousId == null || previousId != musicId) {
                if (PlayConfig.isRadioMode) {
                    EventLogger.logEvent("播放_电台_请求收听", "播放_电台_请求收听")
                } else {
                    EventLogger.logEvent("播放_歌曲_请求播放", "播放_歌曲_请求播放")
                }
            }
            // The old song is marked as not playing before the lookup. If the lookup fails,
            // currentMusic stays on that old song.
            currentMusic?.isPlaying = PlayState.NOT_PLAY
            val music: Music? = if (PlayConfig.isRadioMode) {
                radioQueueViewModel.getMusicQueue().firstOrNull { it.id == musicId }
            } else {
                AppDatabase.getInstance(AppContextHolder.getAppContext()).musicDao.getMusic(musicId)
            }
            if (music == null) {
                return@launch
            }
            //本地文件已不存在时从队列中移除
            if (music.sourceType == 0 && !File(music.path).exists()) {
                // A missing local file is removed from the queue, and the old current song is
                // shown as paused and loading. No other song is started.
                playQueueViewModel.deleteMusicById(null, music.id)
                updatePlayState(PlayState.PAUSE, true)
                return@launch
            }
            // From here on currentMusic is the new song, paused until onPrepared reports PLAYING.
            currentMusic = music
            music.isPlaying = PlayState.PAUSE
            // playQueueInfo.type only chooses which analytics event names the source; types not
            // listed log nothing.
            if (!switchOnly && !PlayConfig.isRadioMode) {
                when (PlayConfig.playQueueInfo.type) {
                    1 -> EventLogger.logEvent("专辑歌曲播放", "专辑歌曲播放")
                    2 -> EventLogger.logEvent("艺人歌曲播放", "艺人歌曲播放")
                    3 -> EventLogger.logEvent("我的最爱歌曲播放", "我的最爱歌曲播放")
                    4 -> EventLogger.logEvent("最常播放歌曲播放", "最常播放歌曲播放")
                    5 -> EventLogger.logEvent("最近播放歌曲播放", "最近播放歌曲播放")
                    6 -> EventLogger.logEvent("最近添加歌曲播放", "最近添加歌曲播放")
                    7 -> EventLogger.logEvent("自定义歌单歌曲播放", "自定义歌单歌曲播放")
                    8 -> EventLogger.logEvent("乐库歌曲播放", "乐库歌曲播放")
                    9 -> EventLogger.logEvent("文件夹歌曲播放", "文件夹歌曲播放")
                    else -> {}
                }
                playQueueViewModel.switchCurrentPlaying(previousId, musicId)
                currentMusic?.isFavorite = favoriteViewModel.isFavorite(musicId)
            } else if (PlayConfig.isRadioMode) {
                currentMusic!!.isFavorite = radioFavoriteViewModel.isFavorite(currentMusic!!.videoId)
                radioQueueViewModel.switchCurrentPlaying(previousId, musicId)
            }
            // initPlayer above has created the player. Stopping can throw in some player states,
            // so a failure is logged and reset still runs.
            val player = mediaPlayer!!
            PlayConfig.playProgress = 0
            try {
                player.stop()
            } catch (e: Exception) {
                DebugLog.logInfo(e.message)
            }
            player.reset()
            DebugLog.logDebug("playUrl", currentMusic!!.uri)
            // sourceType 0 plays the stored URI directly. Every other type enters a loading state
            // and needs a URL, used as-is in radio mode and taken from PlayUrlResolver otherwise.
            if (currentMusic!!.sourceType == 0) {
                player.setDataSource(AppContextHolder.getAppContext(), Uri.parse(currentMusic!!.uri))
            } else {
                updatePlayState(PlayState.PAUSE, true)
                val url: String? = if (PlayConfig.isRadioMode) {
                    currentMusic!!.uri
                } else {
                    PlayUrlResolver.resolve(currentMusic!!.uri)
                }
                currentMusic!!.playRecordPlayTime = System.currentTimeMillis()
                DebugLog.logDebug("playUrl net", url)
                // An empty URL or a rejected source ends the switch with the player reset,
                // isPrepared false and the loading state still shown.
                if (url.isNullOrEmpty()) {
                    return@launch
                }
                try {
                    player.setDataSource(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@launch
                }
            }
            // Preparation finishes later, in onPrepared. A local song is saved to its table right
            // after the request, not after preparation succeeds.
            player.prepareAsync()
            if (!PlayConfig.isRadioMode) {
                insertViewModel.insertOrUpdate(currentMusic)
            }
        }
    }

    /**
     * 开启计时器定时获取音频播放进度变化
     */
    fun startProgressTimer() {
        // Needs a player and a song. Any running timer is replaced, so at most one timer ticks at
        // a time.
        if (mediaPlayer == null || currentMusic == null) return
        if (progressTimer != null) {
            progressTimer!!.cancel()
            progressTimer = null
        }
        progressTimer = Timer()

        // Valid plays are counted only when the timer starts at position 0, so resuming mid-song
        // does not count the song again.
        var check = mediaPlayer!!.currentPosition == 0L

        progressTimer!!.schedule(
            object : TimerTask() {
                override fun run() {
                    val mediaPlayerCopy = mediaPlayer
                    if (mediaPlayerCopy == null) {
                        progressTimer?.cancel()
                        progressTimer = null
                        return
                    }
                    val playProgress = mediaPlayerCopy.currentPosition
                    //统计有效播放
                    if (check) {
                        if (!PlayConfig.isRadioMode) {
                            val duration = mediaPlayer!!.duration
                            if (duration > 10000) {
                                //时长不超过30秒的歌曲播放10秒有效，其余播放30秒有效
                                if (duration <= 30000) {
                                    if (playProgress > 10000) {
                                        check = false
                                        EventLogger.logEvent("播放_歌曲_有效播放", "播放_歌曲_有效播放")
                                    }
                                } else if (playProgress > 30000) {
                                    check = false
                                    EventLogger.logEvent("播放_歌曲_有效播放", "播放_歌曲_有效播放")
                                }
                            } else {
                                check = false
                            }
                        } else if (playProgress > 30000) {
                            check = false
                            EventLogger.logEvent("播放_电台_有效收听", "播放_电台_有效收听")
                        }
                    }

                    // Runs on the timer thread every 1000 ms, starting at once.
                    updateProgress(playProgress.toInt())
                }

            }, 0, 1000
        )
    }

    /**
     * Stores the position for later reads, then sends it to subscribers, and to widgets together
     * with the song's stored duration rather than the player's.
     */
    fun updateProgress(progress: Int) {
        if (currentMusic == null) {
            return
        }
        PlayConfig.playProgress = progress
        val duration = currentMusic!!.duration
        EventBus.getDefault().post(PlayProgressEvent(progress))
        PlayerUtils.sendWidgetBroadcast(this, "com.music.player.action.FROM_PROGRESS") {
            it.putExtra("NORMAL_VALUE", progress)
            it.putExtra("NORMAL_VALUE2", duration)
        }
    }

    /**
     * 开启耳机线控监听
     */
    fun registerHeadsetReceiver() {
        // Registers only once, and only when at least one auto-play or auto-pause option is on.
        if (headsetPlugReceiver != null) return
        //无需处理耳机事件时不注册监听
        if (!PlayConfig.plugInAutoPlay && !PlayConfig.bluetoothOnAutoPlay &&
            !PlayConfig.plugOutAutoPause && !PlayConfig.bluetoothOffAutoPause
        ) return
        headsetPlugReceiver = HeadsetPlugReceiver()
        //注册耳机插拔监听广播
        val headsetFilter = IntentFilter(AudioManager.ACTION_HEADSET_PLUG)
        //注册蓝牙链接状态监听广播
        headsetFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
        //耳机拔出
        headsetFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        // One receiver covers wired plug changes, Bluetooth headset connection changes and the
        // becoming-noisy broadcast that is sent when audio is about to move to the speaker, such
        // as on unplugging.
        registerReceiver(headsetPlugReceiver, headsetFilter)
    }

    /**
     * 播放下一首
     * getNextMusic
     */
    fun playNext(intent: Intent) {
        DebugLog.logDebug("playNext")
        // The notification analytics event is logged even when no song is set; the switch itself
        // needs a current song.
        if (intent.getBooleanExtra("NOTIFICATION_EVENT", false)) {
            AnalyticsTracker.getInstance(this)
                .logEvent("歌曲_通知栏_下一首", "歌曲_通知栏_下一首")
        }

        if (currentMusic == null) return
        // The next id is found on the main scope, and startPlay then queues the actual switch.
        scope.launch {
            val nextMusicId = getNextMusicId(currentMusic!!.id)
            if (nextMusicId != null) {
                startPlay(nextMusicId)
            }
        }
    }

    /**
     * 播放上一首
     * getPreviousMusic
     */
    fun playPrevious(intent: Intent) {
        DebugLog.logDebug("playPrevious")
        if (intent.getBooleanExtra("NOTIFICATION_EVENT", false)) {
            AnalyticsTracker.getInstance(this)
                .logEvent("歌曲_通知栏_上一首", "歌曲_通知栏_上一首")
        }
        if (currentMusic == null) return
        // The previous id is found on the main scope, and startPlay then queues the actual switch.
        scope.launch {
            val previousMusicId = getPreviousMusicId(currentMusic!!.id)
            if (previousMusicId != null) {
                startPlay(previousMusicId)
            }
        }
    }

    /**
     * 获取上一首歌曲的ID
     *
     * @return
     */
    fun getPreviousMusicId(musicId: Long): Long? {
        DebugLog.logDebug("getPreviousMusic")
        // Works like getNextMusicId in reverse: an empty queue gives null, an id missing from the
        // queue gives 0, and the first entry wraps to the last. A one-entry queue returns that
        // entry through the wrap.
        var previousMusicId: Long? = null //队列为空时返回空
        if (PlayConfig.isRadioMode) {
            val list = radioQueueViewModel.musicLiveData.value ?: emptyList()
            val ids = list.map { it.id }
            if (ids.isNotEmpty()) {
                val indexTemp = ids.indexOfFirst { it == musicId }
                if (indexTemp == -1) {
                    previousMusicId = 0
                } else {
                    //如果是第一首歌则返回最后一首歌
                    previousMusicId = if (indexTemp == 0) {
                        ids.last()
                    } else {
                        ids[indexTemp - 1]
                    }
                }
            }
        } else {
            val list = playQueueViewModel.queueLiveData.value ?: emptyList()
            val ids = list.map { it.musicId }
            if (ids.isNotEmpty()) {
                val ordinal = PlayConfig.playType.ordinal
                if (ordinal == 0 || ordinal == 1) {
                    val indexTemp = ids.indexOfFirst { it == musicId }
                    if (indexTemp == -1) {
                        previousMusicId = 0
                    } else {
                        //如果是第一首歌则返回最后一首歌
                        previousMusicId = if (indexTemp == 0) {
                            ids.last()
                        } else {
                            ids[indexTemp - 1]
                        }
                    }
                } else {
                    // Shuffle draws a random id and draws once more if it equals the current one,
                    // so the current song can still come back. Ordinals above 2 return -1.
                    var randomId = -1L
                    if (ordinal == 2) {
                        //随机播放，与当前歌曲相同时再随机一次
                        randomId = ids.random()
                        if (randomId == musicId) {
                            randomId = ids.random()
                        }
                    }
                    previousMusicId = randomId
                }
            }
        }
        return previousMusicId
    }

    /**
     * 处理媒体按键
     *
     * @param mediaButtonEvent Intent
     */
    fun handleMediaButton(mediaButtonEvent: Intent): Boolean {
        // Only key-up events of ACTION_MEDIA_BUTTON are handled, so each press acts once. true is
        // returned for every intent, marking it as consumed.
        val action = mediaButtonEvent.action
        if (Intent.ACTION_MEDIA_BUTTON == action) {
            val ke = mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
            if (ke != null) {
                DebugLog.logDebug("handleMediaButton", ke.toString())
                if (ke.action == KeyEvent.ACTION_UP) {
                    when (ke.keyCode) {
                        KeyEvent.KEYCODE_MEDIA_PLAY -> resumePlayback()
                        KeyEvent.KEYCODE_MEDIA_PAUSE -> pausePlayback()
                        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> togglePlayPause(mediaButtonEvent)
                        // Stop is handled as a pause, which keeps the prepared player and its
                        // position.
                        KeyEvent.KEYCODE_MEDIA_STOP -> {
                            if (isPrepared) {
                                scope.launch {
                                    pausePlayback()
                                }
                            }
                        }

                        KeyEvent.KEYCODE_MEDIA_NEXT -> playNext(mediaButtonEvent)
                        KeyEvent.KEYCODE_MEDIA_PREVIOUS -> playPrevious(mediaButtonEvent)
                        else -> {}
                    }
                }
            }
        }
        return true
    }

    /**
     * 切换播放状态
     *
     * @param mediaButtonEvent
     */
    fun togglePlayPause(mediaButtonEvent: Intent) {
        // NORMAL_VALUE gives the target state, where true means play. Without it, as with hardware
        // buttons, the current state is inverted.
        val value = if (mediaButtonEvent.hasExtra("NORMAL_VALUE")) {
            mediaButtonEvent.getBooleanExtra("NORMAL_VALUE", false)
        } else {
            //切换播放状态or点击外部按钮切换播放状态
            !isMediaPlaying()
        }
        if (mediaButtonEvent.getBooleanExtra("NOTIFICATION_EVENT", false)) {
            //通知栏播放、暂停、点击播放电台、点击暂停电台
            if (!PlayConfig.isRadioMode) {
                if (value) {
                    AnalyticsTracker.getInstance(this)
                        .logEvent("歌曲_通知栏_点击播放", "歌曲_通知栏_点击播放")
                } else {
                    AnalyticsTracker.getInstance(this)
                        .logEvent("歌曲_通知栏_暂停", "歌曲_通知栏_暂停")
                }
            } else {
                if (value) {
                    AnalyticsTracker.getInstance(applicationContext)
                        .logEvent("通知点电台继续收听", "通知点电台继续收听")
                } else {
                    //暂停电台收听
                    AnalyticsTracker.getInstance(applicationContext)
                        .logEvent("通知栏电台暂停收听", "通知栏电台暂停收听")
                }
            }
        }
        // The target goes through pausePlayback or resumePlayback, so their rules about
        // preparation apply here too.
        if (!value) {
            pausePlayback()
        } else {
            resumePlayback()
        }
    }

    /**
     * Pairs a message text with an int target; the list above uses -1 for the first three messages
     * and 0 for the last.
     */
    data class Notify_Content(val content: String, val target: Int)
}
