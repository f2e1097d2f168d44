/*
 * Sets up shared services when the process starts and watches activity lifecycle events so that an
 * app-open ad is offered when the user returns from the background. onCreate stores the
 * application context, builds the Retrofit service, starts analytics and launches a background
 * user-data sync. isForeground starts true. onActivityStopped sets it false when the process loses
 * foreground importance. The next onActivityStarted sees false, sets it back to true and either
 * shows a ready ad or requests one.
 */
package com.music.player.ui

import ads.AdmobOpenAdForHome
import analytics.Analytics
import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.Application
import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import app.datastore.PlayConfig
import app.ads.dispatch.TaskRunnable
import app.imageloader.ImageLoader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import player.net.request.RequestManager
import player.net.request.RequestService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.media.AppContextHolder
import app.util.LogUtils
import java.lang.ref.WeakReference

class BaseApplication : Application(), Application.ActivityLifecycleCallbacks {
    /**
     * JvmField exposes this as a plain field to Java callers. It starts true so that the very
     * first activity start does not count as a return from the background.
     */
    @JvmField
    var isForeground = true

    override fun onCreate() {
        super.onCreate()

        registerActivityLifecycleCallbacks(this)
        // onActivityStopped reads the context through AppContextHolder, so it must be assigned
        // before any activity can stop.
        AppContextHolder.scontext = applicationContext

        LogUtils.debug = false

        // Retrofit's build throws if no base URL is set, and any relative endpoint paths in
        // RequestService resolve against this one.
        RequestManager.requestService = Retrofit.Builder().apply {
            baseUrl("https://www.google.com")

            addConverterFactory(GsonConverterFactory.create())
        }.build().create(RequestService::class.java)

        // The returned instance is discarded, so this call only forces the singleton to be created
        // at startup.
        Analytics.getInstance()

        EnjoyStaInternal.getInstance().setDebug(false)
        EnjoyStaInternal.getInstance().init(this, 2)
        EnjoyStaInternal.getInstance().setRequestChannel("GOOGLEPLAY")
        EnjoyStaInternal.getInstance().eventRegisterDevice(null)
        EnjoyStaInternal.getInstance().eventReportActiveDevice()

        // The coroutine runs on a background dispatcher and is not tied to any lifecycle, so
        // onCreate returns without waiting. loadDataSyner must finish before isEnable is read,
        // because isEnable chooses the sync path.
        GlobalScope.launch {
            UserMgrMineMgr.loadDataSyner(this@BaseApplication)

            if (UserMgrMineMgr.isEnable) {
                AppInit.syncUserList(this@BaseApplication)
            } else {
                AppInit.syncDefault(this@BaseApplication)
            }
        }
    }

    override fun onLowMemory() {
        ImageLoader.clearCache(this)
        super.onLowMemory()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    // Coming back from the background shows the app-open ad, or loads one if none is ready
    override fun onActivityStarted(activity: Activity) {
        // Only the change from false to true acts. Moving between activities while the app stays
        // in the foreground shows nothing.
        if (!isForeground) {
            isForeground = true

            // VIP users and activities that are finishing or destroyed get no ad.
            if (!PlayConfig.vipState && !activity.isFinishing && !activity.isDestroyed) {
                if (AdmobOpenAdForHome.getInstance().loaded) {
                    AdmobOpenAdForHome.getInstance().apply {
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            loadingDialog = ProgressDialog.show(activity, "", activity.getString(R.string.str_loading))
                            // The delayed task holds only a weak reference, so the pending
                            // one-second post does not keep the activity alive.
                            val reference = WeakReference(activity)
                            Handler().postDelayed(TaskRunnable(this, reference), 1000L)
                        }
                    }
                } else {
                    // No ad is shown on this return. The load is requested so that an ad may be
                    // ready next time.
                    AdmobOpenAdForHome.getInstance().loadAppOpenAd()
                }
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    // The app is still in the foreground if its own process has foreground importance
    override fun onActivityStopped(activity: Activity) {
        val am = AppContextHolder.scontext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // If the list is null, the empty fallback makes any() false, so isForeground becomes
        // false.
        val processes = am.runningAppProcesses ?: emptyList()
        isForeground = processes.any {
            it.importance == IMPORTANCE_FOREGROUND && it.processName == AppContextHolder.scontext.applicationInfo.processName
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
