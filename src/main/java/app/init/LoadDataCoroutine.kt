/*
 * Runs the application's start-up load as one suspend sequence: it copies stored settings into
 * PlayConfig fields, resets the playback mode when the day changes, and starts the ad SDKs only
 * when vipState is false. It then records screen size, prepares MMKV storage, and works out a CPU
 * architecture name to log. After that it loads the editor library, clamps the video size to the
 * screen area and sets several global flags. Steps share state through singletons, so order
 * matters: vipState must be loaded before the ad check, and AppUtils.appContext must be set before
 * the editor authority check.
 */
package app.init

import android.os.Build
import android.os.Environment
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.emoji2.text.EmojiCompat
import app.billing.log.AppUtils
import app.datastore.PlayConfig
import app.datastore.setIsFirstOpen
import app.device.DeviceConfig
import app.fileutil.CpuDirFilter
import app.fileutil.CpuInfoUtil
import app.log.LogCategory
import app.log.Logger2
import app.media.AppContextHolder
import app.media.DebugLog
import app.media.dataStore
import app.mmkv.MmkvLibLoader
import app.path.PathConfig
import app.render.RenderConfig
import app.screen.ScreenMetrics
import app.video.SizeConfig
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.MobileAds
import com.music.player.app.BaseApplication
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel
import hl.productor.aveditor.AVEditorEnvironment
import hl.productor.aveditor.ffmpeg.ScopedStorageURI
import hl.productor.aveditor.utils.AppContextUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The start-up load as the block BaseApplication launches.
 */
class LoadDataCoroutine(private val application: BaseApplication) : suspend (CoroutineScope) -> Unit {
    /**
     * Delegates to loadData with the held application, so the load runs in whichever coroutine
     * invokes this block.
     */
    override suspend fun invoke(scope: CoroutineScope) = loadData(application)
}

/**
 * Steps run one after another in the calling coroutine, apart from the setIsFirstOpen write, which
 * is launched separately.
 */
suspend fun loadData(application: BaseApplication) {
    // 获取各种配置项信息
    PlayConfig.isFirstOpen = PlayConfig.getIsFirstOpen()
    PlayConfig.isRadioMode = PlayConfig.isRadioPlayingType()
    PlayConfig.loadWidgetTypeInfo()
    PlayConfig.playType = PlayConfig.getPlayType()
    PlayConfig.audioMoved = PlayConfig.getAudioMoved()
    PlayConfig.equalizerPreset = PlayConfig.getEqualizerPreset()
    PlayConfig.equalizerBass = PlayConfig.getEqualizerBass()
    PlayConfig.equalizerVirtualizer = PlayConfig.getEqualizerVirtualizer()
    PlayConfig.equalizerEnable = PlayConfig.getEqualizerEnable()
    // vipState must be read here, before the ad block below tests it; moving the ad block above
    // this line would always see the field's prior value.
    PlayConfig.vipState = PlayConfig.getVipState()
    PlayConfig.lastVersionCode = PlayConfig.getLastVersionCode()
    PlayConfig.homeClickCount = PlayConfig.getHomeClickCount()
    PlayConfig.backClickCount = PlayConfig.getBackClickCount()
    PlayConfig.paymentInfo = PlayConfig.getPlaymentSku()
    PlayConfig.showLanguageCode = PlayConfig.getShowLanguageCode()
    PlayConfig.equalizerCustomFreqs = PlayConfig.getEqualizerCustomFreq()
    PlayConfig.plugInAutoPlay = PlayConfig.getPlugInAutoPlay()
    PlayConfig.plugOutAutoPause = PlayConfig.getPlugOutAutoPause()
    PlayConfig.bluetoothOnAutoPlay = PlayConfig.getBluetoothOnAutoPlay()
    PlayConfig.bluetoothOffAutoPause = PlayConfig.getBluetoothOffAutoPause()
    PlayConfig.screenLockShow = PlayConfig.getScreenLockShow()
    PlayConfig.timerMinutes = PlayConfig.getTimerMinutes()
    PlayConfig.musicLoadState = PlayConfig.getMusicLoadState()
    PlayConfig.driverModeTip = PlayConfig.getDriverModeTip()
    PlayConfig.appEvaluateStatus = PlayConfig.getAppEvaluateStatus()
    PlayConfig.showEvaluateDialog = PlayConfig.getShowEvaluateDialog()

    // 获取当前播放完成的次数
    PlayConfig.playCompletionCount = PlayConfig.getPlayCompletionCount()

    // 获取当前播放的队列信息
    PlayConfig.playQueueInfo = PlayConfig.getPlayQueueInfo()

    PlayConfig.downloadCount = PlayConfig.getDownloadTimes()

    // 获取各种广告和订阅等配置项信息
    PlayConfig.subConfig = PlayConfig.getSubConfig()
    PlayConfig.adConfig = PlayConfig.getAdConfig()
    PlayConfig.manageSubscription = PlayConfig.getManageSubscription()
    PlayConfig.vipSubscriptSku = PlayConfig.getVipSubscriptSku()
    PlayConfig.commentChoose = PlayConfig.getCommentChoose()
    PlayConfig.timerMode = PlayConfig.getTimerType()
    PlayConfig.coverUrl = PlayConfig.getCoverUrl()
    PlayConfig.adConfigValue = PlayConfig.getAdConfigValue()

    // 获取当前日期并根据日期变化重置playbackMode
    val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
    val currentDate = Date()
    val currentDateString = dateFormat.format(currentDate)
    val storedDate = PlayConfig.getOpenDate()
    // When the formatted day differs from the stored one, the new day is written under
    // LAST_OPEN_DATE and the playback mode is set to -1. The edit suspends until it is applied, so
    // the write comes before the reset.
    if (currentDateString != storedDate) {
        AppContextHolder.getAppContext().dataStore.edit { settings ->
            settings[stringPreferencesKey("LAST_OPEN_DATE")] = currentDateString
        }
        PlayConfig.setPlaybackMode(-1)
        DebugLog.logDebug("PlayConfig  new day")
    }

    // isFirstOpen holds the first-open value only while the loads above run. After this line it
    // is always false.
    PlayConfig.isFirstOpen = false

    // 设置是否是第一次打开应用
    GlobalScope.launch {
        setIsFirstOpen()
    }

    // 如果未关闭广告，则设置AdSettings的属性并初始化相应的广告SDK
    if (!PlayConfig.vipState) {
        AdSettings.setDataProcessingOptions(arrayOf())
        try {
            MobileAds.initialize(
                application,
                AppInitializer(application)
            )
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
        }
        try {
            AppLovinSdk.getInstance(application).mediationProvider = "max"
            AppLovinSdk.initializeSdk(application)
            AppLovinSdk.getInstance(application).getSettings().setMuted(true)
        } catch (e: Exception) {
            DebugLog.logInfo(e.message)
        }
    }

    AppContextUtils.setAppContext(application.applicationContext)

    // 初始化设备屏幕尺寸
    AppUtils.appContext = application
    // load runs only while a dimension is still zero. If the first call fills both width and
    // height, the height check finds a nonzero value and does not call load again.
    if (ScreenMetrics.width == 0) {
        ScreenMetrics.load(application)
    }
    DeviceConfig.screenWidth = ScreenMetrics.width
    if (ScreenMetrics.height == 0) {
        ScreenMetrics.load(application)
    }
    DeviceConfig.screenHeight = ScreenMetrics.height
    AppContextUtils.setAppContext(application)

    //初始化mmkv
    val mmkvRootDir = application.filesDir.absolutePath + "/mmkv"
    val mmkvLogLevel = MMKVLogLevel.LevelNone
    // A failed MMKV start is logged under LC_STORE_DATA and start-up carries on.
    try {
        MMKV.initialize(mmkvRootDir, MmkvLibLoader(application), mmkvLogLevel)
    } catch (e: Exception) {
        Logger2.INSTANCE.logMessage(LogCategory.LC_STORE_DATA, "mmkv\u76f8\u5173\u5e93\u521d\u59cb\u5316\u5931\u8d25")
    }

    //设置cpu架构
    var cpuArchitectureName: String? = Build.CPU_ABI
    // && binds tighter than ||, so the fallback runs when the ABI is null or contains neither ARM
    // nor X86. For example, "x86_64" uppercases to "X86_64" and skips it, while "mips" enters it.
    if (cpuArchitectureName == null || !cpuArchitectureName.uppercase(Locale.getDefault()).contains("ARM")
        && !cpuArchitectureName.uppercase(Locale.getDefault()).contains("X86")
    ) {
        try {
            val cpuInfoArray = CpuInfoUtil.getCpuInfoArray()
            if (cpuInfoArray != null && cpuInfoArray[1] != null) {
                cpuArchitectureName = cpuInfoArray[1].toString()
            }
            // Only an ARM answer is looked for in /proc/cpuinfo. A non-ARM name from the array is
            // kept unless that line starts with ARM.
            if (cpuArchitectureName == null || !cpuArchitectureName.uppercase(Locale.getDefault()).contains("ARM")) {
                var result: String? = null
                try {
                    // The first line is split once at a colon followed by whitespace. For example,
                    // "Processor\t: ARMv7 rev 1" gives "ARMv7 rev 1". A line without that
                    // separator makes index 1 throw, the exception is caught, and result stays
                    // null.
                    result =
                        BufferedReader(FileReader("/proc/cpuinfo")).use { it.readLine() }.split(":\\s+".toRegex(), limit = 2)[1]
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (result != null && result.startsWith("ARM")) {
                    cpuArchitectureName = result
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Reached only through the fallback, so a null name ends up as "ARM".
        if (cpuArchitectureName == null) {
            cpuArchitectureName = "ARM"
        }
    }

    // Logs under the current DeviceConfig.logCategory, which is set to LC_NONE only near the end
    // of this function.
    Logger2.INSTANCE.logCategory(DeviceConfig.logCategory, "DeviceUtil", "DeviceUtil.getCpuArchi cpuArchiName:$cpuArchitectureName")

    try {
        AVEditorEnvironment.loadLibOnce()
        // Depends on AppUtils.appContext, which is assigned earlier in this function.
        AVEditorEnvironment.checkAuthority(AppUtils.appContext.applicationContext)
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }

    PathConfig.cacheDir = ""
    PathConfig.tempDir = ""

    val sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)

    val screenWidth = DeviceConfig.screenWidth
    val screenHeight = DeviceConfig.screenHeight
    val videoWidth = SizeConfig.width
    val videoHeight = SizeConfig.height

    // Compares areas, not sides. For example, a 1920x1080 video (2,073,600 pixels) on a 720x1280
    // screen (921,600 pixels) becomes 720x1280, taking the screen's orientation. Equal areas leave
    // it unchanged.
    if (videoWidth*videoHeight>screenWidth*screenHeight) {
        SizeConfig.width = screenWidth
        SizeConfig.height = screenHeight
    }
    try {
        File("/sys/devices/system/cpu/").listFiles(CpuDirFilter())
    } catch (e: Exception) {
    }

    ScopedStorageURI.enableScopedStorage(false)

    RenderConfig.enabled = false
    // Set after the CPU log line, so only later calls see this category.
    DeviceConfig.logCategory = LogCategory.LC_NONE

    EmojiCompat.init(application)

}
