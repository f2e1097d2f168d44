/*
 * Runs a media-scan screen: the user picks one of three minimum-duration rows, then the scan
 * button starts a storage permission request handed to ScanPermissionConsumer. ScanListener
 * callbacks store the result in scanCount. The main-looper handler swaps the before-scan, scanning
 * and finish panels. onFinish posts message 1 only while scanFinished is true, so that flag must
 * be set before the finish callback arrives or the finish panel never appears. onDestroy cancels
 * scanTimer if one was assigned.
 */
package com.music.player.ui.activity

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.base.ScanPermissionConsumer
import com.music.player.data.SkipDuration
import app.imageloader.ImageLoader
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import permission.PermissionRequest
import scan.ScanListener
import app.util.LogUtils
import app.util.StatusBarHelper
import app.media.StringResources
import app.viewmodel.BaseViewModel
import app.viewmodel.PlayerPreferencesHolder
import java.util.Timer

class FileScanActivity : BaseActivity<BaseViewModel>(),View.OnClickListener, ScanListener {

    /**
     * Stays NONE until one of the three duration rows is tapped. In this class only onClick writes
     * it, and the last row tapped wins.
     */
    @JvmField
    var ignoreType = SkipDuration.NONE

    @JvmField
    var scanCount = 0
    @JvmField
    var scanTimer: Timer? = null
    @JvmField
    var scanFinished=false

    override  fun getLayoutId(): Int {
        return R.layout.activity_file_scan
    }

    /**
     * The handler is bound to the main looper, so a message sent from any thread updates views on
     * the UI thread. The callback always returns true, which marks every message as handled.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        LogUtils.logInfo("handler", msg.what)
        // Messages that arrive after the activity has begun finishing are dropped, so no view
        // lookup runs against a window that is being torn down.
        if (isFinishing || isDestroyed) {
            return@Callback true
        }
        when (msg.what) {
            // The cast expects msg.obj to be a String; any other type throws a ClassCastException
            // on the main thread.
            MSG_PROGRESS -> {
                val tv = findViewById<TextView>(R.id.progress_tip)
                tv.text=(msg.obj as String)
            }
            // Message 1 is the finish signal. It hides the before-scan and scanning panels, shows
            // the finish panel and fills its text with scanCount.
            1 ->{

                ImageLoader.loadResWithFade(findViewById(R.id.scan_img), R.drawable.ic_scan_done)
                findViewById<LinearLayout>(R.id.before_scan).visibility= View.GONE
                findViewById<LinearLayout>(R.id.scanning).visibility= View.GONE
                findViewById<LinearLayout>(R.id.scan_finish).visibility= View.VISIBLE
                AnalyticsTracker.getInstance(this).logEvent("扫描媒体扫描完成","扫描媒体扫描完成")
                val countStr = scanCount.toString()
                val finishTxt = StringResources.getString3(R.string.str_scan_finish, countStr)
                val sp = SpannableStringBuilder(finishTxt)
                // The span covers the first occurrence of the count in the formatted text. For
                // example, with scanCount 12 it colours the two characters starting where "12"
                // first appears. If the same digits appear earlier in the text, that earlier spot
                // is coloured instead.
                val idx = finishTxt.indexOf(countStr, 0)
                sp.setSpan(ForegroundColorSpan(Color.parseColor("#FF121212")), idx, idx + countStr.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                findViewById<TextView>(R.id.scan_finish_tip).text=(sp)
            }
        }
        true
    })

    override fun onProgress(count: Int, totalCount: Int) {
        LogUtils.logInfo("onProgress " + "  count:" + count + "  totalCount: " + totalCount)
    }

    override fun onFinish(count: Int) {
        LogUtils.logInfo("onFinish" + "  count:" + count + "  totalCount: " + scanCount)
        // scanCount is stored before the message is posted, so the handler reads the new count
        // when it builds the finish text.
        scanCount = count
        // While scanFinished is false the count is still stored, but the UI does not change.
        if(scanFinished){
            handler.sendEmptyMessage(1)
        }
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[PlayerPreferencesHolder::class.java]
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.top_back -> finish()
            R.id.scan_type_30s -> {
                AnalyticsTracker.getInstance(this).logEvent("扫描媒体选择忽略30秒", "扫描媒体选择忽略30秒")
                // Each duration branch sets all three rows, so exactly one row shows as selected
                // after any tap.
                findViewById<LinearLayout>(R.id.scan_type_30s).isSelected = true
                findViewById<LinearLayout>(R.id.scan_type_60s).isSelected = false
                findViewById<LinearLayout>(R.id.scan_type_90s).isSelected = false
                ignoreType = SkipDuration.IGNORE_30S
            }
            R.id.scan_type_60s -> {
                AnalyticsTracker.getInstance(this).logEvent("扫描媒体选择忽略60秒", "扫描媒体选择忽略60秒")
                findViewById<LinearLayout>(R.id.scan_type_30s).isSelected = false
                findViewById<LinearLayout>(R.id.scan_type_60s).isSelected = true
                findViewById<LinearLayout>(R.id.scan_type_90s).isSelected = false
                ignoreType = SkipDuration.IGNORE_60S
            }
            R.id.scan_type_90s -> {
                AnalyticsTracker.getInstance(this).logEvent("扫描媒体选择忽略90秒", "扫描媒体选择忽略90秒")
                findViewById<LinearLayout>(R.id.scan_type_30s).isSelected = false
                findViewById<LinearLayout>(R.id.scan_type_60s).isSelected = false
                findViewById<LinearLayout>(R.id.scan_type_90s).isSelected = true
                ignoreType = SkipDuration.IGNORE_90S
            }
            R.id.start_scan -> {
                AnalyticsTracker.getInstance(this).logEvent("扫描媒体开始扫描", "扫描媒体开始扫描")
                // The scan itself is not started here. The request carries WRITE_EXTERNAL_STORAGE,
                // and its outcome goes to ScanPermissionConsumer, which receives this activity.
                PermissionRequest(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .callback(ScanPermissionConsumer(this))
            }
            R.id.back_to_list -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setDarkStatusBar(this)
        findViewById<ImageView>(R.id.top_back).setOnClickListener(this)
        findViewById<TextView>(R.id.start_scan).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.scan_type_30s).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.scan_type_60s).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.scan_type_90s).setOnClickListener(this)
        findViewById<TextView>(R.id.back_to_list).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The timer is cancelled and then set to null, so a second check finds no timer and cancel
        // is not called twice.
        if (scanTimer != null) {
            scanTimer!!.cancel()
            scanTimer = null
        }
    }

    companion object {
        const val MSG_PROGRESS = 0

    }
}
