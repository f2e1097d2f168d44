/*
 * Hosts the lyric editor for one track: it reads the track id, an optional existing lyric file
 * path and the track name from the launching intent, and closes right away when no id was given.
 * An existing file is loaded through the view model, whose LiveData is observed by two
 * LyricEditObserver instances. The save button follows whether the text is blank. Saving writes
 * the text to the existing path or to a new .lrc file, logs analytics, and posts a
 * LyricImportEvent on the default EventBus before closing.
 */
package com.music.player.mvvm.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.ui.callbacks.LocalizedBaseActivity
import app.ui.callbacks.LyricEditObserver
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import app.viewmodel.LoadLyricContinuation
import app.viewmodel.LyricsViewModel
import analytics.AdRevenueTracker
import app.viewmodel.launch.CompleteHandler
import app.viewmodel.launch.ErrorHandler
import app.viewmodel.launch.ScopeLauncher
import app.viewmodel.launch.SafeLaunchCoroutine
import app.media.ActivityAnimUtils
import app.media.FileUtils
import app.ui.binding.ActivityLyricEditBinding
import z6.LyricImportEvent
import java.io.File

class LyricEditActivity : LocalizedBaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivityLyricEditBinding
    private val viewModel by viewModels<LyricsViewModel>()
    /**
     * Id of the track being edited; it stays NO_VALUE when the intent lacks "MUSIC_ID".
     */
    private var musicId: Long = 0L

    /**
     * Path of an existing lyric file from the "NORMAL_VALUE" extra; when null or empty, saving
     * builds a new file path instead.
     */
    private var lyricPath: String? = null
    /**
     * Used only to name a newly created lyric file.
     */
    private var musicName: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLyricEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        lyricPath = intent.getStringExtra("NORMAL_VALUE")
        musicId = intent.getLongExtra("MUSIC_ID", NO_VALUE.toLong())
        musicName = intent.getStringExtra("MUSIC_NAME")
        // A missing extra and a real id equal to NO_VALUE (0) both end here, so an id of 0 can
        // never be edited.
        if (musicId == NO_VALUE.toLong()) {
            finish()
            return
        }
        ActivityAnimUtils.setup(this)
        binding.lyricSave.setOnClickListener(this)
        binding.topBack.setOnClickListener(this)
        // Both observers are registered before the load below starts, so they are in place when
        // the posted values arrive.
        viewModel.hasLyrics.observe(this, LyricEditObserver(this, 0))
        viewModel.lyricText.observe(this, LyricEditObserver(this, 1))
        val lyricsViewModel = viewModel
        val path = lyricPath
        // With no file to read, the editor starts empty and hasLyrics is posted as false, which
        // skips the coroutine entirely.
        if (path.isNullOrEmpty()) {
            lyricsViewModel.lyricText.postValue("")
            lyricsViewModel.hasLyrics.postValue(false)
        } else {
            // Read the lyric file in the view model's scope
            val loadLyric = LoadLyricContinuation(path, lyricsViewModel, null)
            // The ScopeLauncher instance is passed as the coroutine context, and
            // SafeLaunchCoroutine wraps the load together with the error and completion handlers.
            lyricsViewModel.viewModelScope.launch(
                ScopeLauncher(CoroutineExceptionHandler.Key, lyricsViewModel),
                block = SafeLaunchCoroutine(loadLyric, ErrorHandler, CompleteHandler, null)
            )
        }
        binding.lyricContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Whitespace-only text counts as blank, so the save button is disabled for it. Each
            // branch checks the current state first, so setEnabled is called only when the state
            // actually changes.
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isBlank()) {
                    if (binding.lyricSave.isEnabled) {
                        binding.lyricSave.setEnabled(false)
                    }
                } else {
                    if (!binding.lyricSave.isEnabled) {
                        binding.lyricSave.setEnabled(true)
                    }
                }
            }
        })
        // Posting defers focus and the keyboard request until the view has been attached and laid
        // out; requesting it directly in onCreate can be ignored.
        binding.lyricContent.post {
            binding.lyricContent.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.lyricContent, InputMethodManager.SHOW_FORCED)
        }
    }

    /**
     * The keyboard is hidden through the decor view's window token; peekDecorView may return null,
     * and then nothing is hidden.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        window.peekDecorView()?.apply {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(this.windowToken, 0)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.topBack -> onBackPressed()

            // The activity closes after the click whether or not the text was empty and whether or
            // not the write succeeded.
            R.id.lyricSave -> {
                val inputText = binding.lyricContent.text.toString()
                if (inputText.isNotEmpty()) {
                    var filePath = lyricPath
                    if (filePath.isNullOrEmpty()) {
                        // A blank name falls back to the current time in milliseconds. Example:
                        // name "song.mp3" gives "<files>/lyric/song.lrc", and "a.b.mp3" gives
                        // "a.b.lrc". A timestamp has no dot, so substringBeforeLast keeps it
                        // whole, for example "1700000000000.lrc".
                        val fileName =
                            if (musicName.isNullOrBlank()) System.currentTimeMillis()
                                .toString() else musicName!!
                        filePath =
                            "${this.getExternalFilesDir("lyric")}${File.separator}${
                                fileName.substringBeforeLast(
                                    "."
                                )
                            }.lrc"
                    }
                    // When the write fails, nothing is logged and no event is posted.
                    FileUtils.saveBytes(filePath!!, inputText.toByteArray())
                        .let {
                            if (it) {
                                AdRevenueTracker.getInstance(this)
                                    .logEvent("编辑歌词保存成功", "编辑歌词保存成功")
                                // A null hasLyrics, meaning the load has not yet posted a value,
                                // is logged the same way as false.
                                when (viewModel.hasLyrics.value) {
                                    true -> {
                                        AdRevenueTracker.getInstance(this)
                                            .logEvent("编辑歌词保存成功_有时间戳", "编辑歌词保存成功_有时间戳")
                                    }

                                    false -> {
                                        AdRevenueTracker.getInstance(this)
                                            .logEvent("编辑歌词保存成功_无时间戳", "编辑歌词保存成功_无时间戳")
                                    }

                                    else -> {
                                        AdRevenueTracker.getInstance(this)
                                            .logEvent("编辑歌词保存成功_无时间戳", "编辑歌词保存成功_无时间戳")
                                    }
                                }
                                // Subscribers receive the track id with the path that was just
                                // written, which may be the newly built path rather than
                                // lyricPath.
                                val lyricEdit = LyricImportEvent(
                                    musicId,
                                    filePath
                                )
                                EventBus.getDefault().post(lyricEdit)
                            }
                        }
                }
                onBackPressed()
            }
        }
    }

    companion object {
        /**
         * Default for "MUSIC_ID" and the sentinel that means no track id was supplied.
         */
        const val NO_VALUE = 0
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
