/*
 * Shows one group of Music rows, picked by the nonzero "type" intent extra, under a collapsing
 * header, with a mini player bar and a draggable play-queue bottom sheet. GroupDetailNormalModel
 * loads the rows into musicLiveData, and its observer feeds songlistAdapter. Row taps and the
 * top-right menu open BottomDialogs whose click listeners get a Ref.ObjectRef holding the dialog
 * and call back through ActionCallback objects into PlaylistHelper, analytics and other screens.
 * Player state arrives through AudioPlayerService.currentMusic in onStart and through EventBus
 * subscribers registered in onCreate; both reach updatePlayingInfo, which drives the spinning
 * artist photo, play button and heart. One OpenDocument launcher serves both the playlist cover
 * and the tag image pickers, switched by isEditingCover.
 */
package com.music.player.ui.activity

import app.billing.log.PlayerUtils
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.ui.service.AudioPlayerService
import com.music.player.view.MarqueeTextView
import com.music.player.data.PlayState
import app.util.ActivityNavigator
import utils.AppDispatchers
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.LogUtils
import app.util.StatusBarHelper
import app.media.StringResources
import app.media.ToastUtils
import app.imageloader.ImageLoader
import app.imageloader.RequestOptionsBuilder
import app.decoration.ColorDividerDecoration
import app.decoration.DragCallback
import app.base.BaseActivity
import app.base.FavoriteMenuActionHandler
import app.base.AlbumSongActionHandler
import app.base.GroupSongMenuListener
import app.base.NormalSongMenuListener
import app.base.PlayQueueSheetCallback
import app.base.SortOrderCallback
import app.adapter.MusicListAdapter
import app.adapter.OnItemClickListener
import app.adapter.PlayQueueAdapter
import com.music.player.mvvm.model.db.entity.Playlist
import app.prefs.AddNewPlaylist
import app.datastore.PlayConfig
import app.event.CurrentMusicDeleteEvent
import app.event.MusicAlbumUpdateEvent
import app.prefs.MusicInitializer
import app.event.MusicChangedEvent
import app.event.MusicFavoriteOrderChangeEvent
import app.event.PlayFinishEvent
import app.event.MusicLoadingStateEvent
import app.event.MusicPlaylistChangedEvent
import app.event.NextMusicChangedEvent
import app.event.MusicTagModifyEvent
import app.event.MusicFavoriteEvent
import app.event.MusicDeleteEvent
import uimodel.MusicEditState
import app.ads2.ActionCallback
import app.ads2.BottomDialog
import app.ads2.MusicDialogs
import app.ads2.DismissDialogListener
import app.ads2.MoreSelectClickListener
import app.ads2.MusicOrderClickListener
import app.ads2.DetailPlayNextClickListener
import app.ads2.DetailAddPlayListClickListener
import dialogs.DetailAddPlaylistClickListener
import dialogs.DetailCloseClickListener
import dialogs.MyFavoriteMoreSelectClickListener
import dialogs.MyFavoriteOrderClickListener
import dialogs.MyFavoritePlayAllClickListener
import dialogs.MyFavoritePlayNextClickListener
import dialogs.MyFavoriteAddPlayListClickListener
import dialogs.MyFavoriteAddPlaylistClickListener
import dialogs.MyFavoriteCloseClickListener
import app.ads2.MfPlayNextClickListener
import app.ads2.MfAddPlayListClickListener
import app.ads2.MfAddPlaylistClickListener
import dialogs.MfMakeAsRingClickListener
import dialogs.MfEditTagClickListener
import dialogs.MfDeleteClickListener
import dialogs.MfCloseClickListener
import app.ads2.GroupAlbumPlayNextClick
import app.ads2.GroupAlbumAddQueueClickListener
import app.ads2.GroupAlbumAddPlaylistClickListener
import app.ads2.GroupAlbumShareClickListener
import app.ads2.GroupAlbumMakeAsRingClickListener
import app.ads2.GroupAlbumEditTagClickListener
import app.ads2.GroupAlbumDeleteFromListClickListener
import app.ads2.ButtonDismissClickListener
import app.ads2.RecItemPlayNextListener
import app.ads2.RecItemAddPlayListListener
import app.ads2.RecItemAddPlaylistListener
import app.ads2.RecItemShareListener
import app.ads2.RecItemEditTagListener
import app.ads2.PlaylistMoreSelectClick
import app.ads2.PlaylistOrderListClick
import app.ads2.PlaylistEditClick
import app.ads2.PlaylistPlayNextClick
import app.ads2.PlaylistAddPlayListClick
import app.ads2.PldAddPlaylistClickListener
import app.ads2.PldAddMoreMusicClickListener
import app.ads2.DialogCancelClickListener
import viewmodel.BaseViewModel
import app.viewmodel.GroupDetailNormalModel
import app.viewmodel.MyFavoriteViewModel
import app.viewmodel.OrderByPlayRecordPlayCount
import app.viewmodel.PlayQueueViewModel
import viewmodel.PlaylistHelper
import app.viewmodel.ReloadPlaylistSuspend
import app.viewmodel.UpdateMusicCoroutine
import app.viewmodel.UpdatePlaylistInfoCoroutine
import app.viewmodel.ViewModelHolder
import adviews.AdLauncher
import analytics.AnalyticsTracker
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own click listener for the header and mini player views and as the item listener of
 * songlistAdapter, so onClick and onItemClick receive every tap. BaseActivity supplies the view
 * model through createViewModel and getViewModel, and each use here casts it back to
 * GroupDetailNormalModel.
 */
class GroupDetailNormalActivity : BaseActivity<BaseViewModel>(), View.OnClickListener, OnItemClickListener<Any> {

    /**
     * Collapsible distance of the app bar in pixels: its measured height minus the dp_80 scroll
     * range. It is computed lazily in the first offset callback, because the height is only known
     * after layout, and it is recomputed on every callback while the result stays 0.
     */
    private var appBarHeight: Int = 0
    /**
     * Group kind read from the intent. 0 closes the screen at once. 1 and 2 use the album-style
     * menus, 3 the favorite menu and favorite reloads, 4 to 6 the shared top menu, and 7 the
     * editable playlist with empty view and cover editing.
     */
    private var type: Int = 0
    private var groupName: String? = null
    private var playlistId: Long = 0
    private var musicBgUrl: String? = null
    private lateinit var songlistAdapter: MusicListAdapter
    /**
     * Scratch state for the create/edit playlist dialog. It keeps the name and icon the user is
     * entering while the image picker is open and is reset after a commit.
     */
    private var addNewPlaylist: AddNewPlaylist = AddNewPlaylist()
    private lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Playlist entity handed over by loadMusic for type 7; null for other types or until loading
     * finishes, and the edit-playlist menu entry does nothing while it is null.
     */
    private var playlistInfo: Playlist? = null
    /**
     * Main-looper handler used only to delay the playlist reload after a
     * MusicPlaylistChangedEvent.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * True while the dark status bar style is applied for the collapsed header, so each style
     * switch runs once per threshold crossing instead of on every scroll frame.
     */
    private var isStatusBarTinted: Boolean = false
    /**
     * Routes the shared picker result: false sends the chosen URI to the playlist dialog, true
     * sends it to the music detail (tag) dialog.
     */
    private var isEditingCover: Boolean = false
    /**
     * Tag edit state that the music detail dialog is reopened with after an image is picked.
     */
    private var musicTagInfo: MusicEditState = MusicEditState(null)
    private var currentMusic: Music? = null
    /**
     * Id of the song the rotation animator was built for; 0 until a playing song is first seen. A
     * change of id rebuilds the animation so it restarts from 0 degrees.
     */
    private var currentMusicId: Long = 0
    /**
     * Endless rotation of the artist photo. It is paused in onStop and when playback is not
     * PLAYING, resumed for the same song, and cancelled in onDestroy.
     */
    private var rotateAnimator: ObjectAnimator? = null
    /**
     * Behaviour of the play-queue sheet. It stays null until the post block in onCreate runs after
     * the first layout, which is why every use goes through a safe call.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    /**
     * Both flags gate clearPlayQueue: nothing happens unless the queue is visible, and the queue
     * is only written back to PlayQueueViewModel when it is also dirty.
     */
    private var isQueueVisible: Boolean = false
    private var isQueueDirty: Boolean = false
    /**
     * Remembered state of the "only one week" option for type 4. It starts true and is passed back
     * into the menu so the checkbox shows the last choice.
     */
    private var isOnlyOneWeekChecked: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.activity_group_detail_normal
    }

    /**
     * Reads the type first and bails out for 0. Because finish() is called inside onCreate, the
     * platform goes straight to onDestroy without onStart. Otherwise it wires the header
     * animation, the list, the loading callbacks, the click targets, the picker and, after layout,
     * the queue sheet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra also yields 0 and closes the screen before EventBus registration and
        // before any view is set up.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            finish()
            return
        }
        EventBusUtils.register(this)
        // Pixel values read once and captured by the offset listener below. The white drawable is
        // kept as one instance so the listener can compare the list background against it by
        // reference.
        val scrollRange = resources.getDimension(R.dimen.dp_80)
        val playAllHeight = resources.getDimension(R.dimen.dp_52)
        val whiteBg = resources.getDrawable(R.drawable.shape_top_big_round_white, null)
        // Fades the header while the app bar collapses and swaps the list background at 20 %
        findViewById<AppBarLayout>(R.id.app_bar).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (appBarHeight == 0) {
                    // Example: a measured height of 400 px and a dp_80 of 240 px give 160 px of
                    // travel. This value is the divisor in the progress formula below.
                    appBarHeight = (appBarLayout.measuredHeight - scrollRange).toInt()
                }
                // verticalOffset runs from 0 (expanded) down to negative values as the bar
                // collapses, so progress goes from 1 to 0. With 160 px of travel, an offset of -80
                // gives -80/160 + 1 = 0.5. Offsets past -160 would go negative, hence the clamp to
                // 0.
                var progress = (verticalOffset.toFloat() / appBarHeight + 1.0f)
                if (progress < 0) {
                    progress = 0f
                }

                findViewById<TextView>(R.id.name).alpha = progress
                findViewById<LinearLayout>(R.id.play_all).alpha = progress
                findViewById<ImageView>(R.id.play_all_icon).imageAlpha = (progress * 255).toInt()
                findViewById<TextView>(R.id.play_all_count).alpha = progress

                // The top bar fades in as the header fades out: OR-ing white 0xFFFFFF with the
                // alpha shifted into the top byte builds an ARGB colour. Progress 0.5 gives alpha
                // 127, a half-transparent white; progress 0 gives opaque white.
                val bgAlpha = ((1 - progress) * 255).toInt()
                findViewById<LinearLayout>(R.id.top_bar).setBackgroundColor(0xffffff or (bgAlpha shl 24))
                val titleAlpha = (1 - progress)
                findViewById<TextView>(R.id.top_title).alpha = titleAlpha

                val musicListLayoutParams =
                    findViewById<RecyclerView>(R.id.music_list).layoutParams as CoordinatorLayout.LayoutParams
                // Pulls the list up under the play-all row by up to dp_52 while expanded and
                // brings the margin to 0 when fully collapsed, e.g. progress 0.5 gives minus half
                // of dp_52.
                musicListLayoutParams.topMargin = (-playAllHeight * progress).toInt()
                findViewById<RecyclerView>(R.id.music_list).layoutParams = musicListLayoutParams

                // The background check is by identity with the whiteBg instance. Once it is
                // replaced by a colour it no longer matches, so each branch fires once per
                // crossing of the 0.2 threshold instead of on every scroll frame.
                if (progress <= 0.2f && findViewById<RecyclerView>(R.id.music_list).background == whiteBg) {
                    findViewById<RecyclerView>(R.id.music_list).setBackgroundColor(Color.parseColor("#f9f9f9"))
                    findViewById<ImageView>(R.id.top_back).isSelected = true
                    findViewById<ImageView>(R.id.top_more).isSelected = true
                    if (!isStatusBarTinted) {
                        StatusBarHelper.setDarkStatusBar(this@GroupDetailNormalActivity)
                        isStatusBarTinted = true
                    }
                } else if (progress > 0.2f && findViewById<RecyclerView>(R.id.music_list).background != whiteBg) {
                    findViewById<RecyclerView>(R.id.music_list).background = whiteBg
                    findViewById<ImageView>(R.id.top_back).isSelected = false
                    findViewById<ImageView>(R.id.top_more).isSelected = false
                    // Undoes the dark status bar only if it was applied. The setter is chosen by
                    // StatusBarHelper.statusBarType 1, 2 or 3 with false; any other value changes
                    // nothing but still clears the flag.
                    if (isStatusBarTinted) {
                        val statusBarHelper = StatusBarHelper
                        val statusBarType = StatusBarHelper.statusBarType
                        if (statusBarType == 1) {
                            statusBarHelper.setMiuiDarkStatusBar(this@GroupDetailNormalActivity.window, false)
                        } else if (statusBarType == 2) {
                            statusBarHelper.setMeizuDarkStatusBar(this@GroupDetailNormalActivity.window, false)
                        } else if (statusBarType == 3) {
                            statusBarHelper.setLightStatusBarM(this@GroupDetailNormalActivity.window, false)
                        }
                        isStatusBarTinted = false
                    }
                }
            })

        // PLAYLIST_ID defaults to 0 when absent; it is passed to loadMusic and the play queue info
        // for every type, not just 7.
        groupName = intent.getStringExtra("GROUP_NAME")
        playlistId = intent.getLongExtra("PLAYLIST_ID", 0)
        musicBgUrl = intent.getStringExtra("MUSIC_BG")
        findViewById<TextView>(R.id.name).text = groupName
        // Fallback artwork: type 1 and type 2 each get their own drawable and every other type a
        // generic one. It is used as the loading placeholder and, when no URL or icon exists,
        // loaded directly by the loadMusic callback.
        val defaultArtRes = when (type) {
            1 -> R.drawable.bg_list_album_unkonw
            2 -> R.drawable.bg_list_singer_unknow
            else -> R.drawable.bg_list_unknow
        }

        // The placeholder only takes effect when a MUSIC_BG URL is present; without one the image
        // is set later by the loadMusic callback instead.
        val options = RequestOptionsBuilder(null, null)
        options.setLoadingPlaceholder(defaultArtRes)
        if (!musicBgUrl.isNullOrEmpty()) {
            ImageLoader.loadUrlWithOptions(findViewById(R.id.image), musicBgUrl, options)
        }
        findViewById<TextView>(R.id.top_title).text = groupName

        findViewById<RecyclerView>(R.id.music_list).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter is given the type, and onItemClick later uses the same type to pick which
        // per-song menu to show.
        songlistAdapter = MusicListAdapter(type)
        findViewById<RecyclerView>(R.id.music_list).adapter = songlistAdapter
        findViewById<RecyclerView>(R.id.music_list).addItemDecoration(
            ColorDividerDecoration(
                DimensionUtils.getDimenPx(R.dimen.dp_49),
                0,
                DimensionUtils.getDimenPx(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )

        (getViewModel() as GroupDetailNormalModel).musicLiveData.observe(this) { songlist ->
            if (type == 7) {
                // Only type 7 switches between the empty view and the list. It also hides the
                // top-right menu when the playlist has no songs, so playlist actions cannot run on
                // nothing. Other types just show an empty list.
                if (songlist.isEmpty()) {
                    findViewById<LinearLayout>(R.id.empty_list).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.top_more).visibility = View.INVISIBLE
                    findViewById<RecyclerView>(R.id.music_list).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.empty_list).visibility = View.GONE
                    findViewById<RecyclerView>(R.id.music_list).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.top_more).visibility = View.VISIBLE
                }
            }
            // Every emission replaces the adapter items and refreshes the play-all counter with
            // the new size, e.g. 12 songs format str_play_all_count with 12.
            songlistAdapter.setItems(songlist)
            findViewById<TextView>(R.id.play_all_count).text =
                StringResources.getString3(R.string.str_play_all_count, songlist.size)
        }
        // Set after the observer is attached but before loading starts. Row taps reach onItemClick
        // only once this assignment is done.
        songlistAdapter.listener = this
        (getViewModel() as GroupDetailNormalModel).loadMusic(type, groupName, playlistId) { entity: Playlist? ->
            if (type == 1 || type == 2) {
                // The callback runs when loading ends. Types 1 and 2 fall back to the default
                // artwork only when no MUSIC_BG URL was given, since the URL was already loading
                // otherwise.
                if (musicBgUrl.isNullOrEmpty()) {
                    ImageLoader.loadResId(findViewById(R.id.image), defaultArtRes)
                }
            } else if (type == 7 && entity != null) {
                // For type 7 the loaded Playlist is kept for later editing, and its iconUri takes
                // priority over the default artwork. A null entity leaves playlistInfo and the
                // image as they were.
                playlistInfo = entity
                if (!playlistInfo?.iconUri.isNullOrEmpty()) {
                    ImageLoader.loadUrl(findViewById(R.id.image), playlistInfo?.iconUri)
                } else {
                    ImageLoader.loadResId(findViewById(R.id.image), defaultArtRes)
                }
            }
        }

        // All of these targets go through onClick, which dispatches on the view id; top_more and
        // play_all behave differently per type.
        findViewById<LinearLayout>(R.id.play_all).setOnClickListener(this)
        findViewById<ImageView>(R.id.top_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.top_more).setOnClickListener(this)
        findViewById<TextView>(R.id.addMoreSongs).setOnClickListener(this)
        findViewById<ImageView>(R.id.artist_photo).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.song_info).setOnClickListener(this)
        findViewById<ImageView>(R.id.next_song).setOnClickListener(this)
        findViewById<ImageView>(R.id.play_pause).setOnClickListener(this)
        findViewById<ImageView>(R.id.is_favorite).setOnClickListener(this)
        findViewById<View>(R.id.queue_up).setOnClickListener(this)
        findViewById<MarqueeTextView>(R.id.song_name).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.drag_bar).setOnClickListener(this)

        // One launcher for both picker uses. The result lambda reopens the dialog that started the
        // pick, because that dialog was closed while the system document picker was shown. A null
        // uri, as on a cancelled pick, keeps the earlier value but still reopens the dialog.
        activityResultLauncher = registerForActivityResult(
            ActivityResultContracts.OpenDocument()
        ) { uri ->
            if (!isEditingCover) {
                // Only playlists reopen the create/edit dialog; for other types a picker result
                // with isEditingCover false is dropped.
                if (type == 7) {
                    if (uri != null) {
                        addNewPlaylist.iconUri = uri.toString()
                    }
                    MusicDialogs.showCreatePlaylistDialog(this@GroupDetailNormalActivity, addNewPlaylist, editPlaylistListener)
                }
            } else {
                // Tag image path: the URI string is stored as tag text in musicTagInfo, and the
                // music detail dialog comes back with tagImageListener.
                if (uri != null) {
                    musicTagInfo.setTagText(uri.toString())
                }
                MusicDialogs.showMusicDetailDialog(this@GroupDetailNormalActivity, musicTagInfo, tagImageListener)
            }
        }

        // Posted so it runs after the first layout pass: bottom_sheet.top is then measured and can
        // be handed to the sheet callback as its starting position. The sheet is hidden at the end
        // and first shown by updatePlayingInfo.
        findViewById<RelativeLayout>(R.id.bottom_sheet).post {
            findViewById<RecyclerView>(R.id.play_queue).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            val adapter = PlayQueueAdapter()
            findViewById<RecyclerView>(R.id.play_queue).adapter = adapter
            val callback = DragCallback(adapter, false, 2)
            ItemTouchHelper(callback).attachToRecyclerView(findViewById(R.id.play_queue))
            findViewById<RecyclerView>(R.id.play_queue).addItemDecoration(
                ColorDividerDecoration(
                    DimensionUtils.getDimenPx(R.dimen.dp_24),
                    0,
                    DimensionUtils.getDimenPx(R.dimen.dp_1),
                    Color.parseColor("#E7E7E7")
                )
            )
            val arrowRes = resources.getDimension(R.dimen.dp_11)
            // An IntRef so the value is passed as a mutable box to PlayQueueSheetCallback rather
            // than as a copied int.
            val peekHeights = Ref.IntRef()
            peekHeights.element = findViewById<RelativeLayout>(R.id.bottom_sheet).top
            bottomSheetBehavior = BottomSheetBehavior.from(findViewById<RelativeLayout>(R.id.bottom_sheet))
            bottomSheetBehavior?.addBottomSheetCallback(PlayQueueSheetCallback(this@GroupDetailNormalActivity, arrowRes, peekHeights))
            // Hidden until a current song exists; onStart or a NextMusicChangedEvent makes it
            // visible through setBottomSheetVisible(true).
            findViewById<RelativeLayout>(R.id.bottom_sheet).visibility = View.GONE
        }
    }

    /**
     * BaseActivity calls this to obtain its model. The instance is scoped to this activity, and
     * every getViewModel call here casts it to GroupDetailNormalModel.
     */
    override fun createViewModel(): BaseViewModel {
        return ViewModelProvider(this).get(GroupDetailNormalModel::class.java)
    }

    /**
     * Refreshes the mini player from the service's current song each time the screen becomes
     * visible, since play changes while stopped may have been missed. Favorites are reloaded
     * because they may have changed elsewhere.
     */
    override fun onStart() {
        super.onStart()
        updatePlayingInfo(AudioPlayerService.currentMusic)
        if (type == 3) {
            (getViewModel() as GroupDetailNormalModel).reloadFavorite()
        }
    }

    /**
     * Pausing keeps the rotation angle so updatePlayingInfo can resume it for the same song, and
     * collapsing means the sheet does not reopen expanded.
     */
    override fun onStop() {
        super.onStop()
        if (rotateAnimator != null) {
            rotateAnimator?.pause()
        }
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Stops the animator, dismisses any dialog still on screen and clears the shared
     * MusicDialogs.currentDialog reference, then unregisters from EventBus after the base class
     * has run its own teardown.
     */
    override fun onDestroy() {
        if (rotateAnimator != null) {
            rotateAnimator?.cancel()
        }
        // isDestroyed is still false before super.onDestroy, so this reduces to "not finishing":
        // the dismiss only runs when the activity is destroyed without finish(), e.g. on a
        // configuration change. A failed dismiss is only logged.
        if (!isDestroyed && !isFinishing) {
            val shownDialog = MusicDialogs.currentDialog
            if (shownDialog != null && shownDialog.isShowing) {
                try {
                    MusicDialogs.currentDialog?.dismiss()
                } catch (e: Exception) {
                    LogUtils.error(e.message)
                }
            }
        }
        // Cleared in every case so the static holder does not keep a dialog of this destroyed
        // activity.
        MusicDialogs.currentDialog = null
        super.onDestroy()
        EventBusUtils.unregister(this)
    }

    /**
     * Dispatches on the tapped view id; a null view matches no branch and does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.top_back -> onBackPressed()
            // Asks the player service for the opposite of the button's current state; the button
            // is selected while playing. The button itself is not changed here; it follows the
            // service through onMusicChangedEvent and updatePlayingInfo.
            R.id.play_pause -> PlayerUtils.startPlayerService(this, "com.music.player.action.TO_PLAY_STATE") { it.putExtra("NORMAL_VALUE", !findViewById<ImageView>(R.id.play_pause).isSelected) }
            R.id.next_song -> PlayerUtils.startPlayerService(this, "com.music.player.action.TO_NEXT", null)
            R.id.is_favorite -> {
                // Same pattern for the heart: requests the inverse of its selected state, and
                // onMusicFavoriteEvent later sets the real state.
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_FAVORITE") { it.putExtra("NORMAL_VALUE2", !findViewById<ImageView>(R.id.is_favorite).isSelected) }
            }
            // Tapping the queue icon or the song name opens the queue sheet; the drag bar closes
            // it. Nothing happens before bottomSheetBehavior exists.
            R.id.queue_up, R.id.song_name -> {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            R.id.drag_bar -> {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            R.id.artist_photo, R.id.song_info -> {
                ActivityNavigator.launchActivity(this, PlayingActivity::class.java, false)
            }
            // Plays every song in the list, not a selection. Analytics are logged for types 1 to 3
            // only.
            R.id.play_all -> {
                if (type == 3) {
                    AnalyticsTracker.get(this).trackEvent("我的最爱全部播放", "我的最爱全部播放")
                } else if (type == 1) {
                    AnalyticsTracker.get(this).trackEvent("专辑详情页播放全部", "专辑详情页播放全部")
                } else if (type == 2) {
                    AnalyticsTracker.get(this).trackEvent("艺人详情页播放全部", "艺人详情页播放全部")
                }
                val selectedIds = getSelectedMusicIds()
                // Only a playlist refuses to play when empty and shows the str_nosong_add toast.
                // Other types go on to playAll with an empty id list.
                if (type == 7 && selectedIds.isEmpty()) {
                    ToastUtils.showToast(true, R.string.str_nosong_add, Toast.LENGTH_LONG)
                    return
                }
                // Records where the queue came from before playing. For playlists the id is set
                // again directly on playQueueInfo.
                PlayConfig.updatePlayQueueInfo(type, playlistId, groupName)
                if (type == 7) {
                    PlayConfig.playQueueInfo.playlistId = playlistId
                }
                // PlaylistHelper lives in the shared ViewModelHolder and is created on first use,
                // so every screen that goes through the holder shares one instance.
                if (ViewModelHolder.playlistHelper == null) {
                    ViewModelHolder.playlistHelper = PlaylistHelper()
                }
                ViewModelHolder.playlistHelper!!.playAll(this, selectedIds)
            }
            // Each type gets its own top menu. Types 1 to 3 and 7 build a BottomDialog here with
            // per-row listeners, and types 4 to 6 use the prebuilt menu in MusicDialogs.
            R.id.top_more -> {
                when (type) {
                    1 -> {
                        AnalyticsTracker.get(this).trackEvent("专辑详情页页点击右上角更多", "专辑详情页页点击右上角更多")
                        showAlbumMoreDialog(true)
                    }
                    2 -> {
                        AnalyticsTracker.get(this).trackEvent("艺人详情页点击右上角更多", "艺人详情页点击右上角更多")
                        showAlbumMoreDialog(false)
                    }
                    3 -> {
                        val favoriteHandler = FavoriteMenuActionHandler(this)
                        if (!isDestroyed && !isFinishing) {
                            // The dialog goes in an ObjectRef so each row listener, built before
                            // the dialog is shown, can reach and dismiss the same instance. No
                            // dialog is built once the activity is finishing or destroyed.
                            val dialogHolder = Ref.ObjectRef<Dialog>()
                            dialogHolder.element = BottomDialog(this, R.layout.dialog_my_favorite_top_more, R.style.BottomDialog)
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.more_select).setOnClickListener(MyFavoriteMoreSelectClickListener(favoriteHandler, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.music_order).setOnClickListener(MyFavoriteOrderClickListener(favoriteHandler, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.play_all).setOnClickListener(MyFavoritePlayAllClickListener(favoriteHandler, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.play_next).setOnClickListener(MyFavoritePlayNextClickListener(favoriteHandler, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.add_play_list).setOnClickListener(MyFavoriteAddPlayListClickListener(favoriteHandler, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.add_playlist).setOnClickListener(MyFavoriteAddPlaylistClickListener(favoriteHandler, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.close).setOnClickListener(MyFavoriteCloseClickListener(dialogHolder))
                            (dialogHolder.element as BottomDialog).setCanceledOnTouchOutside(true)
                            (dialogHolder.element as BottomDialog).setCancelable(true)
                            (dialogHolder.element as BottomDialog).show()
                        }
                    }
                    // Type 4 shows the "only one week" option with the last remembered state;
                    // types 5 and 6 always pass true.
                    4 -> MusicDialogs.showPlayNormalTopMenu(this, type, multiSelectListener, isOnlyOneWeekChecked)
                    5, 6 -> MusicDialogs.showPlayNormalTopMenu(this, type, multiSelectListener, true)
                    7 -> {
                        AnalyticsTracker.get(this).trackEvent("自定义歌单点击右上角更多", "自定义歌单点击右上角更多")
                        // Receives the tapped row id of the playlist menu as data[0]; ids not
                        // listed are ignored. Built on every menu open, so it reads the current
                        // type, playlistId and playlistInfo.
                        val playlistMenuListener = object : ActionCallback {
                            override fun onAction(vararg data: Any?) {
                                when (data[0] as Int) {
                                    // Opens the edit screen with the type, playlist id and the ids
                                    // of every song in the list in display order.
                                    R.id.pld_more_select -> {
                                        val selectedIds = getSelectedMusicIds()
                                        AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("自定义歌单点击选择", "自定义歌单点击选择")
                                        ActivityNavigator.launchActivity(
                                            this@GroupDetailNormalActivity,
                                            PlaylistMusicEditActivity::class.java, false,
                                            "PLAYLIST_TYPE", type, "PLAYLIST_ID", playlistId, "MUSIC_ID", selectedIds.toLongArray()
                                        )
                                    }
                                    // Sort dialog for the playlist; SortOrderCallback gets the
                                    // same orderInfo object that the dialog shows.
                                    R.id.pld_order_list -> {
                                        AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("自定义歌单点击排序", "自定义歌单点击排序")
                                        val orderInfo = (getViewModel() as GroupDetailNormalModel).orderInfo
                                        MusicDialogs.showMusicOrderDialog(this@GroupDetailNormalActivity, orderInfo, SortOrderCallback(this@GroupDetailNormalActivity, orderInfo))
                                    }
                                    // Copies the current name and icon into the scratch state and
                                    // opens the dialog in edit mode (false). isEditingCover is
                                    // cleared so a picked image goes back to this dialog.
                                    R.id.pld_edit_playlist -> {
                                        if (playlistInfo != null) {
                                            isEditingCover = false
                                            addNewPlaylist.iconUri = playlistInfo!!.iconUri
                                            addNewPlaylist.name = playlistInfo!!.name
                                            MusicDialogs.showCreatePlaylistDialog(this@GroupDetailNormalActivity, addNewPlaylist, editPlaylistListener, false)
                                        }
                                    }
                                    // Play-next and add-to-queue both pass all list ids through
                                    // the shared PlaylistHelper, created on first use.
                                    R.id.pld_play_next -> {
                                        AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("自定义歌单下一首播放", "自定义歌单下一首播放")
                                        val selectedIds = getSelectedMusicIds()
                                        if (ViewModelHolder.playlistHelper == null) {
                                            ViewModelHolder.playlistHelper = PlaylistHelper()
                                        }
                                        ViewModelHolder.playlistHelper!!.playNext(this@GroupDetailNormalActivity, selectedIds)
                                    }
                                    R.id.pld_add_play_list -> {
                                        AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("自定义歌单添加到队列", "自定义歌单添加到队列")
                                        val selectedIds = getSelectedMusicIds()
                                        if (ViewModelHolder.playlistHelper == null) {
                                            ViewModelHolder.playlistHelper = PlaylistHelper()
                                        }
                                        ViewModelHolder.playlistHelper!!.addToQueue(this@GroupDetailNormalActivity, selectedIds)
                                    }
                                    R.id.pld_add_playlist -> {
                                        AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("自定义歌单添加到歌单", "自定义歌单添加到歌单")
                                        val selectedIds = getSelectedMusicIds()
                                        ActivityNavigator.launchActivity(this@GroupDetailNormalActivity, PlaylistSelectActivity::class.java, false, "MUSIC_ID", selectedIds.toLongArray())
                                    }
                                    // Opens the song picker for this playlist; the list updates
                                    // later through MusicPlaylistChangedEvent and
                                    // onPlaylistChange.
                                    R.id.pld_add_more_music -> {
                                        ActivityNavigator.launchActivity(this@GroupDetailNormalActivity, MusicSelectActivity::class.java, false, "PLAYLIST_ID", playlistId)
                                    }
                                }
                            }
                        }
                        // Same dialog pattern as the favorite menu: built only while the activity
                        // is alive, with each row listener holding the dialog reference and
                        // playlistMenuListener.
                        if (!isDestroyed && !isFinishing) {
                            val dialogHolder = Ref.ObjectRef<Dialog>()
                            dialogHolder.element = BottomDialog(this, R.layout.dialog_playlist_detail, R.style.BottomDialog)
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.pld_more_select).setOnClickListener(PlaylistMoreSelectClick(playlistMenuListener, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.pld_order_list).setOnClickListener(PlaylistOrderListClick(playlistMenuListener, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.pld_edit_playlist).setOnClickListener(PlaylistEditClick(playlistMenuListener, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.pld_play_next).setOnClickListener(PlaylistPlayNextClick(playlistMenuListener, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.pld_add_play_list).setOnClickListener(PlaylistAddPlayListClick(playlistMenuListener, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.pld_add_playlist).setOnClickListener(PldAddPlaylistClickListener(playlistMenuListener, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.pld_add_more_music).setOnClickListener(PldAddMoreMusicClickListener(playlistMenuListener, dialogHolder))
                            (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.pld_close).setOnClickListener(DialogCancelClickListener(dialogHolder))
                            (dialogHolder.element as BottomDialog).setCanceledOnTouchOutside(true)
                            (dialogHolder.element as BottomDialog).setCancelable(true)
                            (dialogHolder.element as BottomDialog).show()
                        }
                    }
                }
            }
            // Button shown in the empty playlist view; opens the same song picker as the menu
            // entry.
            R.id.addMoreSongs -> {
                ActivityNavigator.launchActivity(this, MusicSelectActivity::class.java, false, "PLAYLIST_ID", playlistId)
            }
        }
    }

    /**
     * Handles the MusicDialogs top menu for types 4 to 6, keyed by the row id in data[0]. Each
     * branch logs a type-specific event and then acts on all list ids; play_all also has a type 7
     * event.
     */
    private val multiSelectListener = object : ActionCallback {
        override fun onAction(vararg data: Any?) {
            when (data[0] as Int) {
                R.id.add_play_list -> {
                    when (type) {
                        4 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最常播放添加到队列", "最常播放添加到队列")
                        5 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近播放添加到队列", "最近播放添加到队列")
                        6 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近添加添加到队列", "最近添加添加到队列")
                    }
                    val selectedIds = getSelectedMusicIds()
                    if (ViewModelHolder.playlistHelper == null) {
                        ViewModelHolder.playlistHelper = PlaylistHelper()
                    }
                    ViewModelHolder.playlistHelper!!.addToQueue(this@GroupDetailNormalActivity, selectedIds)
                }
                R.id.add_playlist -> {
                    when (type) {
                        4 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最常播放添加到歌单", "最常播放添加到歌单")
                        5 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近播放添加到歌单", "最近播放添加到歌单")
                        6 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近添加添加到歌单", "最近添加添加到歌单")
                    }
                    val selectedIds = getSelectedMusicIds()
                    ActivityNavigator.launchActivity(this@GroupDetailNormalActivity, PlaylistSelectActivity::class.java, false, "MUSIC_ID", selectedIds.toLongArray())
                }
                R.id.more_select -> {
                    when (type) {
                        4 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最常播放点击选择", "最常播放点击选择")
                        5 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近播放点击选择", "最近播放点击选择")
                        6 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近添加点击选择", "最近添加点击选择")
                    }
                    val selectedIds = getSelectedMusicIds()
                    ActivityNavigator.launchActivity(
                        this@GroupDetailNormalActivity,
                        PlaylistMusicEditActivity::class.java, false,
                        "PLAYLIST_TYPE", type, "MUSIC_ID", selectedIds.toLongArray()
                    )
                }
                // data[1] carries the new checkbox state. Both paths mark the queue info as
                // ordered and re-query the model, which then pushes a new list through
                // musicLiveData: week counts when checked, overall play counts via
                // OrderByPlayRecordPlayCount on the background dispatcher when unchecked.
                R.id.only_one_week -> {
                    PlayConfig.playQueueInfo.isOrdered = true
                    isOnlyOneWeekChecked = data[1] as Boolean
                    if (isOnlyOneWeekChecked) {
                        AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最常播放勾选仅一周", "最常播放勾选仅一周")
                        (getViewModel() as GroupDetailNormalModel).selectPlayRecordWeekPlayCount()
                    } else {
                        AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最常播放取消勾选仅一周", "最常播放取消勾选仅一周")
                        val model = getViewModel() as GroupDetailNormalModel
                        model.viewModelScope.launch(AppDispatchers.background, block = OrderByPlayRecordPlayCount(model))
                    }
                }
                R.id.play_all -> {
                    when (type) {
                        4 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最常播放播放全部", "最常播放播放全部")
                        5 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近播放播放全部", "最近播放播放全部")
                        6 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近添加播放全部", "最近添加播放全部")
                        7 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("自定义歌单全部播放", "自定义歌单全部播放")
                    }
                    val selectedIds = getSelectedMusicIds()
                    if (ViewModelHolder.playlistHelper == null) {
                        ViewModelHolder.playlistHelper = PlaylistHelper()
                    }
                    ViewModelHolder.playlistHelper!!.playAll(this@GroupDetailNormalActivity, selectedIds)
                }
                R.id.play_next -> {
                    when (type) {
                        4 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最常播放下一首播放", "最常播放下一首播放")
                        5 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近播放下一首播放", "最近播放下一首播放")
                        6 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近添加下一首播放", "最近添加下一首播放")
                    }
                    val selectedIds = getSelectedMusicIds()
                    if (ViewModelHolder.playlistHelper == null) {
                        ViewModelHolder.playlistHelper = PlaylistHelper()
                    }
                    ViewModelHolder.playlistHelper!!.playNext(this@GroupDetailNormalActivity, selectedIds)
                }
            }
        }
    }

    /**
     * Callback of the music detail dialog: action 1 saves the edited MusicEditState for
     * currentMusic on the IO dispatcher, and action 2 opens the image picker, whose result reopens
     * that dialog when isEditingCover is true.
     */
    private val tagImageListener = object : ActionCallback {
        override fun onAction(vararg data: Any?) {
            when (data[0] as Int) {
                1 -> {
                    val model = getViewModel() as GroupDetailNormalModel
                    model.viewModelScope.launch(
                        Dispatchers.IO,
                        block = UpdateMusicCoroutine(model, currentMusic, data[1] as MusicEditState, this@GroupDetailNormalActivity)
                    )
                }
                2 -> activityResultLauncher.launch(arrayOf("image/*"), null)
            }
        }
    }

    /**
     * Callback of the create/edit playlist dialog: action 0 asks for a cover image, and action 1
     * commits the name and icon to the loaded playlist.
     */
    private val editPlaylistListener = object : ActionCallback {
        override fun onAction(vararg data: Any?) {
            when (data[0]) {
                // The picker result arrives asynchronously, so saving the dialog's current
                // AddNewPlaylist after launch still happens before the result lambda reopens the
                // dialog with it. Without this the typed name would be lost.
                0 -> {
                    activityResultLauncher.launch(arrayOf("image/*"), null)
                    if (data[1] is AddNewPlaylist) {
                        addNewPlaylist = data[1] as AddNewPlaylist
                    }
                }
                // Commit path. With no loaded playlistInfo nothing is saved, but the scratch state
                // is still reset.
                1 -> {
                    addNewPlaylist = data[1] as AddNewPlaylist
                    val entity = addNewPlaylist
                    if (playlistInfo != null) {
                        // A null icon is stored as an empty string, and the header image is only
                        // reloaded when the icon is non-empty, so clearing the icon leaves the old
                        // image on screen until the next load.
                        playlistInfo!!.iconUri = entity.iconUri ?: ""
                        playlistInfo!!.name = addNewPlaylist.name
                        findViewById<TextView>(R.id.name).text = playlistInfo!!.name
                        if (!playlistInfo!!.iconUri.isNullOrEmpty()) {
                            ImageLoader.loadUrl(findViewById(R.id.image), playlistInfo!!.iconUri)
                        }
                        findViewById<TextView>(R.id.top_title).text = playlistInfo!!.name
                        val model = getViewModel() as GroupDetailNormalModel
                        // Persists the edited playlist on the view model scope after the on-screen
                        // name, title and image are already updated.
                        model.viewModelScope.launch(block = UpdatePlaylistInfoCoroutine(playlistInfo!!))
                    }
                    // Resets the scratch state so the next create or edit starts with no name and
                    // no icon.
                    addNewPlaylist.iconUri = null
                    addNewPlaylist.name = ""
                }
            }
        }
    }

    /**
     * Top menu for types 1 (true) and 2 (false). The flag goes into AlbumDetailMenuListener, and
     * each dialog row forwards to it with the dialog reference so it can dismiss.
     */
    private fun showAlbumMoreDialog(isAlbum: Boolean) {
        val detailListener = AlbumDetailMenuListener(this, isAlbum)
        // The listener is created before this check, but no dialog is built once the activity is
        // finishing or destroyed.
        if (isDestroyed || isFinishing) {
            return
        }
        val dialogHolder = Ref.ObjectRef<Dialog>()
        dialogHolder.element = BottomDialog(this, R.layout.dialog_detail_album_top_more, R.style.BottomDialog)
        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.detail_al_more_select).setOnClickListener(MoreSelectClickListener(detailListener, dialogHolder))
        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.detail_al_music_order).setOnClickListener(MusicOrderClickListener(detailListener, dialogHolder))
        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.detail_al_play_next).setOnClickListener(DetailPlayNextClickListener(detailListener, dialogHolder))
        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.detail_al_add_play_list).setOnClickListener(DetailAddPlayListClickListener(detailListener, dialogHolder))
        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.detail_al_add_playlist).setOnClickListener(DetailAddPlaylistClickListener(detailListener, dialogHolder))
        (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.detail_al_close).setOnClickListener(DetailCloseClickListener(dialogHolder))
        (dialogHolder.element as BottomDialog).setCanceledOnTouchOutside(true)
        (dialogHolder.element as BottomDialog).setCancelable(true)
        (dialogHolder.element as BottomDialog).show()
    }

    /**
     * The type parameter shadows the field: it selects the tap kind (0 or 1), while this.type is
     * the group kind. A null item, or a tap kind other than 0 or 1, does nothing.
     */
    override fun onItemClick(position: Int, view: View?, item: Any?, type: Int?) {
        val songItem = item as Music?
        if (songItem != null) {
            // Tap kind 0 starts playback: it logs per group type, records the queue source, and
            // opens PlayingActivity with the tapped id and the ids of the whole list in display
            // order.
            if (type != null && type == 0) {
                when (this.type) {
                    1 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("专辑歌曲手动点击播放", "专辑歌曲手动点击播放")
                    2 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("艺人歌曲手动点击播放", "艺人歌曲手动点击播放")
                    3 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("我的最爱歌曲手动点击播放", "我的最爱歌曲手动点击播放")
                    4 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最常播放歌曲手动点击播放", "最常播放歌曲手动点击播放")
                    5 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近播放歌曲手动点击播放", "最近播放歌曲手动点击播放")
                    6 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("最近添加歌曲手动点击播放", "最近添加歌曲手动点击播放")
                    7 -> AnalyticsTracker.get(this@GroupDetailNormalActivity).trackEvent("自定义歌单手动点击播放", "自定义歌单手动点击播放")
                }
                PlayConfig.updatePlayQueueInfo(this.type, playlistId, groupName)
                // Example: a list of ids [5, 9, 2] with the middle row tapped sends MUSIC_ID 9 and
                // NORMAL_VALUE [5, 9, 2].
                val musicIds = songlistAdapter.items.map { it.id }
                ActivityNavigator.launchActivity(this, PlayingActivity::class.java, false, "MUSIC_ID", songItem.id, "NORMAL_VALUE", musicIds.toLongArray())
            } else if (type != null && type == 1) {
                when (this.type) {
                    1, 2 -> {
                        val listener = AlbumSongActionHandler(this, songItem)
                        if (isDestroyed || isFinishing) {
                            return
                        }
                        val dialogHolder = Ref.ObjectRef<Dialog>()
                        dialogHolder.element = BottomDialog(this, R.layout.dialog_detail_app_more, R.style.BottomDialog)
                        // Tag editing is offered only when sourceType is 0: the label is disabled
                        // otherwise and the row gets no click listener, so tapping it does
                        // nothing.
                        val enabled = songItem.sourceType == 0
                        (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.group_album_edit_tag_text).isEnabled = enabled
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_plh).setOnClickListener(GroupAlbumPlayNextClick(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_plA).setOnClickListener(GroupAlbumAddQueueClickListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_addplh).setOnClickListener(GroupAlbumAddPlaylistClickListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_share).setOnClickListener(GroupAlbumShareClickListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_ringtone).setOnClickListener(GroupAlbumMakeAsRingClickListener(listener, dialogHolder))
                        if (enabled) {
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_ei).setOnClickListener(GroupAlbumEditTagClickListener(listener, dialogHolder))
                        }
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_d).setOnClickListener(GroupAlbumDeleteFromListClickListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.tv_del_p).setOnClickListener(ButtonDismissClickListener(dialogHolder))
                        (dialogHolder.element as BottomDialog).setCanceledOnTouchOutside(true)
                        (dialogHolder.element as BottomDialog).setCancelable(true)
                        (dialogHolder.element as BottomDialog).show()
                    }
                    3, 7 -> {
                        // One listener class serves favorites and playlists; the boolean tells it
                        // whether the group is favorites (type 3).
                        val listener = GroupSongMenuListener(this, songItem, this.type == 3)
                        if (isDestroyed || isFinishing) {
                            return
                        }
                        val dialogHolder = Ref.ObjectRef<Dialog>()
                        dialogHolder.element = BottomDialog(this, R.layout.dialog_my_favorite_more, R.style.BottomDialog)
                        val enabled = songItem.sourceType == 0
                        (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.mf_edit_tag_text).isEnabled = enabled
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_plmy).setOnClickListener(MfPlayNextClickListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_myplA).setOnClickListener(MfAddPlayListClickListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_addplmy).setOnClickListener(MfAddPlaylistClickListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_myringtone).setOnClickListener(MfMakeAsRingClickListener(listener, dialogHolder))
                        if (enabled) {
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_mye).setOnClickListener(MfEditTagClickListener(listener, dialogHolder))
                        }
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_myd).setOnClickListener(MfDeleteClickListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.tv_del_my_p).setOnClickListener(MfCloseClickListener(dialogHolder))
                        (dialogHolder.element as BottomDialog).setCanceledOnTouchOutside(true)
                        (dialogHolder.element as BottomDialog).setCancelable(true)
                        (dialogHolder.element as BottomDialog).show()
                    }
                    // Types 4 to 6 use NormalSongMenuListener with the same sourceType rule for
                    // tag editing; this layout wires no delete row.
                    4, 5, 6 -> {
                        val listener = NormalSongMenuListener(this, songItem)
                        if (isDestroyed || isFinishing) {
                            return
                        }
                        val dialogHolder = Ref.ObjectRef<Dialog>()
                        dialogHolder.element = BottomDialog(this, R.layout.dialog_play_normal_more, R.style.BottomDialog)
                        val enabled = songItem.sourceType == 0
                        (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.rec_edit_tag_text).isEnabled = enabled
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_pl).setOnClickListener(RecItemPlayNextListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_rec_plA).setOnClickListener(RecItemAddPlayListListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_addpl).setOnClickListener(RecItemAddPlaylistListener(listener, dialogHolder))
                        (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_setring).setOnClickListener(RecItemShareListener(listener, dialogHolder))
                        if (enabled) {
                            (dialogHolder.element as BottomDialog).findViewById<LinearLayout>(R.id.ll_nex_rec_ei).setOnClickListener(RecItemEditTagListener(listener, dialogHolder))
                        }
                        (dialogHolder.element as BottomDialog).findViewById<TextView>(R.id.tv_del_nex_p).setOnClickListener(DismissDialogListener(dialogHolder))
                        (dialogHolder.element as BottomDialog).setCanceledOnTouchOutside(true)
                        (dialogHolder.element as BottomDialog).setCancelable(true)
                        (dialogHolder.element as BottomDialog).show()
                    }
                }
            }
        }
    }

    /**
     * Runs only while the queue sheet is marked visible. If the queue was changed (dirty) and
     * still has items, the adapter's order is handed to the shared PlayQueueViewModel, created on
     * first use. The rows are then dropped and both flags reset.
     */
    private fun clearPlayQueue() {
        if (!isQueueVisible) {
            return
        }
        val queueView = findViewById<RecyclerView>(R.id.play_queue)
        val adapter = queueView.adapter as PlayQueueAdapter
        if (isQueueDirty && adapter.items.isNotEmpty()) {
            if (ViewModelHolder.playQueueModel == null) {
                ViewModelHolder.playQueueModel = PlayQueueViewModel()
            }
            ViewModelHolder.playQueueModel!!.playQueueLyrics(adapter.items)
        }
        findViewById<RecyclerView>(R.id.play_queue).removeAllViews()
        isQueueDirty = false
        isQueueVisible = false
    }

    /**
     * Despite the name, returns the id of every item in songlistAdapter in display order, or an
     * empty list when the adapter is empty; all menu actions therefore apply to the whole group.
     */
    private fun getSelectedMusicIds(): List<Long> {
        val ids = mutableListOf<Long>()
        for (item in songlistAdapter.items) {
            ids.add(item.id)
        }
        return ids
    }

    /**
     * Showing the sheet adds a dp_45 bottom margin so the last rows are not covered by the mini
     * player. Hiding also collapses the sheet so it does not come back expanded.
     */
    private fun setBottomSheetVisible(visible: Boolean) {
        val params = findViewById<RecyclerView>(R.id.music_list).layoutParams as ViewGroup.MarginLayoutParams
        if (visible) {
            findViewById<RelativeLayout>(R.id.bottom_sheet).visibility = View.VISIBLE
            params.bottomMargin = DimensionUtils.getDimenPx(R.dimen.dp_45)
        } else {
            findViewById<RelativeLayout>(R.id.bottom_sheet).visibility = View.GONE
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            params.bottomMargin = 0
        }
        findViewById<RecyclerView>(R.id.music_list).layoutParams = params
    }

    /**
     * Central refresh of the mini player, called from onStart and NextMusicChangedEvent. It keeps
     * the rotation tied to the song id, shows the bar, and sets the button, texts, heart and
     * artwork.
     */
    private fun updatePlayingInfo(item: Music?) {
        // Nothing playing yet: the bar stays hidden and nothing changes.
        if (item == null) return
        if (item.playState === PlayState.PLAYING) {
            AnalyticsTracker.get(this).trackEvent("歌曲开始播放", "歌曲开始播放")
            // A new song rebuilds the animator so the photo starts at 0 degrees; the old one is
            // cancelled first so two animators never drive the same view.
            if (currentMusicId != item.id) {
                currentMusicId = item.id
                if (rotateAnimator != null) {
                    rotateAnimator?.cancel()
                }
                // One full turn every 5000 ms at constant speed, repeated forever by restarting at
                // 0.
                rotateAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.artist_photo), "rotation", 0f, 360f)
                rotateAnimator?.setDuration(5000L)
                rotateAnimator?.interpolator = LinearInterpolator()
                rotateAnimator?.repeatCount = ValueAnimator.INFINITE
                rotateAnimator?.repeatMode = ValueAnimator.RESTART
                rotateAnimator?.start()
            } else if (rotateAnimator != null) {
                rotateAnimator?.resume()
            }
        } else if (rotateAnimator != null) {
            // Any state other than PLAYING freezes the rotation where it is.
            rotateAnimator?.pause()
        }
        // Any non-null current song makes the bar visible, playing or not.
        setBottomSheetVisible(true)
        // While loading, the button shows an animated drawable; otherwise the play/pause selector
        // is restored and its selected state follows PLAYING, which onClick reads to pick the next
        // request.
        if (!item.isLoading) {
            findViewById<ImageView>(R.id.play_pause).setImageResource(R.drawable.selector_play_pause)
            findViewById<ImageView>(R.id.play_pause).isSelected = item.playState === PlayState.PLAYING
        } else {
            findViewById<ImageView>(R.id.play_pause).setImageResource(R.drawable.anim_music_loading)
            (findViewById<ImageView>(R.id.play_pause).drawable as AnimationDrawable?)?.start()
        }
        findViewById<MarqueeTextView>(R.id.song_name).text = item.name
        findViewById<MarqueeTextView>(R.id.song_name).isSelected = true
        findViewById<TextView>(R.id.song_artist).text = item.artist
        // The heart reflects whether the shared favorite model contains this id; the model is
        // created on first use.
        if (ViewModelHolder.favoriteModel == null) {
            ViewModelHolder.favoriteModel = MyFavoriteViewModel()
        }
        findViewById<ImageView>(R.id.is_favorite).isSelected = ViewModelHolder.favoriteModel!!.containsId(item.id)
        ImageLoader.loadUrlWithOptions(findViewById(R.id.artist_photo), item.albumUri, ImageLoader.playOptions)
    }

    /**
     * Back first collapses an expanded queue sheet. Otherwise AdLauncher.showBackInterstitial may
     * take over, and the screen only closes here when it returns false.
     */
    override fun onBackPressed() {
        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        } else if (!AdLauncher.showBackInterstitial(this)) {
            super.onBackPressed()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMusicDeleteEvent(event: CurrentMusicDeleteEvent) {
        // The current song is gone: the queue is cleared (and saved if dirty), the bar is hidden,
        // and the list is redrawn.
        clearPlayQueue()
        setBottomSheetVisible(false)
        songlistAdapter.notifyDataSetChanged()
    }

    /**
     * Subscribes to MusicInitializer, not PlayFinishEvent; EventBus picks the handler by parameter
     * type, so this closes the screen, while the PlayFinishEvent overload below only resets the
     * button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinishEvent(holder: MusicInitializer) {
        if (!isFinishing && !isDestroyed) {
            finish()
        }
    }

    /**
     * Redraws the list for the new song and refreshes the mini player from the event's music.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(music: NextMusicChangedEvent) {
        songlistAdapter.notifyDataSetChanged()
        updatePlayingInfo(music.music)
    }

    /**
     * Only playlists react. The reload is posted 1000 ms later and runs ReloadPlaylistSuspend on
     * the view model scope; the result arrives through musicLiveData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaylistChange(event: MusicPlaylistChangedEvent) {
        if (type == 7) {
            handler.postDelayed({
                val model = getViewModel() as GroupDetailNormalModel
                model.viewModelScope.launch(block = ReloadPlaylistSuspend(model, playlistId))
            }, 1000L)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicChangedEvent(event: MusicChangedEvent) {
        songlistAdapter.notifyDataSetChanged()
        // The play/pause button follows the play state of the current song.
        findViewById<ImageView>(R.id.play_pause).isSelected = AudioPlayerService.currentMusic?.playState == PlayState.PLAYING
    }

    /**
     * A null musicId clears the heart; otherwise it only changes when the event concerns the song
     * now playing. Favorites lists reload in either case since their content may have changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteEvent(event: MusicFavoriteEvent) {
        if (event.musicId == null) {
            findViewById<ImageView>(R.id.is_favorite).isSelected = false
        } else if (AudioPlayerService.currentMusic?.id == event.musicId) {
            findViewById<ImageView>(R.id.is_favorite).isSelected = event.isFavorite
        }
        if (type == 3) {
            (getViewModel() as GroupDetailNormalModel).reloadFavorite()
        }
    }

    /**
     * Reloads favorites for any type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteOrderChange(event: MusicFavoriteOrderChangeEvent) {
        (getViewModel() as GroupDetailNormalModel).reloadFavorite()
    }

    /**
     * Reloads the mini player artwork from the current song's albumUri; without a current song
     * nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicAlbumUpdateEvent(event: MusicAlbumUpdateEvent) {
        if (AudioPlayerService.currentMusic != null) {
            ImageLoader.loadUrlWithOptions(findViewById(R.id.artist_photo), AudioPlayerService.currentMusic!!.albumUri, ImageLoader.playOptions)
        }
    }

    /**
     * Playback ended: the button shows the not-playing state, so the next tap asks the service to
     * play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinishEvent(holder: PlayFinishEvent) {
        findViewById<ImageView>(R.id.play_pause).isSelected = false
    }

    /**
     * Reloads the list after a tag change. The null callback means the header artwork and
     * playlistInfo are left as they were.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTagModify(event: MusicTagModifyEvent) {
        (getViewModel() as GroupDetailNormalModel).loadMusic(type, groupName, playlistId, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLoadingStateEvent(event: MusicLoadingStateEvent) {
        // no-op
    }

    /**
     * Same reload when songs are deleted from the device, again without the header callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(event: MusicDeleteEvent) {
        (getViewModel() as GroupDetailNormalModel).loadMusic(type, groupName, playlistId, null)
    }

    /**
     * Holds NO_VALUE, a constant 0.
     */
    companion object {
        const val NO_VALUE: Int = 0
    }
}
