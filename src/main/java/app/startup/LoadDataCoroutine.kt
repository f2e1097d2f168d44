/*
 * Loads persisted player settings into the PlayConfig singleton, resets daily counters when the
 * calendar day changes, and records first-open and app-upgrade state. For users who are not VIP,
 * it then starts the Mobile Ads SDK and begins loading every ad format. Most write-backs to
 * storage are launched on GlobalScope and are not awaited. The last-open date is the exception: it
 * is edited inline, so the suspend function waits for it. All ad loading happens inside the SDK's
 * completion callback, and AdFlags.initialized keeps that callback's body from running more than
 * once.
 */
package app.startup

import app.ads.AdConfigHolder
import app.ads.AdFlags
import app.ads.AdUnitIds
import ads.AdRotationHandler
import ads.AppOpenAdHandler
import ads.BannerAdHandler
import ads.FullScreenAdHandler
import ads.InterstitialAdHandler
import ads.MyStudioAdHandler
import ads.RewardAdHandler
import ads.ScreenAdHandler
import ads.ShuffleAdHandler
import android.os.Handler
import android.os.Looper
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.music.player.ads.entity.ShuffleAdResponse
import com.music.player.ui.BaseApplication
import app.media.AppContextHolder
import app.util.LogUtils
import common.dataStore
import app.prefs.PlayConfig
import app.ads.dispatch.TaskRunnable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The opt-in is needed because the fire-and-forget saves below are launched on GlobalScope.
 */
@OptIn(DelicateCoroutinesApi::class)
suspend fun loadData(application: BaseApplication) {
    val playConfig = PlayConfig
    // Each field is filled from its getter. Later blocks read vipState, lastVersionCode,
    // backClickCount and downloadCount, so these assignments must come first.
    playConfig.isFirstOpen = playConfig.getIsFirstOpen()
    playConfig.lastVersionCode = playConfig.getLastVersionCode()
    playConfig.loadWidgetTypeInfo()
    playConfig.playType = playConfig.getPlayType()
    playConfig.audioMoved = playConfig.getAudioMoved()
    playConfig.equalizerPreset = playConfig.getEqualizerPreset()
    playConfig.equalizerBass = playConfig.getEqualizerBass()
    playConfig.equalizerVirtualizer = playConfig.getEqualizerVirtualizer()
    playConfig.equalizerEnable = playConfig.getEqualizerEnable()
    playConfig.vipState = playConfig.getVipState()
    playConfig.homeClickCount = playConfig.getHomeClickCount()
    playConfig.equalizerCustomFreqs = playConfig.getEqualizerCustomFreq()
    playConfig.plugInAutoPlay = playConfig.getPlugInAutoPlay()
    playConfig.plugOutAutoPause = playConfig.getPlugOutAutoPause()
    playConfig.bluetoothOnAutoPlay = playConfig.getBluetoothOnAutoPlay()
    playConfig.bluetoothOffAutoPause = playConfig.getBluetoothOffAutoPause()
    playConfig.screenLockShow = playConfig.getScreenLockShow()
    playConfig.timerMinutes = playConfig.getTimerMinutes()
    playConfig.musicLoadState = playConfig.getMusicLoadState()
    playConfig.driverModeTip = playConfig.getDriverModeTip()
    playConfig.appEvaluateStatus = playConfig.getAppEvaluateStatus()
    playConfig.showEvaluateDialog = playConfig.getShowEvaluateDialog()
    playConfig.playCompletionCount = playConfig.getPlayCompletionCount()
    playConfig.paymentInfo = playConfig.getPlaymentSku()
    playConfig.playQueueInfo = playConfig.getPlayQueueInfo()
    playConfig.downloadCount = playConfig.getDownloadCount()
    playConfig.backClickCount = playConfig.getBackClickCount()

    // Compared as a plain string with today's date. Any stored value other than today's formatted
    // string counts as a new day.
    val lastPlayTime = playConfig.getOpenDate()
    // The pattern gives eight digits: year, then month, then day. A fixed locale keeps the digits
    // stable, and the day boundary follows the device's default time zone.
    val today = SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Date())

    // Daily counters are reset on the first launch of a new day
    if (today != lastPlayTime) {
        playConfig.backClickCount = 0
        GlobalScope.launch { playConfig.saveBackClickCount(0) }
        // Unlike the counter saves, this edit suspends until it is stored. The date is therefore
        // saved before loadData continues, while the zeroed counters may still be in flight.
        AppContextHolder.getAppContext().dataStore.edit { preferences ->
            preferences[stringPreferencesKey("LAST_OPEN_DATE")] = today
        }
        playConfig.downloadCount = 0
        GlobalScope.launch { playConfig.saveDownloadCount(0) }
        LogUtils.logInfo("PlayConfig  new day")
    }

    // The in-memory flag is false once this function returns, whatever value was read on startup.
    playConfig.isFirstOpen = false
    GlobalScope.launch { playConfig.saveIsFirstOpen(false) }

    // Any failure while reading the package info yields 0, so the upgrade block below runs only if
    // the stored code is negative.
    val versionCode = try {
        val packageInfo = AppContextHolder.scontext.packageManager
            .getPackageInfo(AppContextHolder.scontext.packageName, 0)
        packageInfo.versionCode
    } catch (t: Throwable) {
        t.printStackTrace()
        0
    }

    val scope = GlobalScope
    // For example, with a stored code of 41 and an installed code of 42, screenLockShow is reset
    // to false and 42 is saved. An equal or lower installed code changes nothing.
    if (playConfig.lastVersionCode < versionCode) {
        playConfig.screenLockShow = false
        scope.launch { playConfig.saveScreenLockShow(false) }
        playConfig.lastVersionCode = versionCode
        scope.launch { playConfig.saveLastVersionCode(versionCode) }
    }

    // VIP users never initialize the ad SDK and never load any ads.
    if (!playConfig.vipState) {
        try {
            MobileAds.initialize(application, OnInitializationCompleteListener {
                // Checked and set before any load, so a repeated callback or a second loadData
                // call does not start loading again.
                if (!AdFlags.initialized) {
                    AdFlags.initialized = true
                    Handler(Looper.getMainLooper())
                    if (AdConfigHolder.instance == null) {
                        AdConfigHolder.instance = AdConfigHolder()
                    }
                    ShuffleAdResponse.parseShuffleInfo(null)
                    ScreenAdHandler.getInstance().load()

                    if (AdRotationHandler.instance == null) {
                        AdRotationHandler.instance = AdRotationHandler()
                    }
                    val rotationHandler = AdRotationHandler.instance
                    // Post a load for the current ad unit; stop after two full passes over the list
                    run {
                        val adUnits = rotationHandler.adUnits
                        if (adUnits != null) {
                            if (rotationHandler.index >= adUnits.size) {
                                rotationHandler.round++
                                rotationHandler.index = 0
                            }
                            if (rotationHandler.round >= 2) {
                                return@run
                            }
                        }
                        val adId = if (rotationHandler.adUnits == null) {
                            val index = rotationHandler.index
                            val ids = AdUnitIds.ADMOB_HIGH_MID
                            if (index >= ids.size) {
                                return@run
                            }
                            ids[index]
                        } else {
                            // This relies on adUnitList() holding an entry at the current index,
                            // which the wrap above keeps below adUnits.size.
                            rotationHandler.adUnitList()[rotationHandler.index].adId
                        }
                        // The load itself runs later, as a TaskRunnable on the main thread,
                        // carrying the handler and the chosen ID.
                        Handler(Looper.getMainLooper()).post(TaskRunnable(rotationHandler, adId))
                    }

                    BannerAdHandler.getInstance().load()
                    MyStudioAdHandler.getInstance().load()
                    if (InterstitialAdHandler.instance == null) {
                        InterstitialAdHandler.instance = InterstitialAdHandler()
                    }
                    InterstitialAdHandler.instance.load()
                    ShuffleAdHandler.getInstance().load()

                    if (FullScreenAdHandler.instance == null) {
                        // Only this handler is created under a lock. The second null check stops
                        // two threads that both saw null from each creating an instance.
                        synchronized(FullScreenAdHandler::class.java) {
                            if (FullScreenAdHandler.instance == null) {
                                FullScreenAdHandler.instance = FullScreenAdHandler()
                            }
                        }
                    }
                    val fullScreenHandler = FullScreenAdHandler.instance
                    // Follows the same wrap-and-stop rule as the rotation block, falling back to
                    // FULL_SCREEN_IDS when adUnits is null.
                    run {
                        val adUnits = fullScreenHandler.adUnits
                        if (adUnits != null) {
                            if (fullScreenHandler.index >= adUnits.size) {
                                fullScreenHandler.round++
                                fullScreenHandler.index = 0
                            }
                            if (fullScreenHandler.round >= 2) {
                                return@run
                            }
                        }
                        val adId = if (fullScreenHandler.adUnits == null) {
                            val index = fullScreenHandler.index
                            val ids = AdUnitIds.FULL_SCREEN_IDS
                            if (index >= ids.size) {
                                return@run
                            }
                            ids[index]
                        } else {
                            fullScreenHandler.adUnitList()[fullScreenHandler.index].adId
                        }
                        Handler(Looper.getMainLooper()).post(TaskRunnable(fullScreenHandler, adId))
                    }

                    if (RewardAdHandler.instance == null) {
                        RewardAdHandler.instance = RewardAdHandler()
                    }
                    val rewardHandler = RewardAdHandler.instance
                    // Follows the same wrap-and-stop rule, falling back to REWARD_IDS when adUnits
                    // is null.
                    run {
                        val adUnits = rewardHandler.adUnits
                        if (adUnits != null) {
                            if (rewardHandler.index >= adUnits.size) {
                                rewardHandler.round++
                                rewardHandler.index = 0
                            }
                            if (rewardHandler.round >= 2) {
                                return@run
                            }
                        }
                        // The reward load is posted only while contextRef still holds a context.
                        // If it holds none, the round and index updates above still apply, but no
                        // ID is chosen and nothing is posted.
                        if (rewardHandler.contextRef.get() != null) {
                            val adId = if (rewardHandler.adUnits == null) {
                                val index = rewardHandler.index
                                val ids = AdUnitIds.REWARD_IDS
                                if (index >= ids.size) {
                                    return@run
                                }
                                ids[index]
                            } else {
                                rewardHandler.adUnitList()[rewardHandler.index].adId
                            }
                            // Posts to the main looper of the referenced context rather than
                            // Looper.getMainLooper().
                            Handler(rewardHandler.contextRef.get().mainLooper).post(TaskRunnable(rewardHandler, adId))
                        }
                    }

                    // The app-open ad is requested last, after the other formats have been started
                    // or posted.
                    AppOpenAdHandler.getInstance().load()
                }
            })
            // Called straight after initialize returns, not from the callback, so it runs whether
            // or not initialization has completed.
            MobileAds.setAppMuted(true)
        } catch (e: Exception) {
            LogUtils.logDebug(e.message)
        }
    }
}
