/*
 * Opens a Google search for the lyrics of the song named in the launching intent inside an
 * embedded WebView, and saves lyrics the user copies to the clipboard as a .lrc file. onCreate
 * binds the views by hand, reads MUSIC_NAME and MUSIC_ID, sets up and loads the WebView, and
 * registers a clipboard listener. onClick then handles closing, cancelling and saving. A
 * successful save writes the clipboard text under the app's external "lyric" directory, empties
 * the clipboard, posts a LyricImportEvent and closes the screen. onDestroy undoes what onCreate
 * set up: it removes the listener and detaches and destroys the WebView.
 */
package com.music.player.mvvm.ui.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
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
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import analytics.AdRevenueTracker
import app.ui.callbacks.ClipboardLyricListener
import app.ui.callbacks.LocalizedBaseActivity
import app.ui.binding.WebViewCardBinding
import event.LyricImportEvent
import java.io.File
import java.net.URLEncoder
import java.util.regex.Pattern
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import app.media.ActivityAnimUtils
import app.media.ClipboardUtils
import app.media.DebugLog
import app.media.FileUtils
import app.media.ToastUtils

class SearchLyricActivity : LocalizedBaseActivity(), View.OnClickListener {

    /**
     * Used twice: it builds the search query, and with its extension stripped it becomes the saved
     * file's name.
     */
    private var musicName: String? = null
    /**
     * Holds NO_ID (0) when the intent has no MUSIC_ID; it is passed unchanged in the
     * LyricImportEvent.
     */
    private var musicId: Long? = null
    private lateinit var cm: ClipboardManager
    /**
     * Kept so onDestroy can unregister the same instance; it stays null when onCreate finishes
     * early, so onDestroy never touches the uninitialized cm in that case.
     */
    private var clipListener: ClipboardManager.OnPrimaryClipChangedListener? = null
    private lateinit var binding: WebViewCardBinding

    /**
     * Back steps through the WebView's page history first and only leaves the screen once there is
     * none.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.topBack -> finish()
            R.id.save -> {
                AdRevenueTracker.getInstance(this)
                    .logEvent("歌词Google搜索点击下载", "歌词Google搜索点击下载")
                val musicName = musicName
                // The local copy lets the compiler smart-cast the property to non-null below.
                if (musicName.isNullOrEmpty()) return
                val content = ClipboardUtils.getText().toString()
                // The literal text "null" is treated the same as an empty clipboard.
                if (content.isEmpty() || content == "null") {
                    ToastUtils.show(R.string.str_copy_lyric_and_save)
                } else {
                    val dirPath = "${getExternalFilesDir("lyric")}"
                    val separator = File.separator
                    // For example, "Song.mp3" gives <external files>/lyric/Song.lrc, and "Song"
                    // with no dot stays "Song.lrc" because substringBeforeLast returns the whole
                    // string when no dot is found.
                    val lyricFilePath =
                        dirPath + separator + musicName.substringBeforeLast(".") + ".lrc"

                    DebugLog.logDebug(content)

                    //文件保存成功后，删除剪切板的内容
                    val saveResult = FileUtils.saveBytes(
                        lyricFilePath,
                        content.toByteArray(Charsets.UTF_8)
                    )
                    // Emptying the clipboard after a save stops the same text from being saved
                    // again; clearPrimaryClip needs API 28, so older versions overwrite the clip
                    // with empty text instead.
                    if (saveResult) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            cm.clearPrimaryClip();
                        } else {
                            cm.setPrimaryClip(ClipData.newPlainText("text", ""));
                        }
                        AdRevenueTracker.getInstance(this)
                            .logEvent("歌词Google搜索歌词文件下载成功", "歌词Google搜索歌词文件下载成功")
                        ToastUtils.showToast(true, R.string.str_save_lyric_success, Toast.LENGTH_LONG)
                        val event = LyricImportEvent(musicId, lyricFilePath)
                        // Subscribers get the song id and the path of the new file.
                        EventBus.getDefault().post(event)
                        // Matches "[" followed by a digit and, later, "]", as in
                        // "[01:02.50]Hello"; plain "Hello" does not match, so this separates timed
                        // LRC text from plain text.
                        val rep = Pattern.compile("\\[\\d.*\\]").matcher(content)
                        //判断是否包含时间戳
                        if(rep.find()) {
                            AdRevenueTracker.getInstance(this)
                                .logEvent("歌词Google搜索歌词文件下载成功_有时间戳", "歌词Google搜索歌词文件下载成功_有时间戳")
                        } else {
                            AdRevenueTracker.getInstance(this)
                                .logEvent("歌词Google搜索歌词文件下载成功_无时间戳", "歌词Google搜索歌词文件下载成功_无时间戳")
                        }

                        // The screen closes only after a successful save; on failure it stays open
                        // so the user can try again.
                        finish()
                    } else {
                        AdRevenueTracker.getInstance(this)
                            .logEvent("歌词Google搜索歌词文件下载失败", "歌词Google搜索歌词文件下载失败")
                    }
                }
            }
            R.id.not -> {
                AdRevenueTracker.getInstance(this)
                    .logEvent("歌词Google搜索取消下载", "歌词Google搜索取消下载")
                // Cancelling hides the web container and changes the title to the copy-and-save
                // prompt.
                binding.webContainer.visibility = View.GONE;
                binding.titleText.setText(R.string.str_copy_lyric_and_save)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(R.layout.activity_search_lyric, null, false)
        // Fails with the resource name of the first required child view the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        val copyTip = ViewBindings.findChildViewById<TextView>(rootView, R.id.copyTip)
            ?: missingView(R.id.copyTip)
        val floatDialog = ViewBindings.findChildViewById<RelativeLayout>(rootView, R.id.floatDialog)
            ?: missingView(R.id.floatDialog)
        val notText = ViewBindings.findChildViewById<TextView>(rootView, R.id.not)
            ?: missingView(R.id.not)
        val saveText = ViewBindings.findChildViewById<TextView>(rootView, R.id.save)
            ?: missingView(R.id.save)
        val savePart = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.savePart)
            ?: missingView(R.id.savePart)
        val searchPart = ViewBindings.findChildViewById<CardView>(rootView, R.id.search_part)
            ?: missingView(R.id.search_part)
        val topBack = ViewBindings.findChildViewById<ImageView>(rootView, R.id.topBack)
            ?: missingView(R.id.topBack)
        val webView = ViewBindings.findChildViewById<WebView>(rootView, R.id.webView)
            ?: missingView(R.id.webView)

        // The constructor takes the views by position, and the root must be a LinearLayout or the
        // cast throws.
        binding = WebViewCardBinding(
            rootView as LinearLayout, copyTip, floatDialog, notText, saveText, savePart, searchPart, topBack, webView
        )
        setContentView(rootView)
        ActivityAnimUtils.setup(this)

        musicName = intent.getStringExtra("MUSIC_NAME")
        // getLongExtra needs a default, so a missing id becomes NO_ID.
        musicId = intent.getLongExtra("MUSIC_ID", NO_ID.toLong())

        // A blank name ends the screen before any listener, page load or clipboard listener is set
        // up.
        if (musicName.isNullOrBlank()) {
            finish()
            return
        }

        binding.topBack.setOnClickListener(this)
        binding.savePart.setOnClickListener(this)
        binding.webContainer.setOnClickListener(this)
        binding.not.setOnClickListener(this)
        binding.savePart.setOnClickListener(this)
        binding.save.setOnClickListener(this)

        // "Song.mp3" becomes "lyrics Song", which URLEncoder turns into "lyrics+Song" in the
        // query.
        val lyricTxt = "lyrics " + musicName!!.substringBeforeLast(".")
        val encodedQuery = URLEncoder.encode(lyricTxt, "UTF-8")
        val searchUrl = "https://www.google.com/search?q=$encodedQuery"

        // Configure WebView
        binding.webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            // Cached pages are used when they exist, and the network is used only otherwise.
            cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
            allowFileAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            loadsImagesAutomatically = true
            defaultTextEncodingName = "utf-8"
        }

        // Prevent opening external browser and handle URL loading
        binding.webView.webViewClient = SearchResultWebViewClient()

        binding.webView.loadUrl(searchUrl)

        cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val listener = ClipboardLyricListener(this)
        clipListener = listener
        // From here on, clipboard changes go to ClipboardLyricListener until onDestroy removes it.
        cm.addPrimaryClipChangedListener(listener);
    }

    override fun onDestroy() {
        clipListener?.let { cm.removePrimaryClipChangedListener(it) }
        clipListener = null
        (binding.webView.parent as ViewGroup).removeView(binding.webView)
        // The WebView is detached from its parent before it is destroyed.
        binding.webView.destroy()
        super.onDestroy()
    }

    /**
     * Loads each requested URL into the same WebView and returns true, so links never leave for an
     * outside browser.
     */
    class SearchResultWebViewClient : WebViewClient() {
        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url);
            return true;
        }
    }

    companion object {
        /**
         * Default song id when the intent carries none.
         */
        const val NO_ID = 0
    }
}
