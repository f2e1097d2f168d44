/*
 * Builds a detail screen that lists the songs of one group, chosen by the intent's "type",
 * "GROUP_NAME", "PLAYLIST_ID" and "MUSIC_BG" extras. onCreate binds every view of the layout by
 * hand into a MainScreenBinding and closes at once when the type is 0. Otherwise it registers with
 * the default EventBus, attaches an AppBarOffsetListener to the app bar and fills the header and
 * the list. Songs reach the list through viewModel.songList, which an ObserverDispatcher observes,
 * after loadGroupSongs is started with the type, key and id. The load callback posts header image
 * updates to the main-thread handler, and clicks on the bound views all come back to this
 * activity.
 */
package com.music.player.mvvm.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.music.player.mvvm.model.bean.AddNewPlaylist
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Playlist
import app.ui.binding.MainScreenBinding
import app.ui.binding.MediaPlayControlBinding
import app.ui.callbacks.ActivityResultHandler
import app.ui.callbacks.AppBarOffsetListener
import app.ui.callbacks.GroupDetailTask
import app.ui.callbacks.LocalizedBaseActivity
import app.ui.callbacks.ObserverDispatcher
import app.ui.callbacks.ViewUpdateRunnable
import app.dialog.SelectionCallback
import app.playing.TrackListAdapter
import app.media.DimenUtils
import app.imageloader.ImageLoader
import app.decoration.ColorDividerDecoration
import app.glide.loader.ImageOptions
import contract.PickImageContract
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus

/**
 * Serves both as the click listener for the bound views and as the item callback of
 * songListAdapter, so list taps and button taps arrive on this same instance.
 */
class GroupDetailNormalActivity : LocalizedBaseActivity(), View.OnClickListener,
    SelectionCallback {
    /**
     * actionPlayAll and actionRes are both 0. Only actionPlayAll is read here, when it is passed
     * to reportMenuClick at the end of onCreate.
     */
    val actionPlayAll = 0
    val actionRes = 0
    /**
     * Holds the "MUSIC_BG" extra. When it is non-empty it is loaded as the header image; when it
     * is null or empty, the type 1 and 2 load callbacks post a ViewUpdateRunnable instead.
     */
    var groupName: String? = null
    /**
     * Comes from the "type" extra. 0 closes the screen, 1 and 2 pick their own placeholder
     * drawables, and 7 lets the load callback post an update built from its result.
     */
    var groupType: Int = 0
    /**
     * Assigned only after the type check. Reading it in an activity that finished early with type
     * 0 throws UninitializedPropertyAccessException.
     */
    lateinit var songListAdapter: TrackListAdapter
    /**
     * Holds the "GROUP_NAME" extra. It is shown as both the emptyText and headerTitle text and is
     * passed to loadGroupSongs.
     */
    var groupKey: String? = null
    /**
     * Holds the "PLAYLIST_ID" extra, or 0 when the extra is absent.
     */
    var groupId = 0L
    var playlist: Playlist? = null
    var addNewPlaylist = AddNewPlaylist()

    var currentIndex = 0
    var editState = false
    /**
     * Bound to the main looper, so runnables posted from the load callback run on the UI thread,
     * whatever thread invokes the callback.
     */
    var handler: Handler = Handler(Looper.getMainLooper())
    var musicTagInfo = MusicTagInfo(null)
    var lastActionTime = 0L

    /**
     * Registered at the very end of onCreate. Like songListAdapter, it stays uninitialized when a
     * type 0 launch ends onCreate early.
     */
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Assigned before the type check, so it is set even on the early finish path.
     */
    lateinit var binding: MainScreenBinding

    var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    var bottomPlayerVisible = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds the layout by hand; the first required view that is missing aborts with its resource name
        val view = layoutInflater.inflate(R.layout.activity_group_detail_normal, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val addMoreSongs = ViewBindings.findChildViewById<TextView>(view, R.id.addMoreSongs)
            ?: throw missingView(R.id.addMoreSongs)
        val appBar = ViewBindings.findChildViewById<AppBarLayout>(view, R.id.appBar)
            ?: throw missingView(R.id.appBar)
        val bottomSheet = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.bottomSheet)
            ?: throw missingView(R.id.bottomSheet)
        // The inflated root must itself be a FrameLayout, or this cast throws ClassCastException.
        // It goes into the binding twice, as the first and the fifth argument.
        val root = view as FrameLayout
        val dragBar = ViewBindings.findChildViewById<LinearLayout>(view, R.id.dragBar)
            ?: throw missingView(R.id.dragBar)
        val emptyList = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyList)
            ?: throw missingView(R.id.emptyList)
        val image = ViewBindings.findChildViewById<ImageView>(view, com.bytedance.R.id.image)
            ?: throw missingView(com.bytedance.R.id.image)
        val materialPart = ViewBindings.findChildViewById<CoordinatorLayout>(view, R.id.materialPart)
            ?: throw missingView(R.id.materialPart)
        val mediaPlayPartView = ViewBindings.findChildViewById<View>(view, R.id.mediaPlayPart)
            ?: throw missingView(R.id.mediaPlayPart)
        // The included control bar gets its own binding, built from the child view found above.
        val mediaPlayPart = MediaPlayControlBinding.bind(mediaPlayPartView)
        val musicList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.musicList)
            ?: throw missingView(R.id.musicList)
        val name = ViewBindings.findChildViewById<TextView>(view, R.id.name)
            ?: throw missingView(R.id.name)
        val playAll = ViewBindings.findChildViewById<LinearLayout>(view, R.id.playAll)
            ?: throw missingView(R.id.playAll)
        val playAllCount = ViewBindings.findChildViewById<TextView>(view, R.id.playAllCount)
            ?: throw missingView(R.id.playAllCount)
        val playAllIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.playAllIcon)
            ?: throw missingView(R.id.playAllIcon)
        val queueDown = ViewBindings.findChildViewById<ImageView>(view, R.id.queueDown)
            ?: throw missingView(R.id.queueDown)
        val queueUp = ViewBindings.findChildViewById<View>(view, R.id.queueUp)
            ?: throw missingView(R.id.queueUp)
        val tlPlayqueue = ViewBindings.findChildViewById<TabLayout>(view, R.id.tl_playqueue)
            ?: throw missingView(R.id.tl_playqueue)
        val toolbarLayout = ViewBindings.findChildViewById<CollapsingToolbarLayout>(view, R.id.toolbarLayout)
            ?: throw missingView(R.id.toolbarLayout)
        val topBack = ViewBindings.findChildViewById<ImageView>(view, R.id.topBack)
            ?: throw missingView(R.id.topBack)
        val topBar = ViewBindings.findChildViewById<LinearLayout>(view, R.id.topBar)
            ?: throw missingView(R.id.topBar)
        val topMore = ViewBindings.findChildViewById<ImageView>(view, R.id.topMore)
            ?: throw missingView(R.id.topMore)
        val topTitle = ViewBindings.findChildViewById<TextView>(view, R.id.topTitle)
            ?: throw missingView(R.id.topTitle)
        val tvEmptyTip = ViewBindings.findChildViewById<TextView>(view, R.id.tv_empty_tip)
            ?: throw missingView(R.id.tv_empty_tip)
        val vShadowLine = ViewBindings.findChildViewById<View>(view, R.id.v_shadow_line)
            ?: throw missingView(R.id.v_shadow_line)
        val vpPlayqueue = ViewBindings.findChildViewById<ViewPager2>(view, R.id.vp_playqueue)
            ?: throw missingView(R.id.vp_playqueue)

        // The argument order must match the MainScreenBinding constructor. The properties read
        // below, such as emptyText, headerTitle and playlistView, are that class's names for these
        // views.
        binding = MainScreenBinding(
            root, addMoreSongs, appBar,
            bottomSheet, root, dragBar, emptyList,
            image, materialPart, mediaPlayPart, musicList, name,
            playAll, playAllCount, playAllIcon, queueDown, queueUp,
            tlPlayqueue, toolbarLayout, topBack, topBar,
            topMore, topTitle, tvEmptyTip, vShadowLine, vpPlayqueue
        )
        // The content view is set before the type check, so a type 0 launch still inflates and
        // sets the layout before finish runs.
        setContentView(root)

        // A missing "type" extra defaults to 0 and takes the finish path. Returning right after
        // finish keeps the EventBus registration, the listeners and the data load from running for
        // a closing activity.
        groupType = intent.getIntExtra("type", 0)
        if (groupType == 0) {
            finish()
            return
        }

        val eventBus = EventBus.getDefault()
        // The default EventBus throws when the same subscriber registers twice, so registration is
        // skipped if it has already happened.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        // getDimension returns these sizes as float pixels for the current density, and that is
        // the form handed to AppBarOffsetListener.
        val filterHeight = resources.getDimension(R.dimen.dp_84)
        val bottomSheetPeekHeight = resources.getDimension(R.dimen.dp_52)

        // Passing null as the theme loads the drawable without resolving any theme attributes.
        @SuppressLint("UseCompatLoadingForDrawables")
        val drawable = resources.getDrawable(R.drawable.shape_top_big_round_white, null)
        binding.appBarLayout.a(
            AppBarOffsetListener(
                this,
                filterHeight,
                bottomSheetPeekHeight,
                drawable
            )
        )

        groupKey = intent.getStringExtra("GROUP_NAME")
        groupId = intent.getLongExtra("PLAYLIST_ID", 0)
        groupName = intent.getStringExtra("MUSIC_BG")

        binding.emptyText.text = groupKey

        // Example: type 1 picks bg_list_album_unkonw, type 2 picks bg_list_singer_unknow, and any
        // other nonzero type, such as 7, picks bg_list_unknow.
        val drawableResId = when (groupType) {
            1 -> R.drawable.bg_list_album_unkonw
            2 -> R.drawable.bg_list_singer_unknow
            else -> R.drawable.bg_list_unknow
        }
        val imageOptions = ImageOptions(null, null)
        // The placeholder only takes effect through the loader call below. With an empty
        // "MUSIC_BG" extra, no load starts here.
        imageOptions.placeholder(drawableResId)
        if (!groupName.isNullOrEmpty()) {
            ImageLoader.loadUrlWithConfig(binding.avatarImage, groupName, imageOptions)
        }

        binding.headerTitle.text = groupKey
        binding.playlistView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        songListAdapter = TrackListAdapter(groupType)
        binding.playlistView.adapter = songListAdapter
        // The divider gets offsets converted from dp_49 and dp_1, plus a fixed light grey colour.
        binding.playlistView.addItemDecoration(
            ColorDividerDecoration(
                DimenUtils.getDimenOffset(R.dimen.dp_49),
                0,
                DimenUtils.getDimenOffset(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )

        // Using this activity as the lifecycle owner means songList updates are delivered only
        // while it is started, and the observer is removed on destroy.
        viewModel.songList.observe(this, ObserverDispatcher(this))
        songListAdapter.itemClickListener = this
        // The trailing lambda ignores its argument for types 1 and 2. It posts a
        // ViewUpdateRunnable only when groupName is null or empty, passing 0 for type 1 and 1 for
        // type 2. Types other than 1, 2 and 7 post nothing.
        viewModel.loadGroupSongs(
            groupType,
            groupKey,
            groupId
        ) {
            when (groupType) {
                1 -> {
                    if (groupName.isNullOrEmpty()) {
                        handler.post(ViewUpdateRunnable(this, drawableResId, 0))
                    }
                }

                2 -> {
                    if (groupName.isNullOrEmpty()) {
                        handler.post(ViewUpdateRunnable(this, drawableResId, 1))
                    }
                }

                // Only this branch reads the callback value, and only when it is non-null. The
                // runnable it posts receives that value together with the drawable id chosen
                // above.
                7 -> {
                    if (it != null) {
                        handler.post(
                            com.applovin.exoplayer2.d.b0_2(
                                this, it,
                                drawableResId
                            )
                        )
                    }
                }
            }

        }
        reportMenuClick(actionPlayAll)

        // Every listener set below is this activity, so its single onClick handles all of these
        // views, including the mini player controls.
        binding.searchBar.setOnClickListener(this)
        binding.logoImage.setOnClickListener(this)
        binding.searchIcon.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)

        binding.miniPlayer.artistPhoto.setOnClickListener(this)
        binding.miniPlayer.songInfo.setOnClickListener(this)
        binding.miniPlayer.nextButton.setOnClickListener(this)
        binding.miniPlayer.playPauseButton.setOnClickListener(this)
        binding.miniPlayer.favoriteButton.setOnClickListener(this)
        binding.divider.setOnClickListener(this)
        binding.miniPlayer.songName.setOnClickListener(this)
        binding.tabBar.setOnClickListener(this)


        // Registering here in onCreate happens before the activity reaches STARTED, as the
        // Activity Result API requires. Results go to an ActivityResultHandler that holds this
        // activity.
        permissionLauncher =
            registerForActivityResult(PickImageContract(), ActivityResultHandler(this))

        // View.post queues the task to run on the UI thread after onCreate returns, so it runs
        // with the bound layout already in place.
        binding.toolbarContainer.post(GroupDetailTask(this, 0))


    }

}
