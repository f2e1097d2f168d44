/*
 * Lets the user pick target playlists and adds either songs (MUSIC_ID extra) or whole source
 * playlists (PLAYLIST_ID extra) to them. onCreate reads the extras, registers for EventBus and the
 * image picker, then observes the view model's playlists and rebuilds the shown list on each
 * emission. The OK button passes the playlists whose isSelected flag is set to the shared
 * NormalViewModel in ViewModelHolder and posts AddPlaylistEvent. A new playlist is created through
 * a dialog, an optional image pick and the dialog again, then savePlaylist. A
 * MusicPlaylistChangedEvent triggers a reload.
 */
package com.music.player.ui.activity

import app.adapter.OnItemClickListener
import app.adapter.PlaylistSelectAdapter
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.music.player.mvvm.model.bean.AddNewPlaylist
import app.event.AddPlaylistEvent
import app.event.MusicPlaylistChangedEvent
import app.decoration.ColorDividerDecoration
import app.ads2.ActionCallback
import app.ads2.MusicDialogs
import com.music.player.mvvm.model.db.entity.Playlist
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.LogUtils
import app.util.StatusBarHelper
import app.media.StringResources
import app.viewmodel.BaseViewModel
import app.viewmodel.PlaylistSelectViewModel
import app.viewmodel.NormalViewModel
import app.viewmodel.ViewModelHolder

class PlaylistSelectActivity : BaseActivity<BaseViewModel>(), View.OnClickListener, OnItemClickListener<Playlist> {
    lateinit var playlistAdapter: PlaylistSelectAdapter
    /**
     * When non-null and non-empty, the screen runs in playlist-to-playlist mode; otherwise
     * musicIds are what gets added.
     */
    var playlistIds: LongArray? = null
    private var musicIds: LongArray? = null
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * The exact Playlist objects held by the adapter, so the isSelected flags toggled in the list
     * are read from here in onClick.
     */
    var subItems: List<Playlist>? = null
    /**
     * Only consulted when playlistIds is non-null.
     */
    var listFilter = false
    override fun createViewModel(): BaseViewModel = ViewModelProvider(this).get(PlaylistSelectViewModel::class.java)
    override fun getLayoutId() = R.layout.activity_playlist_select
    /**
     * When true, leaving with the back button deletes a song; pressing OK with a non-empty list
     * clears it first.
     */
    private var isNeedDeleteWhenCancel = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarHelper.setDarkStatusBar(this)
        EventBusUtils.register(this)
        this.listFilter = intent.getBooleanExtra("LIST_FILTER", false)
        this.isNeedDeleteWhenCancel = intent.getBooleanExtra("IS_NEED_DELETE_WHEN_CANCEL", false)
        this.playlistIds = intent.getLongArrayExtra("PLAYLIST_ID")
        this.musicIds = intent.getLongArrayExtra("MUSIC_ID")
        // Without playlist ids or music ids there is nothing to add
        if (playlistIds == null || playlistIds!!.isEmpty()) {
            // Reached only when playlistIds is null or empty; the activity then finishes if
            // musicIds is also null or empty, and the return skips all view setup.
            if (musicIds == null) {
                finish()
                return
            }
            if (musicIds!!.isEmpty()) {
                finish()
                return
            }
        }
        findViewById<View>(R.id.top_back)!!.setOnClickListener(this)
        findViewById<View>(R.id.ok)!!.setOnClickListener(this)
        (findViewById<View>(R.id.playlist_count)!! as TextView).text = StringResources.getString3(R.string.str_playlist_count_tip, 0)
        (findViewById<View>(R.id.playlist)!! as RecyclerView).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Starts with no items; the playlists observer fills adapter.items.
        playlistAdapter = PlaylistSelectAdapter(null, 1)
        (findViewById<View>(R.id.playlist)!! as RecyclerView).adapter = playlistAdapter
        (findViewById<View>(R.id.playlist)!! as RecyclerView).addItemDecoration(ColorDividerDecoration(DimensionUtils.getDimenPx(R.dimen.dp_49), 0, DimensionUtils.getDimenPx(R.dimen.dp_1), Color.parseColor("#E7E7E7")))
        (viewModel as PlaylistSelectViewModel).playlists.observe(this) {
            if (playlistIds != null) {
                if (listFilter) {
                    // Leave out the source playlists themselves, then the selected ones
                    val subList: MutableList<Playlist> = ArrayList()
                    it!!.forEach { playlist ->
                        if (!playlistIds!!.contains(playlist.id)) {
                            subList.add(playlist)
                        }
                    }
                    this.subItems = subList.toList()
                    // subList can be cleared and reused here because the toList() above made a
                    // separate copy.
                    subList.clear()
                    this.subItems!!.forEach {
                        if (!it.isSelected) {
                            subList.add(it)
                        }
                    }
                    this.subItems = subList.toList()
                } else {
                    val subList: MutableList<Playlist> = ArrayList()
                    it!!.forEach { playlist ->
                        if (!playlist.isSelected) {
                            subList.add(playlist)
                        }
                    }
                    this.subItems = subList.toList()
                }
            }else{
                // With no playlistIds, no filtering happens and subItems is the emitted list
                // itself.
                this.subItems = it
            }
            // Items are replaced in place and the whole list refreshed; the count label below is
            // set to the same size.
            playlistAdapter.items.clear()
            playlistAdapter.items.addAll(this.subItems!!)
            playlistAdapter.notifyDataSetChanged()
            (findViewById<View>(R.id.playlist_count)!! as TextView).text = StringResources.getString3(R.string.str_playlist_count_tip, this.subItems!!.size)
        }
        playlistAdapter.listener = this
        // Registered in onCreate because registerForActivityResult must be called before the
        // activity is started. The dialog reopens whether or not an image was picked; a null
        // result keeps the draft's previous uri.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.OpenDocument()) {
            if (it != null) {
                addNewPlaylist.uri = it.toString()
            }
            MusicDialogs.shared.showCreatePlaylistDialog(this, addNewPlaylist, callback, true)
        }
        (viewModel as PlaylistSelectViewModel).loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.top_back -> {
                // Only the first entry of musicIds is deleted, and only when its id is not 0; the
                // shared NormalViewModel is created on first use.
                if (isNeedDeleteWhenCancel) {
                    if (musicIds!!.isNotEmpty()) {
                        if (ViewModelHolder.playlistViewModel == null) {
                            ViewModelHolder.playlistViewModel = NormalViewModel()
                        }
                        val musicViewModel = ViewModelHolder.playlistViewModel!!
                        val musicId = musicIds!![0]
                        if (musicId != 0L) {
                            musicViewModel.deleteMusicById(this, musicId)
                        }
                    }
                }
                // Clears isSelected on the shown items before leaving so the selection flag is not
                // left set on these Playlist objects.
                subItems?.forEach { playlist -> playlist.isSelected = false }
                finish()
            }

            R.id.ok -> {
                // OK does nothing while the list is empty.
                if (subItems.isNullOrEmpty()) {
                    return
                }
                isNeedDeleteWhenCancel = false
                // Non-empty playlistIds chooses adding playlists into playlists; otherwise the
                // song ids are added.
                if (playlistIds != null && playlistIds!!.isNotEmpty()) {
                    if (ViewModelHolder.playlistViewModel == null) {
                        ViewModelHolder.playlistViewModel = NormalViewModel()
                    }
                    val playlistViewModel = ViewModelHolder.playlistViewModel!!
                    // The playlists the user picked are the ones with isSelected set at this point.
                    playlistViewModel.addPlaylistToPlaylist(playlistIds!!.toList(), subItems!!.filter { playlist -> playlist.isSelected }.toList())
                } else {
                    if (ViewModelHolder.playlistViewModel == null) {
                        ViewModelHolder.playlistViewModel = NormalViewModel()
                    }
                    val playlistViewModel = ViewModelHolder.playlistViewModel!!
                    LogUtils.logInfo("addMusicsToPlaylist", musicIds!!.toList(), subItems!!.filter { playlist -> playlist.isSelected }.toList())
                    playlistViewModel.addMusicsToPlaylist(musicIds!!.toList(), subItems!!.filter { playlist -> playlist.isSelected }.toList())
                }
                // filter() already built the lists passed above, so clearing the flags afterwards
                // does not change what was sent.
                subItems?.forEach { playlist -> playlist.isSelected = false }
                // Lets other EventBus subscribers know playlists were added before this screen
                // closes.
                EventBus.getDefault().post(AddPlaylistEvent())
                finish()
            }
        }
    }

    /**
     * Delivered on the main thread; the reload goes through the observer, which redoes the
     * filtering and the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaylistChange(event: MusicPlaylistChangedEvent) {
        (viewModel as PlaylistSelectViewModel).loadData()
    }

    /**
     * Draft shared by the item click, the image picker result and the dialog callback, so a name
     * and an icon chosen in separate steps end up together.
     */
    private var addNewPlaylist = AddNewPlaylist()
    override fun onItemClick(type: Int, view: View?, arg: Playlist?, position: Int?) {
        when (type) {
            0 -> {
                // Type 0 opens the create dialog with a default name: the create-playlist string
                // followed by the adapter's item count, e.g. 4 items gives that string plus "4".
                addNewPlaylist.name = StringResources.getString3(R.string.str_create_playlist) + playlistAdapter.itemCount
                MusicDialogs.shared.showCreatePlaylistDialog(this, addNewPlaylist, callback, true)
            }
        }
    }

    private var callback = object : ActionCallback {
        override fun onAction(vararg args: Any?) {
            // args[0] is the action code and args[1] the dialog's current draft.
            when (args[0]) {
                // Pick an icon for the new playlist
                0 -> {
                    // The picker result arrives later, so the draft stored just after launch is
                    // the one the result callback updates.
                    activityResultLauncher.launch(arrayOf("image/*"))
                    if (args[1] is AddNewPlaylist) {
                        addNewPlaylist = args[1] as AddNewPlaylist
                    }
                }

                // Create the playlist
                1 -> {
                    addNewPlaylist = args[1] as AddNewPlaylist
                    // An empty name creates nothing; a missing icon uri becomes an empty string
                    // and the timestamp is in seconds.
                    if (!TextUtils.isEmpty(addNewPlaylist.name)) {
                        val playlistEntity = Playlist(addNewPlaylist.name, addNewPlaylist.uri
                                ?: "", 0, System.currentTimeMillis() / 1000)
                        (viewModel as PlaylistSelectViewModel).savePlaylist(playlistEntity)
                    }
                    // Reset so the next dialog starts with a blank name and no icon.
                    addNewPlaylist.uri = null
                    addNewPlaylist.name = ""
                }
            }
        }
    }
}
