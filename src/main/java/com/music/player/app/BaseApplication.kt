/*
 * Sets up the app process and follows activity lifecycles. onCreate returns early unless it is
 * running in the process named after the package, so everything after that check, including the
 * static context, is set only in that process. It then installs the crash handler, builds the
 * network service, and starts analytics, billing and a background load coroutine. It also resets
 * stored flags when the version or the day changes. The lifecycle callbacks keep the crash handler
 * told of the current activity, and the appInForeground flag, recomputed in onActivityStopped,
 * runs the app-open ad path once per return to the foreground.
 */
package com.music.player.app

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.multidex.MultiDex
import analytics.AdRevenueTracker
import analytics.CrashHandler
import app.billing.ui.BillingManager
import app.billing.ui.UuidProvider
import app.datastore.PlayConfig
import app.datastore.SetScreenLockShow
import app.init.LoadDataCoroutine
import app.media.AppContextHolder
import app.media.DebugLog
import app.media.LanguageConfigCoroutine
import app.media.MediaStoreHelper
import app.imageloader.DiskCacheClearer
import app.ui.callbacks.ActivityHolder
import ads.AdState
import ads.AppOpenAdManager
import com.bumptech.glide.Glide
import app.base.SplashActivity
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.RequestManager
import net.RequestService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BaseApplication: Application(), Application.ActivityLifecycleCallbacks {
    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context

        /**
         * Picks the audio read permission on API 33 and above, and the external-storage write
         * permission below it.
         */
        fun getStoragePermission(): String {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                "android.permission.READ_MEDIA_AUDIO"
            } else {
                "android.permission.WRITE_EXTERNAL_STORAGE"
            }
        }
    }

    override fun onCreate() {
        val pkgName = packageName //当前应用包名
        // runningAppProcesses may be null, which leaves isMainProcess false so the method returns.
        val processInfos = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).runningAppProcesses
        var isMainProcess = false
        if (processInfos != null) {
            for (info in processInfos) {
                if (info.processName == pkgName) {
                    isMainProcess = true
                    break
                }
            }
        }
        if (!isMainProcess) {
            return
        }

        context = applicationContext

        // 设置崩溃异常捕获
        val crashHandler = CrashHandler.getInstance()
        // The handler is installed before super.onCreate and all later setup, so exceptions thrown
        // by those steps reach it.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler)

        super.onCreate()

        registerActivityLifecycleCallbacks(this);

        //初始化 mediastore相对路径
        MediaStoreHelper.relativePath = "Music/POPlayer"
        //初始化 AppContextHolder
        AppContextHolder.appContext = applicationContext
        //关闭Debug信息
        DebugLog.enabled = false
        val httpClientBuilder = OkHttpClient.Builder()
        // One service instance is built from a default OkHttp client with Gson conversion and
        // stored on RequestManager for the rest of the app.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://www.google.com")
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClientBuilder.build())
            .build()
            .create(RequestService::class.java)
        RequestManager.requestService = retrofit

        // 设置是否使用UUID
        UuidProvider.getInstance()
        UuidProvider.useUuid = true

        //统计SDK
        EnjoyStaInternal.getInstance().setDebug(false)
        EnjoyStaInternal.getInstance().init(this, 2)
        EnjoyStaInternal.getInstance().setRequestChannel("GOOGLEPLAY")
        //注册设备
        EnjoyStaInternal.getInstance().eventRegisterDevice(null)
        //活跃统计
        EnjoyStaInternal.getInstance().eventReportActiveDevice()

        // getInstance is called with the application first so that instance is ready; analytics
        // may be null, in which case the user id is not set.
        AdRevenueTracker.getInstance(this)
        val uuid = UuidProvider.getUuid2()
        AdRevenueTracker.instance.analytics?.setUserId(uuid)

        // 提前创建实例
        BillingManager.getInstance()

        // 在后台协程中执行初始化操作
        GlobalScope.launch(block = LoadDataCoroutine(this@BaseApplication))

        // 设置播放歌词页锁屏显示
        if (53 > PlayConfig.getInt("ver_code")) {
            // Runs only while the stored ver_code is below 53. A stored 52 resets the subscription
            // flag and turns off lock-screen display, then 53 is saved, so later launches skip
            // this block.
            PlayConfig.setInt("ver_code", 53)
            PlayConfig.setBoolean("is_first_sub", false)
            PlayConfig.screenLockShow = false
            GlobalScope.launch(block = SetScreenLockShow(false))
        }

        val df = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        val date = df.format(Date())
        val firstOpenDate = PlayConfig.getString("first_open_date", "")
        // The stored day string defaults to empty, so the first launch always differs. After that,
        // is_first_sub is reset at most once per locally formatted day.
        if (date != firstOpenDate) {
            PlayConfig.setString("first_open_date", date)
            PlayConfig.setBoolean("is_first_sub", false)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val crashHandler = CrashHandler.getInstance()
        crashHandler.setCurrentActivity(activity)
    }


    override fun onActivityResumed(activity: Activity) {
        val crashHandler = CrashHandler.getInstance()
        crashHandler.setCurrentActivity(activity)
        // Only resumed activities are stored, and weakly, so ActivityHolder does not keep a
        // finished activity alive.
        ActivityHolder.currentActivity = WeakReference(activity)
    }
    override fun onActivityStarted(activity: Activity) {
        if (activity.intent?.getBooleanExtra("WIDGET_EVENT", false) == true) {
            AdRevenueTracker.getInstance(this).logEvent("歌曲_小组件_进入播放器页", "歌曲_小组件_进入播放器页")
        }

        val crashHandler = CrashHandler.getInstance()
        crashHandler.setCurrentActivity(activity)
        // appInForeground starts true, so a cold start skips this block. It becomes false only
        // after onActivityStopped finds no foreground process. The flag is set before the
        // SplashActivity check, so the splash screen also uses up the trigger.
        if (!appInForeground) {
            appInForeground = true
            if (activity is SplashActivity) {
                return
            }
            if (!PlayConfig.vipState && AdState.serviceHub.hotStartSwitch.isOn() && !activity.isFinishing && !activity.isDestroyed) {
                AdRevenueTracker.getInstance(
                    activity
                ).logEvent("广告_热启动_触发", "广告_热启动_触发")

                // When isLoading is true, the existing ad, if any, is shown with the manager's
                // callback. Otherwise a new load starts and nothing is shown this time.
                val appOpenManager = AppOpenAdManager.getInstance()
                // 判断广告是否准备就绪，没有准备就绪则加载广告
                if (appOpenManager.isLoading) {
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        val weakActivity = WeakReference(activity)
                        appOpenManager.appOpenAd?.setFullScreenContentCallback(appOpenManager.fullScreenCallback)
                        appOpenManager.appOpenAd?.show(weakActivity.get() as Activity)
                    }
                } else {
                    AppOpenAdManager.getInstance().loadAd()
                }
            }
        }
    }


    override fun onActivityStopped(activity: Activity) {
        val myProcessInfos =
            (AppContextHolder.appContext.getSystemService(
                ACTIVITY_SERVICE
            ) as ActivityManager).runningAppProcesses ?: emptyList()
        // True only when a running process with this app's process name reports foreground
        // importance; a null process list counts as background.
        appInForeground = myProcessInfos.any {
            it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == AppContextHolder.appContext.applicationInfo.processName
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }


    var appInForeground = true


    override fun onConfigurationChanged(newConfig: Configuration) {
        // Each configuration change launches a new language-config coroutine on GlobalScope, and
        // its result is not awaited.
        super.onConfigurationChanged(newConfig)
        // 在后台协程中执行初始化操作
        GlobalScope.launch(block = LanguageConfigCoroutine(this@BaseApplication, null) as suspend CoroutineScope.() -> Unit)
    }

    override fun onLowMemory() {
        // Disk cache clearing runs on its own thread, while Glide's memory cache is cleared on the
        // calling thread; a failure there is logged and super.onLowMemory still runs.
        Thread(DiskCacheClearer(this)).start()
        try {
            val glide = Glide.get(this)
            glide.clearMemory()
        } catch (e: Exception) {
            DebugLog.logInfo(e, "clearMemoryCache")
        }
        super.onLowMemory()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // MultiDex is installed right after the base context is attached, before onCreate runs.
        MultiDex.install(this)
    }
}
