/*
 * Shows a web search for the lyrics of the track named in the launch intent, watches the
 * clipboard, and saves copied text as an .lrc file. onCreate reads the name and id, closes if the
 * name is blank, loads the search page and registers a clipboard listener. Any clipboard change
 * shows the save panel. Tapping save reads the clipboard, writes the text under the app's lyric
 * folder, clears the clipboard, posts the file path and track id on EventBus and closes. onDestroy
 * removes the listener and tears down the WebView.
 */
package com.music.player.ui.activity

import analytics.AnalyticsTracker
import android.content.ClipData
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import app.prefs.MediaPathRef
import app.util.ClipboardUtil
import app.media.FileUtils
import app.util.LogUtils
import app.util.StatusBarHelper
import app.media.ToastUtils
import app.viewmodel.BaseViewModel
import viewmodel.EmptyViewModel
import java.io.File
import java.net.URLEncoder
import java.util.regex.Pattern

class SearchLyricActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    private var musicName: String? = null
    /**
     * Filled from getLongExtra with a default of 0, so after onCreate it holds 0 rather than null
     * when the extra is absent.
     */
    private var musicId: Long? = null
    private lateinit var clipboardManager: ClipboardManager
    /**
     * Kept so onDestroy can unregister the same instance. It stays null when onCreate returns
     * early.
     */
    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null


    override fun getLayoutId(): Int {
        return R.layout.activity_search_lyric
    }

    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this)[EmptyViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setDarkStatusBar(this)
        musicName = intent.getStringExtra("MUSIC_NAME")
        musicId = intent.getLongExtra("MUSIC_ID", 0)
        // Both the search query and the saved file name come from musicName, so nothing can work
        // without it.
        if (musicName.isNullOrBlank()) {
            finish()
            return
        }
        findViewById<ImageView>(R.id.top_back)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.save)!!.setOnClickListener(this)
        findViewById<LinearLayout>(R.id.save_part)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.not)!!.setOnClickListener(this)
        findViewById<TextView>(R.id.save)!!.setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.float_dialog)!!.setOnClickListener(this)

        val name = musicName

        // Drops the last extension only: "Song.mp3" becomes "lyrics Song", and a name with no dot
        // is used whole. The query is then URL-encoded, so the space becomes "+".
        val searchName = "lyrics " + name!!.substringBeforeLast(".")

        val url = "https://www.google.com/search?q=${URLEncoder.encode(searchName, "UTF-8")}"

        val settings: WebSettings = findViewById<WebView>(R.id.webview)!!.settings
        settings.javaScriptEnabled = true
        settings.useWideViewPort = true // 将图片调整到适合webView的大小
        settings.loadWithOverviewMode = true // 缩放至屏幕的大小
        settings.setSupportZoom(true) // 支持缩放
        settings.builtInZoomControls = true // 设置出现缩放工具
        settings.displayZoomControls = false
        // Serves a cached copy when one exists, even a stale one, and goes to the network
        // otherwise.
        settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // 缓存设置
        settings.allowFileAccess = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadsImagesAutomatically = true
        settings.defaultTextEncodingName = "utf-8"
        findViewById<WebView>(R.id.webview)!!.webViewClient = LyricWebViewClient()

        findViewById<WebView>(R.id.webview)!!.loadUrl(url)

        clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipListener = object :
            ClipboardManager.OnPrimaryClipChangedListener {
            // Fires for any clipboard change while registered, including text copied in other
            // apps. It only reveals the save panel and swaps the prompt; the text itself is read
            // later, on save.
            override fun onPrimaryClipChanged() {
                LogUtils.logInfo("onPrimaryClipChanged: " + ClipboardUtil.getClipboardText())
                AnalyticsTracker.forContext(this@SearchLyricActivity).logEvent(
                    "歌词Google搜索歌词文本复制成功",
                    "歌词Google搜索歌词文本复制成功"
                )
                findViewById<LinearLayout>(R.id.save_part)!!.visibility = View.VISIBLE
                findViewById<TextView>(R.id.copy_tip)!!.setText(R.string.str_confirm_to_download)
            }
        }
        clipboardManager.addPrimaryClipChangedListener(clipListener)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.top_back -> {
                finish()
            }

            // Undoes what the clipboard listener shows, so the panel hides until the next copy.
            R.id.not -> {
                AnalyticsTracker.forContext(this).logEvent(
                    "歌词Google搜索取消下载",
                    "歌词Google搜索取消下载"
                )
                findViewById<LinearLayout>(R.id.save_part)!!.visibility = View.GONE
                findViewById<TextView>(R.id.copy_tip)!!.setText(R.string.str_copy_lyric_and_save)
            }

            R.id.save -> {
                AnalyticsTracker.forContext(this).logEvent(
                    "歌词Google搜索点击下载",
                    "歌词Google搜索点击下载"
                )
                if (musicName.isNullOrEmpty()) {
                    return
                }
                // Read once: the clipboard is cleared after saving.
                val clipText = ClipboardUtil.getClipboardText().toString()
                // If the clipboard returns null, Kotlin's toString on a null value yields the text
                // "null", so that case is rejected here too.
                if (clipText.isEmpty() || clipText == "null") {
                    ToastUtils.showToast(R.string.str_copy_lyric_and_save)
                    return
                }
                // Resolves to the app-specific external "lyric" folder, for example lyric/Song.lrc
                // for "Song.mp3". Any earlier file with that name is written over only as far as
                // FileUtils.saveBytes does so.
                var strPath = getExternalFilesDir("lyric").toString() + File.separator +
                        musicName!!.substringBeforeLast(".") + ".lrc"
                LogUtils.logInfo(clipText)
                if (FileUtils.saveBytes(
                        strPath,
                        clipText.toByteArray(Charsets.UTF_8)
                    )
                ) {

                } else {
                    // On a failed write the clipboard is left intact and the screen stays open, so
                    // the user can try again.
                    AnalyticsTracker.forContext(this).logEvent(
                        "歌词Google搜索歌词文件下载失败",
                        "歌词Google搜索歌词文件下载失败"
                    )
                    return
                }
                // clearPrimaryClip exists only from API 28. Older versions get an empty plain-text
                // clip instead, so the saved lyrics do not stay on the clipboard either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    clipboardManager.clearPrimaryClip()
                } else {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("text", ""))
                }

                AnalyticsTracker.forContext(this).logEvent(
                    "歌词Google搜索歌词文件下载成功",
                    "歌词Google搜索歌词文件下载成功"
                )
                ToastUtils.showToast(true, R.string.str_save_lyric_success, Toast.LENGTH_LONG)
                val mediaPathRef = MediaPathRef(musicId, strPath)
                // Sent on the default EventBus so that any subscriber can link the new .lrc path
                // to this track id.
                EventBus.getDefault().post(mediaPathRef)

                // Looks anywhere in the text for "[" followed by a digit and a later "]":
                // "[00:12.34]Hello" counts as timed, while "[Chorus]" does not.
                if (Pattern.compile("\\[\\d.*\\]")
                        .matcher(clipText).find()
                ) {
                    AnalyticsTracker.forContext(this).logEvent(
                        "歌词Google搜索歌词文件下载成功_有时间戳",
                        "歌词Google搜索歌词文件下载成功_有时间戳"
                    )
                } else {
                    AnalyticsTracker.forContext(this).logEvent(
                        "歌词Google搜索歌词文件下载成功_无时间戳",
                        "歌词Google搜索歌词文件下载成功_无时间戳"
                    )
                }

                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Steps back through the WebView's page history first and only leaves the screen when
        // there is none.
        if (findViewById<WebView>(R.id.webview)!!.canGoBack()) {
            findViewById<WebView>(R.id.webview)!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    // Keeps every navigation inside the WebView.
    class LyricWebViewClient : WebViewClient() {
        /**
         * Returning true after loading the URL here tells the WebView the navigation is already
         * handled, so links do not go to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    override fun onDestroy() {
        // The safe call skips the lateinit clipboardManager when onCreate returned early, because
        // clipListener is still null then.
        clipListener?.let { clipboardManager.removePrimaryClipChangedListener(it) }
        val webView = findViewById<WebView>(R.id.webview)
        if (webView != null) {
            (webView.parent as ViewGroup).removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }
}
