/*
 * Shows a searchable, sortable song list from which the user picks songs to add to one playlist,
 * whose id comes from the PLAYLIST_ID extra. MusicSelectViewModel's sortedMusic LiveData drives
 * both the list and the count label. Search on each text change and resetExtData at start run on
 * IO coroutines, and the sort dialog hands sortedMusic's current value to the view model's order
 * methods. OK gathers selected songs not yet in the group and starts an AddMusicsToPlaylistJob on
 * a shared NormalViewModel. The activity registers with EventBus in onCreate, closes on a
 * MusicPlaylistChangedEvent, and unregisters in onDestroy.
 */
package com.music.player.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads2.ActionCallback
import app.ads2.MusicDialogs
import app.adapter.MusicSelectAdapter
import analytics.AnalyticsTracker
import app.base.BaseActivity
import app.decoration.ColorDividerDecoration
import app.event.MusicPlaylistChangedEvent
import com.music.player.mvvm.model.bean.OrderInfo
import app.datastore.PlayConfig
import kotlinx.coroutines.Dispatchers
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.LogUtils
import app.util.StatusBarHelper
import app.media.StringResources
import app.viewmodel.BaseViewModel
import app.viewmodel.MusicSelectViewModel
import app.viewmodel.AddMusicsToPlaylistJob
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder
import app.viewmodel.resetExtData
import app.viewmodel.search
import com.music.player.data.SortOrder
import com.music.player.mvvm.model.db.entity.Music
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Arrays

class MusicSelectActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    /**
     * -1 marks a missing extra, and any negative id finishes the screen before EventBus
     * registration.
     */
    private var playlistId: Long = -1
    lateinit var musmusicAdapter: MusicSelectAdapter
    /**
     * Starts as newest-first by time, but is replaced with PlayConfig.descendingSortAlt each time
     * the sort dialog opens.
     */
    var orderInfo = OrderInfo(time = SortOrder.DESC)

    override fun getLayoutId(): Int = R.layout.activity_music_select

    public override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(MusicSelectViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarHelper.setDarkStatusBar(this)
        playlistId = intent.getLongExtra("PLAYLIST_ID", -1)
        if (playlistId < 0) {
            finish()
            return
        }
        EventBusUtils.register(this)
        val topBack = findViewById<ImageView>(R.id.top_back)!!
        topBack.setOnClickListener(this)

        val musicOrder = findViewById<ImageView>(R.id.music_order)!!
        musicOrder.setOnClickListener(this)

        val okBtn = findViewById<LinearLayout>(R.id.ok)!!
        okBtn.setOnClickListener(this)

        val rv = findViewById<RecyclerView>(R.id.music_list)!!
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        musmusicAdapter = MusicSelectAdapter()
        val musicList = findViewById<RecyclerView>(R.id.music_list)!!
        musicList.adapter = musmusicAdapter
        val musicListTwo = findViewById<RecyclerView>(R.id.music_list)!!
        musicListTwo.addItemDecoration(
            ColorDividerDecoration(
                DimensionUtils.getDimenPx(R.dimen.dp_49),
                0,
                DimensionUtils.getDimenPx(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )
        val musicSelectViewModel = viewModel as MusicSelectViewModel
        // Copies into a fresh ArrayList for the adapter, and the count label is taken from the
        // same list so it matches the rows shown.
        musicSelectViewModel.sortedMusic.observe(this, Observer { mic ->
            val mu = ArrayList<Music>()
            mu.addAll(mic!!)
            findViewById<TextView>(R.id.music_count)!!.text =
                StringResources.getString3(R.string.str_music_count_tip, mu.size)
            musmusicAdapter.setItems(mu)
        })
        val searchContent = findViewById<EditText>(R.id.search_content)!!
        searchContent.addTextChangedListener(object : TextWatcher {
            // Each edit launches its own IO search with the whole current text; a null editable
            // passes a null keyword.
            override fun afterTextChanged(editable: Editable?) {
                val musicSelectViewModel = viewModel as MusicSelectViewModel
                val keyword = editable?.toString()
                musicSelectViewModel.viewModelScope.launch(Dispatchers.IO) {
                    musicSelectViewModel.search(keyword)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        val viewModel = viewModel as MusicSelectViewModel
        // Launched after the observer is registered, in the view model's scope, so it is cancelled
        // when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.resetExtData(playlistId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
        // isInitialized covers the early finish for a bad playlist id, where the adapter was never
        // created. The selection flag lives on each Music object, so it is reset here rather than
        // left on the items.
        if (::musmusicAdapter.isInitialized) {
            for (item in musmusicAdapter.items) {
                (item as Music).isSelected = false
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.top_back -> {
                finish()
            }
            R.id.music_order -> {
                // The dialog and the callback below hold this same object, so the callback sorts
                // by whatever fields it holds when the action fires.
                orderInfo = PlayConfig.descendingSortAlt
                MusicDialogs.shared.showMusicOrderDialog(
                    this,
                    orderInfo,
                    object : ActionCallback {
                        override fun onAction(vararg args: Any?) {
                            val type = args[0] as Int
                            val okBtn = findViewById<LinearLayout>(R.id.ok)!!
                            // Sorting runs only when the first argument equals the ok view's id;
                            // any other action, or a null sortedMusic value, does nothing.
                            if (type == okBtn.id) {
                                val musicSelectViewModel = viewModel as MusicSelectViewModel
                                val info = this@MusicSelectActivity.orderInfo
                                if (musicSelectViewModel.sortedMusic.value != null) {
                                    val list = musicSelectViewModel.sortedMusic.value!!
                                    // The first order that is set decides how the list is sorted
                                    if (info.name != SortOrder.NOT_SET) {
                                        musicSelectViewModel.orderByName(list, info.name)
                                    } else if (info.artist != SortOrder.NOT_SET) {
                                        musicSelectViewModel.orderByArtist(list, info.artist)
                                    } else if (info.album != SortOrder.NOT_SET) {
                                        musicSelectViewModel.orderByAlbum(list, info.album)
                                    } else if (info.time != SortOrder.NOT_SET) {
                                        musicSelectViewModel.orderByCreateTime(list, info.time)
                                    }
                                }
                            }
                        }
                    }
                )
            }
            R.id.ok -> {
                AnalyticsTracker.getTracker(this).logEvent("增加更多歌曲成功", "增加更多歌曲成功")
                val musicList = musmusicAdapter.items
                val check = ArrayList<Long>()
                for (item in musicList) {
                    item as Music
                    // Songs already in the group or not ticked are skipped; for example,
                    // ticked-and-in-group, ticked, and unticked items give one id.
                    if (item.isInGroup || !item.isSelected) {
                        continue
                    }
                    check.add(item.id)
                }
                // With nothing selected, no job starts and the screen stays open.
                if (check.isEmpty()) {
                    return
                }
                // Built directly and kept in ViewModelHolder, not obtained from a
                // ViewModelProvider, so no ViewModelStore clears it and its scope isn't cancelled
                // when this activity finishes.
                if (ViewModelHolder.playlistHelper == null) {
                    ViewModelHolder.playlistHelper = NormalViewModel()
                }
                val playlistHelper = ViewModelHolder.playlistHelper!!
                // A one-element list, because the job takes a list of playlist ids.
                val items = Arrays.asList(playlistId)
                LogUtils.logInfo("addMusicsToPlaylist", check, items)
                playlistHelper.viewModelScope.launch(Dispatchers.IO) {
                    AddMusicsToPlaylistJob(items, playlistHelper, check).addMusicsToPlaylistByIds()
                }
            }
        }
    }

    /**
     * Delivered on the main thread whatever thread posts it. The OK handler never finishes the
     * activity itself, so after OK the screen closes here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaylistChangeEvent(event: MusicPlaylistChangedEvent) {
        finish()
    }

}
