/*
 * Lets the user edit a song's lyric text and save it to a .lrc file before returning. onCreate
 * reads the lyric path, song id and name from the intent. It binds LyricEditViewModel's lyricText
 * and lyricSynced LiveData to the editor's text and alignment. It then either seeds empty text or
 * loads the file on an IO coroutine. A TextWatcher keeps the save button enabled only for
 * non-blank text. Saving writes the text as bytes, logs analytics events and posts a MediaPathRef
 * with the song id and path on the default EventBus, then leaves through onBackPressed.
 */
package com.music.player.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.prefs.MediaPathRef
import app.viewmodel.loadLyric
import kotlinx.coroutines.Dispatchers
import app.media.FileUtils
import app.media.KeyboardUtils
import app.util.StatusBarHelper
import app.viewmodel.BaseViewModel
import app.viewmodel.LyricEditViewModel
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import java.io.File

class LyricEditActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    /**
     * Zero means no song id was passed, and onCreate finishes the activity before any view setup
     * in that case.
     */
    private var musicId: Long = 0
    private var musicName: String? = null
    /**
     * Null or empty when the song has no lyric file yet; the save handler then builds a path under
     * the app's external "lyric" directory.
     */
    private var lyricPath: String? = null

    override fun getLayoutId(): Int = R.layout.activity_lyric_edit

    public override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(LyricEditViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lyricPath = intent.getStringExtra("NORMAL_VALUE")
        musicId = intent.getLongExtra("MUSIC_ID", 0)
        musicName = intent.getStringExtra("MUSIC_NAME")
        if (musicId == 0L) {
            finish()
            return
        }
        StatusBarHelper.setDarkStatusBar(this)
        val lyricSave = findViewById<ImageView>(R.id.lyric_save)!!
        lyricSave.setOnClickListener(this)
        val topBack = findViewById<ImageView>(R.id.top_back)!!
        topBack.setOnClickListener(this)

        val lyricEditViewModel = viewModel as LyricEditViewModel
        // Synced lyrics sit at the top and start edge, and plain text sits at the top, centered
        // horizontally; Gravity.START follows the layout direction.
        lyricEditViewModel.lyricSynced.observe(this, Observer { lyricSynced ->
            val lyricContent = findViewById<EditText>(R.id.lyric_content)!!
            lyricContent.gravity = Gravity.TOP or if (lyricSynced) Gravity.START else Gravity.CENTER_HORIZONTAL
        })
        // LiveData observers deliver only once the activity is started, after onCreate has added
        // the TextWatcher, so loaded text also updates the save button.
        lyricEditViewModel.lyricText.observe(this, Observer { text ->
            val lyricContent = findViewById<EditText>(R.id.lyric_content)!!
            lyricContent.setText(text)
        })
        // Without a lyric file start with empty, unsynced text; otherwise load it in the background
        val path = lyricPath
        if (path.isNullOrEmpty()) {
            lyricEditViewModel.lyricText.value = ""
            lyricEditViewModel.lyricSynced.value = false
        } else {
            // Runs in the view model's scope, so the load continues across configuration changes
            // but is cancelled when the view model is cleared.
            lyricEditViewModel.viewModelScope.launch(Dispatchers.IO) {
                lyricEditViewModel.loadLyric(path)
            }
        }
        val lyricContent = findViewById<EditText>(R.id.lyric_content)!!
        lyricContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // Blank means empty or whitespace only, so "  \n" disables saving; the isEnabled
            // checks skip redundant updates.
            override fun afterTextChanged(editable: Editable?) {
                val text = editable.toString()
                if (text.isBlank()) {
                    val lyricSave = findViewById<ImageView>(R.id.lyric_save)!!
                    if (lyricSave.isEnabled) {
                        lyricSave.isEnabled = false
                    }
                } else {
                    val lyricSave = findViewById<ImageView>(R.id.lyric_save)!!
                    if (!lyricSave.isEnabled) {
                        lyricSave.isEnabled = true
                    }
                }
            }
        })
        // Deferred with post so the keyboard is requested after the field is attached and laid
        // out.
        findViewById<EditText>(R.id.lyric_content)!!.post {
            KeyboardUtils.showKeyboard(this, findViewById<EditText>(R.id.lyric_content)!!)
        }
    }

    override fun onBackPressed() {
        // super finishes the activity first. The keyboard is then hidden with the decor view's
        // window token, and this is skipped when peekDecorView returns null because no decor view
        // exists.
        super.onBackPressed()
        val decorView = window.peekDecorView()
        if (decorView != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.top_back -> {
                onBackPressed()
            }
            R.id.lyric_save -> {
                val lyricContent = findViewById<EditText>(R.id.lyric_content)!!
                val lyricText = lyricContent.getText().toString()
                // Blank text can't reach this through the button, which the watcher disables.
                // Empty text skips saving, but the screen still closes below.
                if (lyricText.isNotEmpty()) {
                    var path = this.lyricPath
                    // With no existing file, the name comes from musicName up to its last dot,
                    // e.g. "Song.mp3" gives "<lyric dir>/Song.lrc" and "a.b.mp3" gives "a.b.lrc"; a
                    // null or blank name falls back to the current time in milliseconds.
                    if (path.isNullOrEmpty()) {
                        val songName = this.musicName
                        val baseName =
                            if (songName == null || songName.isBlank()) System.currentTimeMillis()
                                .toString() else songName
                        path = "${getExternalFilesDir("lyric")}${File.separator}${baseName.substringBeforeLast(".")}.lrc"
                    }
                    // toByteArray encodes as UTF-8. If saveBytes returns false, nothing is logged
                    // or posted.
                    val bytes = lyricText.toByteArray()
                    val flag = FileUtils.saveBytes(path, bytes)
                    if (flag) {
                        AnalyticsTracker.getTracker(this@LyricEditActivity)
                            .logEvent("编辑歌词保存成功", "编辑歌词保存成功")
                        // A null sync flag, such as before any value was set, is logged the same
                        // as unsynced.
                        val isLyricSync = (viewModel as LyricEditViewModel).lyricSynced.value
                        if (isLyricSync != null) {
                            if (isLyricSync) {
                                AnalyticsTracker.getTracker(this@LyricEditActivity)
                                    .logEvent("编辑歌词保存成功_有时间戳", "编辑歌词保存成功_有时间戳")
                            } else {
                                AnalyticsTracker.getTracker(this@LyricEditActivity)
                                    .logEvent("编辑歌词保存成功_无时间戳", "编辑歌词保存成功_无时间戳")
                            }
                        } else {
                            AnalyticsTracker.getTracker(this@LyricEditActivity)
                                .logEvent("编辑歌词保存成功_无时间戳", "编辑歌词保存成功_无时间戳")
                        }
                        // Subscribers get the song id with the path actually written, which may be
                        // the newly built one.
                        EventBus.getDefault().post(MediaPathRef(this@LyricEditActivity.musicId, path))
                    }
                }
                // Runs whether or not the save succeeded, so a failed write still closes the
                // screen.
                onBackPressed()
            }
        }
    }

}
