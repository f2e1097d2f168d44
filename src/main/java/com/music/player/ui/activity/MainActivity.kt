/*
 * Runs the home screen: a ViewPager2 of five tab fragments linked to a TabLayout, a navigation
 * drawer, and a bottom mini player that expands into a play-queue sheet. onCreate looks up views
 * through findCachedView and wires their listeners. It checks whether the player service is
 * already running, which sets the initial playing flag and decides whether the service is started.
 * It then handles any shared or opened audio intent and, on a main-thread coroutine, sets up
 * billing and Remote Config, loading the ad SDKs three seconds later. Playback state arrives
 * through EventBus subscribers and onStart and ends up in bindMusic, while taps on the mini player
 * go back to the service as action intents through PlayerUtils. The EventBus registration and the
 * coroutine job both start in onCreate and are released in onDestroy.
 */
package com.music.player.ui.activity

import app.billing.log.PlayerUtils
import app.adapter.FragmentPageAdapter
import app.adapter.PlayQueueAdapter
import ads.BannerAdManager
import ads.DimenUtils
import ads.ExitNativeAdManager
import ads.InterstitialAdManager
import ads.RewardedAdManager
import ads.RewardedInterstitialManager
import app.ads.StartupInterstitialAdManager
import ads.AdsShowState
import adstate.ExitAdState
import analytics.AnalyticsTracker
import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseActivity
import app.base.PlayQueueSetup
import app.ui.callbacks.VipRestoreHandler as MainBillingCallback
import app.base.MainDrawerListener
import app.base.MainTabConfigurator
import app.base.MainTabSelectionListener
import app.base.NavigationMenuListener
import app.base.readSingleFile
import app.base.RemoteConfigLoadListener
import app.base.VipClickListener
import billing.BillingStatusObserver
import billing.ConsumeResultsObserver
import billing.PurchaseListObserver
import billing.PurchaseUpdatesObserver
import billing.SkuDetailsObserver
import bitmaps.BitmapUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.music.player.data.PlayState
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.ui.service.AudioPlayerService
import com.music.player.view.DragButton
import com.music.player.view.MarqueeTextView
import com.obsavel.enjoystatisticssdk.EnjoyStaInternal
import app.billing.GoogleBillingClient as BillingClientLifecycle
import androidx.lifecycle.viewModelScope
import app.ads2.BottomDialog
import app.dialog.DialogHelper
import app.ads2.ActionCallback
import app.ads2.DismissDialogClickListener
import app.event.AlbumSortEvent
import app.event.ArtistSortEvent
import app.event.CurrentMusicDeleteEvent
import app.event.FolderSortEvent
import app.event.LibraryMoreEvent
import app.event.MusicAlbumUpdateEvent
import app.event.MainActivityTabAdsEvent
import app.event.MusicChangedEvent
import app.event.PlayFinishEvent
import app.event.NextMusicChangedEvent
import app.event.NoStoragePermissionEvent
import app.datastore.PlayConfig
import app.event.MusicFavoriteEvent
import app.event.SubscribeVipEvent
import app.event.TabSelectedEvent
import app.event.MusicLoadingStateEvent
import app.album.AlbumFragment
import app.album.ArtistFragment
import app.album.BaseTabFragment
import app.album.FolderFragment
import app.album.LibraryFragment
import app.album.PlaylistFragment
import app.imageloader.ImageLoader
import app.imageloader.ImageSource
import app.imageloader.ResourceCallback
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.billing.ui.BillingManager
import app.util.ActivityNavigator
import app.media.AppContextHolder
import app.util.DimensionUtils
import app.util.EventBusUtils
import app.util.LogUtils
import app.util.StatusBarHelper
import app.viewmodel.BaseViewModel
import app.viewmodel.MusicViewModel
import app.viewmodel.MyFavoriteViewModel
import app.viewmodel.PlayQueueViewModel
import app.viewmodel.SimpleViewModel
import app.viewmodel.UpdateMusicAlbumJob
import app.viewmodel.ViewModelHolder
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.Ref

/**
 * 主界面
 *
 */
class MainActivity : BaseActivity<BaseViewModel>(), View.OnClickListener {

    /**
     * Spins artist_photo while a song plays: bindMusic creates it when the song changes and pauses
     * or resumes it on play-state changes; onStop pauses it and onDestroy cancels it.
     */
    var rotationAnimator: ObjectAnimator? = null

    /**
     * Read by clearPlayQueue: when true and the queue adapter holds items, the adapter's order is
     * saved through PlayQueueViewModel.updateOrder before the queue view is cleared;
     * clearPlayQueue resets it to false.
     */
    @JvmField var queueNeedsSave: Boolean = false

    /**
     * Gate for clearPlayQueue: while false that method returns at once and neither saves nor
     * clears the queue; it is reset to false after every clear.
     */
    @JvmField var queueChanged: Boolean = false

    /*首页Fragment对象*/
    val fragmentList: MutableList<BaseTabFragment<*>> = ArrayList()

    /**
     * String resource ids kept index-aligned with fragmentList, so position 2 holds the folder
     * title and FolderFragment.
     */
    @JvmField val tabTitles: MutableList<Int> = ArrayList()


    /**
     * Id of the song the rotation animation was last started for; bindMusic compares it with the
     * bound song to choose between restarting the spin from 0° and resuming it. It starts at 0, so
     * the first playing song with a non-zero id always gets a fresh animator.
     */
    var currentMusicId: Long = 0

    /**
     * Makes initThirdPartySdks load ads at most once per activity instance, although both the
     * onCreate coroutine and onSubscribeVipEvent call it.
     */
    var sdkInitDone: Boolean = false

    /**
     * Parent of scope: cancelling it in onDestroy cancels every coroutine launched on scope,
     * including a pending delay before initThirdPartySdks and any running readSingleFile.
     */
    val job: CompletableJob = Job()

    /**
     * Uses the main dispatcher, so setupBilling and the UI work inside these coroutines run on the
     * UI thread.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Created lazily by findCachedView and maps view ids to the views found for them.
     */
    var viewCache: HashMap<Int, View>? = null

    /**
     * Behavior of the bottom_sheet queue panel; every use goes through ?., so expand and collapse
     * requests are skipped while it is null.
     */
    @JvmField var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null

    //初始化数据
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        StatusBarHelper.setDarkStatusBar(this)
        // Registers the @Subscribe methods below with EventBus; onDestroy unregisters them.
        EventBusUtils.register(this)
        //主界面 ViewPager2 初始化
        fragmentList.add(LibraryFragment())
        // The order of this list fixes tab positions 0 to 4, which updateTabStyle and onClick
        // switch on, so inserting a fragment shifts all of those cases.
        fragmentList.add(PlaylistFragment())
        fragmentList.add(FolderFragment())
        fragmentList.add(AlbumFragment())
        fragmentList.add(ArtistFragment())
        // Titles must be added in the same order as the fragments above so that index n names
        // fragment n.
        tabTitles.add(R.string.str_library)
        tabTitles.add(R.string.str_playlist)
        tabTitles.add(R.string.str_folder)
        tabTitles.add(R.string.str_album)
        tabTitles.add(R.string.str_artist)
        findCachedView<ViewPager2>(R.id.main_views)?.adapter = FragmentPageAdapter(this, fragmentList)
        // Links tab positions to pager pages with MainTabConfigurator configuring each tab;
        // updateTabStyle dereferences tab.customView and its R.id.title with !!, so every tab
        // needs such a custom view or styling throws.
        TabLayoutMediator(findCachedView<TabLayout>(R.id.main_tab)!!, findCachedView<ViewPager2>(R.id.main_views)!!, MainTabConfigurator(this)).attach()
        findCachedView<TabLayout>(R.id.main_tab)!!.addOnTabSelectedListener(MainTabSelectionListener(this))
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild their fragments.
        findCachedView<ViewPager2>(R.id.main_views)?.offscreenPageLimit = 2
        // Starts true and turns false only when the running-service scan below finds no player
        // service; it then decides both the argument given to PlayQueueSetup and whether TO_INIT
        // is sent.
        var isPlaying = true
        //侧滑侧滑初始化
        LogUtils.logInfo("navigation init")
        val headerView = findCachedView<NavigationView>(R.id.navigation_view)!!.getHeaderView(0)
        val drawerToggle = ActionBarDrawerToggle(this, findCachedView<DrawerLayout>(R.id.drawer_layout)!!, null, 0, 0)
        // A mutable Boolean box shared with MainDrawerListener so the listener can change the flag
        // between drawer callbacks; it starts as true.
        val isFirstOpen = Ref.BooleanRef()
        isFirstOpen.element = true
        findCachedView<DrawerLayout>(R.id.drawer_layout)!!.addDrawerListener(MainDrawerListener(drawerToggle, isFirstOpen, headerView))
        // Aligns the toggle's state with the drawer's current open or closed state.
        drawerToggle.syncState()
        //去开通VIP
        val goToVip = headerView.findViewById<ConstraintLayout>(R.id.goto_vip)!!
        goToVip.setOnClickListener(VipClickListener(this))
        //侧滑按钮打开监听
        findCachedView<NavigationView>(R.id.navigation_view)?.setNavigationItemSelectedListener(NavigationMenuListener(this))
        findCachedView<ImageView>(R.id.top_back)?.setOnClickListener(this)
        findCachedView<ImageView>(R.id.top_more)?.setOnClickListener(this)
        findCachedView<LinearLayout>(R.id.go_search)?.setOnClickListener(this)
        // The floating subscribe button is shown and made clickable only for non-VIP users;
        // onSubscribeVipEvent hides it again once VIP is granted.
        if (!PlayConfig.vipState) {
            //去开通VIP按钮
            findCachedView<DragButton>(R.id.main_drag)?.setVisibility(View.VISIBLE)
            findCachedView<DragButton>(R.id.main_drag)?.setOnClickListener(this)
        }
        //初始化底部播放控件
        findCachedView<ImageView>(R.id.top_more)?.setSelected(false)
        //艺术家
        findCachedView<ImageView>(R.id.artist_photo)?.setOnClickListener(this)
        //歌曲信息
        findCachedView<LinearLayout>(R.id.song_info)?.setOnClickListener(this)
        //  下一首
        findCachedView<ImageView>(R.id.next_song)?.setOnClickListener(this)
        //  播放&暂停
        findCachedView<ImageView>(R.id.play_pause)?.setOnClickListener(this)
        //  是否收藏
        findCachedView<ImageView>(R.id.is_favorite)?.setOnClickListener(this)
        //  播放列表
        findCachedView<View>(R.id.queue_up)?.setOnClickListener(this)
        //歌曲信息
        findCachedView<MarqueeTextView>(R.id.song_name)?.setOnClickListener(this)
        //播放队列展开条
        findCachedView<LinearLayout>(R.id.drag_bar)?.setOnClickListener(this)
        /*判断服务是否开启*/
        val audioPlayerServiceName = AudioPlayerService::class.qualifiedName
            ?: "com.music.player.mvvm.ui.service.AudioPlayerService"
        // Int.MAX_VALUE puts no cap on the number of entries returned; on recent Android versions
        // getRunningServices lists only the caller's own services, which is still enough to find
        // this app's player service.
        val context: Context = AppContextHolder.getAppContext()
        val myManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningService = myManager.getRunningServices(Int.MAX_VALUE)
        var serviceFound = false
        if (runningService.size > 0) {
            for (i in 0 until runningService.size) {
                val tempName: ComponentName = runningService[i].service
                LogUtils.logInfo("service_name", tempName)
                // A match needs both the class name and this app's package, so a service with the
                // same class name in another package is rejected; `and` evaluates both sides,
                // unlike `&&`.
                val sameProcess = tempName.packageName == context.packageName
                if ((tempName.className == audioPlayerServiceName) and sameProcess) {
                    serviceFound = true
                    break
                }
            }
        }
        // No matching running service means nothing can be playing yet.
        if (!serviceFound) {
            isPlaying = false
        }
        val bottomSheet = findCachedView<RelativeLayout>(R.id.bottom_sheet)
        // post queues PlayQueueSetup on the UI thread to run after the current onCreate work, once
        // the sheet is attached; it receives the playing flag worked out above.
        bottomSheet?.post(PlayQueueSetup(this, isPlaying))
        if (!isPlaying) {
            // Starts the player service with the TO_INIT action only when it was not already
            // running.
            PlayerUtils.startPlayerService(this@MainActivity, "com.music.player.action.TO_INIT", null)
        }
        // Handles the launching intent here; intents that arrive later come through onNewIntent.
        handleIncomingIntent()
        scope.launch {
            setupBilling()
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            // 43200 seconds means Remote Config fetches at most once every twelve hours; earlier
            // calls activate the cached values.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(43200L)
                .build()
            remoteConfig.setConfigSettingsAsync(configSettings)
            // This listener overload is bound to the activity, so the Tasks API drops it when the
            // activity stops before the fetch completes.
            remoteConfig.fetchAndActivate()
                .addOnCompleteListener(this@MainActivity, RemoteConfigLoadListener(this@MainActivity, remoteConfig))
            // Replaces whatever billing callback the shared BillingManager held with one bound to
            // this activity.
            BillingManager.getInstance().billingHelper.billingCallback = MainBillingCallback(this@MainActivity)
            // Suspends without blocking the UI; if onDestroy cancels job within these three
            // seconds, initThirdPartySdks is never reached from here.
            delay(3000)
            initThirdPartySdks()
        }
    }

    /**
     * 处理外部分享或打开的音频
     */
    fun handleIncomingIntent() {
        // Without write-storage permission it only starts a permission request whose result goes
        // to StoragePermissionCallback, and the intent is left unconsumed.
        if (!permission.PermissionRequest(this).isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            permission.PermissionRequest(this).permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(StoragePermissionCallback.instance)
        } else if (intent != null) {
            val action = intent.action
            if (intent != null) {
                val uri: Uri?
                if (action.equals("android.intent.action.SEND")) {
                    uri = intent.getParcelableExtra<Uri>("android.intent.extra.STREAM")
                    AnalyticsTracker.getInstance(this).onEvent("歌曲开始播放_第三方打开方式", "歌曲开始播放_第三方打开方式")
                } else {
                    if (!action.equals("android.intent.action.VIEW")) {
                        return
                    }
                    uri = intent.data
                    AnalyticsTracker.getInstance(this).onEvent("歌曲开始播放_分享方式", "歌曲开始播放_分享方式")
                }
                // Clearing the activity's intent makes later calls skip this branch until
                // onNewIntent sets a new one, so the same file is not opened twice.
                intent = null
                // Runs readSingleFile on the main-dispatcher scope; the uri may still be null if
                // the extra or the data was absent.
                scope.launch { readSingleFile(this@MainActivity, uri) }
            }
        }
    }



    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    /**
     * 更新 Tab 样式
     * @param tab Tab 对象
     * @param isSelected 是否选中
     */
    fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        // Called with a null tab it does nothing.
        if (tab == null) return
        //设置toolbar右部按钮的默认样式
        findCachedView<ImageView>(R.id.top_more)?.visibility = View.VISIBLE

        // The top_more icon is first reset to visible so that leaving tab 0 shows it again: tab 0
        // hides it, tab 1 shows the more icon, and tabs 2 to 4 show the sort icon.
        when (tab.position) {
            0 -> findCachedView<ImageView>(R.id.top_more)?.visibility = View.INVISIBLE
            1 -> findCachedView<ImageView>(R.id.top_more)?.setImageResource(R.drawable.ic_tab_more_w)
            2, 3, 4 -> findCachedView<ImageView>(R.id.top_more)?.setImageResource(R.drawable.ic_choose_sort_option)
        }


        //根据 Tab 的位置显示对应的文件夹标题或隐藏文件夹标题
        findCachedView<TextView>(R.id.title_folder)?.visibility = View.GONE
        // Defaults: folder title hidden and search bar shown; only tab 2 swaps them, and tabs 0,
        // 1, 3 and 4 set their own search hint.
        findCachedView<LinearLayout>(R.id.go_search)?.visibility = View.VISIBLE

        //设置搜索框的文本内容
        when (tab.position) {
            0 -> {
                AnalyticsTracker.getInstance(this).onEvent("首页切换至播放列表", "首页切换至播放列表")
                //歌曲搜索
                findCachedView<TextView>(R.id.search_content)?.setText(R.string.str_search_new_songs)
            }
            1 -> {
                //乐库
                AnalyticsTracker.getInstance(this).onEvent("首页切换至歌曲", "首页切换至歌曲")
                //歌曲搜索
                findCachedView<TextView>(R.id.search_content)?.setText(R.string.str_search_local_songs)
            }
            2 -> {
                //文件夹
                AnalyticsTracker.getInstance(this).onEvent("首页切换至文件夹", "首页切换至文件夹")
                //文件夹名字
                findCachedView<TextView>(R.id.title_folder)?.visibility = View.VISIBLE
                findCachedView<LinearLayout>(R.id.go_search)?.visibility = View.GONE
            }
            3 -> {
                //专辑
                AnalyticsTracker.getInstance(this).onEvent("首页切换至专辑", "首页切换至专辑")
                findCachedView<TextView>(R.id.search_content)?.setText(R.string.str_album_find)
            }
            4 -> {
                //艺人
                AnalyticsTracker.getInstance(this).onEvent("首页切换至艺人", "首页切换至艺人")
                findCachedView<TextView>(R.id.search_content)?.setText(R.string.str_artists_find_artist)
            }
        }

        //设置 Tab 样式
        if (isSelected) {
            // Selected tabs get bold red titles and unselected tabs get regular grey ones;
            // customView and R.id.title are dereferenced with !!, so a tab without them throws
            // here.
            tab.customView!!.findViewById<TextView>(R.id.title)!!.typeface = Typeface.DEFAULT_BOLD
            tab.customView!!.findViewById<TextView>(R.id.title)!!.setTextColor(Color.parseColor("#FF4D42"))
        } else {
            tab.customView!!.findViewById<TextView>(R.id.title)!!.typeface = Typeface.DEFAULT
            tab.customView!!.findViewById<TextView>(R.id.title)!!.setTextColor(Color.parseColor("#FF818181"))
        }

        //通知 Tab 已选中
        if (isSelected) {
            // Only selection posts TabSelectedEvent with the tab position; deselecting a tab posts
            // nothing.
            EventBus.getDefault().post(TabSelectedEvent(tab.position))
        }

    }

    override fun onClick(v: View?) {
        // A null view or an unmatched id falls through every branch without doing anything.
        when (v?.id) {
            R.id.top_back -> {
                AnalyticsTracker.getInstance(this).onEvent("首页点击列表", "首页点击列表")
                findCachedView<DrawerLayout>(R.id.drawer_layout)?.openDrawer(GravityCompat.START)
            }
            R.id.go_search -> {
                ActivityNavigator.launchActivity(this, SearchActivity::class.java, false)
                AnalyticsTracker.getInstance(this).onEvent("首页点击搜索", "首页点击搜索")
            }
            R.id.top_more -> {
                // Tab 0 is ignored, since updateTabStyle hides top_more there; on tabs 1 to 4 the
                // tap is turned into an EventBus event for the matching fragment, each created
                // with 0.
                if (findCachedView<TabLayout>(R.id.main_tab)?.selectedTabPosition == 0) {
                    return
                }
                if (findCachedView<TabLayout>(R.id.main_tab)?.selectedTabPosition == 0) {
                    return
                }
                when (findCachedView<TabLayout>(R.id.main_tab)?.selectedTabPosition) {
                    1 -> {
                        AnalyticsTracker.getInstance(this).onEvent("乐库点击右上角更多", "乐库点击右上角更多")
                        EventBus.getDefault().post(LibraryMoreEvent(0))
                    }
                    2 -> {
                        AnalyticsTracker.getInstance(this).onEvent("文件夹点击右上角排序", "文件夹点击右上角排序")
                        EventBus.getDefault().post(FolderSortEvent(0))
                    }
                    3 -> {
                        AnalyticsTracker.getInstance(this).onEvent("专辑点击右上角排序", "专辑点击右上角排序")
                        EventBus.getDefault().post(AlbumSortEvent(0))
                    }
                    4 -> {
                        AnalyticsTracker.getInstance(this).onEvent("艺人点击右上角排序", "艺人点击右上角排序")
                        EventBus.getDefault().post(ArtistSortEvent(0))
                    }
                }
            }
            R.id.next_song -> {
                AnalyticsTracker.getInstance(this).onEvent("底部播放器点击下一首", "底部播放器点击下一首")
                // Sends TO_NEXT to the player service; the mini player updates when the service
                // reports the new song.
                PlayerUtils.startPlayerService(this@MainActivity, "com.music.player.action.TO_NEXT", null)
            }
            R.id.play_pause -> {

                // The button's selected state mirrors "playing". The NORMAL_VALUE extra carries
                // its negation, so a tap while selected sends false and a tap while unselected
                // sends true; the icon itself is not changed here.
                if (findCachedView<ImageView>(R.id.play_pause)?.isSelected == true) {
                    AnalyticsTracker.getInstance(this).onEvent("底部播放器点击暂停", "底部播放器点击暂停")
                } else {
                    AnalyticsTracker.getInstance(this).onEvent("底部播放器点击播放", "底部播放器点击播放")
                }
                PlayerUtils.startPlayerService(this@MainActivity, "com.music.player.action.TO_PLAY_STATE") {
                    it.putExtra(
                        "NORMAL_VALUE",
                        !(findCachedView<ImageView>(R.id.play_pause)?.isSelected == true)
                    )
                }
            }
            R.id.is_favorite -> {

                // Same pattern as play/pause: NORMAL_VALUE2 carries the opposite of the icon's
                // current selected state, and the icon is updated later by
                // onMusicFavoriteChangedEvent or bindMusic rather than here.
                if (!(findCachedView<ImageView>(R.id.is_favorite)?.isSelected == true)) {
                    AnalyticsTracker.getInstance(this).onEvent("底部播放器加入收藏", "底部播放器加入收藏")
                } else {
                    AnalyticsTracker.getInstance(this).onEvent("底部播放器取消收藏", "底部播放器取消收藏")
                }

                PlayerUtils.startPlayerService(this@MainActivity, "com.music.player.action.TO_FAVORITE") {
                    it.putExtra(
                        "NORMAL_VALUE2",
                        !(findCachedView<ImageView>(R.id.is_favorite)?.isSelected == true)
                    )
                }

            }
            R.id.artist_photo, R.id.song_info -> {
                //全屏播放
                AnalyticsTracker.getInstance(this).onEvent("进入播放器页面", "进入播放器页面")
                ActivityNavigator.launchActivity(this, PlayingActivity::class.java, false)


            }
            R.id.queue_up, R.id.song_name -> {
                // The queue button and the song title expand the sheet; the drag bar below
                // collapses it.
                bottomSheetBehavior?.setState(
                    BottomSheetBehavior.STATE_EXPANDED
                )
            }
            R.id.drag_bar -> {
                bottomSheetBehavior?.setState(
                    BottomSheetBehavior.STATE_COLLAPSED
                )
            }
            R.id.main_drag -> {
                ActivityNavigator.launchActivity(this, VipActivity::class.java, false)
                AnalyticsTracker.getInstance(this).onEvent("点击全局浮动订阅按钮", "点击全局浮动订阅按钮")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun noStoragePermission(event: NoStoragePermissionEvent) {
        // Without storage access the library cannot be read: the dialog leads to the settings.
        DialogHelper.INSTANCE.showPermissionDialog(this, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(event: NextMusicChangedEvent) {
        // Rebinds the whole mini player to the song carried by the event.
        bindMusic(event.music)
    }

    override fun createViewModel(): BaseViewModel {
        // Goes through ViewModelProvider, so the same SimpleViewModel instance survives
        // configuration changes of this activity.
        return ViewModelProvider(this)[SimpleViewModel::class.java]
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinishEvent(event: PlayFinishEvent) {
        // EventBus delivers PlayFinishEvent to both this method and onPlayFinishedEvent, so a
        // finished song triggers an interstitial load as well as the UI reset.
        InterstitialAdManager.getInstance().loadAd(this)
    }


    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent must come first so that handleIncomingIntent reads the new intent rather than
        // the old or cleared one.
        setIntent(intent)
        handleIncomingIntent()
    }

    override fun onStart() {
        super.onStart()
        // Rebinds from the service's current song so changes made while the activity was stopped
        // show up; a null song leaves the views as they were.
        bindMusic(AudioPlayerService.currentMusic)
    }


    fun bindMusic(music: Music?) {
        // A null song returns before any view is touched.
        music ?: return
        // Rotation rules: a playing song with a new id cancels the old animator and starts a
        // looping 0° to 360° spin every 5 s, a playing song with the same id resumes it, and any
        // other state pauses it. Example: song 7 plays and starts spinning, pausing freezes it,
        // playing 7 again resumes from that angle, and song 9 restarts at 0°.
        if (music.isPlaying == PlayState.PLAYING) {
            AnalyticsTracker.getInstance(this).onEvent("歌曲开始播放", "歌曲开始播放")
            // 检查当前播放的音乐 ID 是否与之前存储的一致
            if (currentMusicId != music.id) {
                // 更新当前播放的音乐 ID
                currentMusicId = music.id
                // 取消之前的动画（如果有）
                rotationAnimator?.cancel()
                // 创建一个从 0 到 360 度旋转的 ObjectAnimator
                rotationAnimator =
                    ObjectAnimator.ofFloat(findCachedView<ImageView>(R.id.artist_photo), "rotation", 0f, 360f).apply {
                        // 设置动画持续时间为 5 秒钟
                        duration = 5000
                        // 设置插值器，以使动画旋转更平滑
                        interpolator = LinearInterpolator()
                        // 重复动画无限次数
                        repeatCount = ObjectAnimator.INFINITE
                        // 设置重复模式为重新开始
                        repeatMode = ObjectAnimator.RESTART
                        // 启动动画
                        start()
                    }
            } else {
                // 如果音乐 ID 与之前相同，则表示动画应该恢复
                rotationAnimator?.resume()
            }
        } else {
            // 如果音频状态不是播放中，暂停动画
            rotationAnimator?.pause()
        }

        // While loading, the button shows anim_play_loading and starts it, assuming that drawable
        // is an AnimationDrawable; otherwise the selector drawable is restored and selected means
        // playing.
        if (!music.isLoading) {

            findCachedView<ImageView>(R.id.play_pause)?.setImageResource(R.drawable.selector_playing_status_change)
            findCachedView<ImageView>(R.id.play_pause)?.setSelected(music.isPlaying == PlayState.PLAYING)
        } else {
            findCachedView<ImageView>(R.id.play_pause)?.setImageResource(R.drawable.anim_play_loading)
            val animationDrawable = findCachedView<ImageView>(R.id.play_pause)?.drawable as AnimationDrawable?
            animationDrawable?.start()
        }

        // Binding any song shows the sheet and lifts the content container above it.
        setBottomSheetVisible(true)
        findCachedView<MarqueeTextView>(R.id.song_name)?.text = music.name
        // A marquee TextView scrolls only while selected, so this starts the scrolling of a long
        // title.
        findCachedView<MarqueeTextView>(R.id.song_name)?.setSelected(true)
        findCachedView<TextView>(R.id.song_artist)?.text = music.artist

        if (ViewModelHolder.favoriteViewModel == null) {
            // Creates the shared favorite view model lazily so that later binds reuse it.
            ViewModelHolder.favoriteViewModel = MyFavoriteViewModel()
        }
        findCachedView<ImageView>(R.id.is_favorite)?.isSelected =
            ViewModelHolder.favoriteViewModel!!.isFavorite(music.id)

        // Displays the cover at once from albumUri; the block below only caches remote covers to
        // disk.
        ImageLoader.loadUrlWithConfig(
            findCachedView<ImageView>(R.id.artist_photo),
            music.albumUri,
            ImageLoader.playConfig
        )


        if (music.albumUri.startsWith("http")) {
            // Remote covers are cached under the app's external "image" directory using the last
            // URL segment as the file name: ".../covers/abc.jpg" maps to "<files>/image/abc.jpg".
            // An existing file skips the download entirely.
            val desUri = AppContextHolder.getAppContext().getExternalFilesDir("image").toString() + File.separator + music.albumUri.substringAfterLast("/")
            //如果没有本地图片，需要刷新显示
            if (!File(desUri).exists()) {
                //封面对应歌曲，对应 musicJob
                val context: Context? = AppContextHolder.getAppContext()
                // Returns Bitmap as the transcode class, so the Bitmap branch of the Glide request
                // below is the one taken.
                val imageSource = ImageSource.fromPath(music.albumUri)
                val callback = object : ResourceCallback<Bitmap> {
                    override fun getTranscodeClass(): Class<*> {
                        return Bitmap::class.java
                    }

                    override fun onLoadStarted(source: ImageSource) {

                    }

                    override fun onResourceReady(source: ImageSource, resource: Bitmap?) {
                        // The write to the database happens only after the bitmap has been saved.
                        // It captures the music bound in this call, so the path is stored for that
                        // song even if another song is playing when the download finishes.
                        if (BitmapUtils.saveBitmap(resource as Bitmap?, desUri)) {
                            if (ViewModelHolder.musicViewModel == null) {
                                ViewModelHolder.musicViewModel = MusicViewModel()
                            }
                            val musicViewModel = ViewModelHolder.musicViewModel!!
                            val activity = this@MainActivity
                            val musicId = music.id
                            //保存下载的封面
                            if (musicId != 0L && desUri.isNotEmpty() && musicViewModel.repository.musicListDao != null) {
                                // Runs UpdateMusicAlbumJob on the IO dispatcher inside the view
                                // model's scope, so it is tied to MusicViewModel and not to this
                                // activity's job.
                                musicViewModel.viewModelScope.launch(
                                    Dispatchers.IO,
                                    block = { UpdateMusicAlbumJob(musicViewModel, musicId, desUri, activity).run() }
                                )
                            }
                        }
                    }

                    override fun onLoadFailed(
                        source: ImageSource,
                        throwable: Throwable?
                    ) {

                    }

                }
                // Builds the Glide request from the callback's transcode class: a Drawable class
                // loads through DrawableTarget and a Bitmap class through BitmapTarget, both with
                // the same source and with null options applied.
                if (context != null && callback.getTranscodeClass() != null) {
                    val requestManager = Glide.with(context)
                    val resourceClass = callback.getTranscodeClass()
                    if (resourceClass == Drawable::class.java) {
                        (ImageLoader.applyOptions(ImageLoader.applySource(requestManager.asDrawable(), imageSource), null) as RequestBuilder<Drawable>?)
                            ?.into(ImageLoader.DrawableTarget(imageSource, callback as ResourceCallback<Drawable>))
                    } else if (resourceClass == Bitmap::class.java) {
                        (ImageLoader.applyOptions(ImageLoader.applySource(requestManager.asBitmap(), imageSource), null) as RequestBuilder<Bitmap>?)
                            ?.into(ImageLoader.BitmapTarget(imageSource, callback))
                    }
                }
            }

        }

    }

    /**
     * Back is handled in order: an expanded sheet collapses, then the fragments get a chance, then
     * the exit path runs.
     */
    override fun onBackPressed() {


        if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior?.setState(
                BottomSheetBehavior.STATE_COLLAPSED
            )
            return
        }

        //每个页面都先处理返回键
        var handledByFragment = false
        // handleBackPressed sits to the left of ||, so every fragment is asked even after one
        // returns true. Example: results false, true, false give handled = true after all three
        // calls.
        for (fragment in fragmentList) {
            handledByFragment = fragment.handleBackPressed() || handledByFragment
        }
        if (handledByFragment) {
            return
        }
        //显示退出弹窗
        val dialogClickListener = object : ActionCallback {
            // Confirming exit stops the statistics session and moves the task to the back instead
            // of finishing, so the activity stays alive behind other apps.
            override fun onAction(vararg args: Any?) {
                EnjoyStaInternal.getInstance().onActivityStopped()
                moveTaskToBack(true)
            }
        }
        // A destroyed or finishing activity shows nothing; VIP users skip the dialog and run the
        // exit action at once.
        if (!this.isDestroyed && !this.isFinishing) {
            if (PlayConfig.vipState) {
                dialogClickListener.onAction()
            } else {
                //会员之外的用户进来会显示广告
                val sameExitDialog = R.layout.dialog_exit
                // The dialog layout needs rlExitAd for the ad and tvExit for the button; tvExit is
                // dereferenced with !!.
                val themeResId = R.style.BottomDialog
                val dialog = BottomDialog(this, sameExitDialog, themeResId)
                ExitAdState.getInstance()
                val relativeLayout = dialog.findViewById<RelativeLayout>(R.id.rlExitAd)
                if (relativeLayout != null) {
                    AnalyticsTracker.getInstance(this).onEvent("退出广告触发", "退出广告触发")
                    // Whether or not a cached exit ad was shown, the ad is marked as not loaded
                    // and a new load is requested, so each dialog uses the cached ad at most once.
                    if (ExitNativeAdManager.getInstance().loaded) {
                        AnalyticsTracker.getInstance(this).onEvent("退出广告展示成功", "退出广告展示成功")
                        val nativeAd = ExitNativeAdManager.getInstance().nativeAd
                        if (nativeAd != null) {
                            //获取广告
                            val currentAdId = ExitNativeAdManager.getInstance().adUnitId

                            // Inflate a layout and add it to the parent ViewGroup.
                            val adView = LayoutInflater.from(this).inflate(R.layout.item_admob_install_exit, null) as NativeAdView
                            // Locate the view that will hold the headline, set its text, and call the
                            // NativeAdView's setHeadlineView method to register it.
                            val headlineView = adView.findViewById<TextView>(R.id.tvAdTitle)!!
                            // Each asset view is filled and then registered on the NativeAdView so
                            // the ad SDK can track it.
                            adView.headlineView = headlineView
                            val title = "" + nativeAd.headline
                            headlineView.text = if (title == "") "" else title

                            // Repeat the above process for the other assets in the NativeAd
                            // using additional view objects (Buttons, ImageViews, etc).
                            val bodyView = adView.findViewById<TextView>(R.id.tv_ad_paper)!!
                            bodyView.setText(nativeAd.body)
                            adView.bodyView = bodyView

                            val iconView = adView.findViewById<ImageView>(R.id.ivAdIcon)!!
                            // A missing icon or an empty image list falls back to
                            // exit_empty_photo.
                            if (nativeAd.icon != null) {
                                iconView.setImageDrawable(nativeAd.icon!!.drawable)
                            } else {
                                iconView.setImageResource(R.drawable.exit_empty_photo)
                            }
                            adView.iconView = iconView

                            val imageView = adView.findViewById<ImageView>(R.id.ivAdImage)!!
                            if (nativeAd.images.size > 0) {
                                imageView.setImageDrawable(nativeAd.images[0].drawable)
                            } else {
                                imageView.setImageResource(R.drawable.exit_empty_photo)
                            }
                            adView.imageView = imageView
                            adView.callToActionView = adView.findViewById(R.id.btnInstall)

                            // setNativeAd is called after every asset view is registered, then the
                            // ad view replaces whatever the container held from an earlier dialog.
                            adView.setNativeAd(nativeAd)
                            relativeLayout.removeAllViews()
                            relativeLayout.addView(adView)
                            relativeLayout.visibility = View.VISIBLE
                        } else {
                            relativeLayout.visibility = View.GONE
                        }
                        //记住广告广告位+重置广告数据
                        ExitNativeAdManager.getInstance().loaded = false
                        //记住广告广告位+重置广告数据
                        ExitNativeAdManager.getInstance().load(this, ExitNativeAdManager.getInstance().adType, "")
                    } else {
                        //记住广告广告位+重置广告数据
                        ExitNativeAdManager.getInstance().loaded = false
                        //记住广告广告位+重置广告数据
                        ExitNativeAdManager.getInstance().load(this, ExitNativeAdManager.getInstance().adType, "")
                    }
                }
                val tvExit = dialog.findViewById<TextView>(R.id.tvExit)!!
                // The exit button closes the dialog through DismissDialogClickListener and runs
                // the exit action.
                tvExit.setOnClickListener(DismissDialogClickListener(dialog, dialogClickListener))
                dialog.setCancelable(false)
                // Android's Dialog.setCanceledOnTouchOutside(true) also makes a non-cancelable
                // dialog cancelable, so after these two calls both the back key and an outside
                // touch close the dialog without running the exit action.
                dialog.setCanceledOnTouchOutside(true)
                dialog.show()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLoadingStateEvent(event: MusicLoadingStateEvent) {

    }

    //更新封面
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicAlbumUpdateEvent(event: MusicAlbumUpdateEvent) {
        // Reloads the cover of the service's current song, for example after a downloaded cover
        // has been saved for it.
        if (AudioPlayerService.currentMusic != null) {
            ImageLoader.loadUrlWithConfig(
                findCachedView<ImageView>(R.id.artist_photo),
                AudioPlayerService.currentMusic!!.albumUri,
                ImageLoader.playConfig
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicChangedEvent(event: MusicChangedEvent) {
        // The play/pause button follows the play state of the current song.
        findCachedView<ImageView>(R.id.play_pause)?.isSelected = AudioPlayerService.currentMusic?.isPlaying == PlayState.PLAYING
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinishedEvent(event: PlayFinishEvent) {
        //重置ui
        findCachedView<ImageView>(R.id.play_pause)?.isSelected = false
        AnalyticsTracker.getInstance(this).onEvent("歌曲播放完成", "歌曲播放完成")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        // VIP hides the floating subscribe button; losing VIP calls initThirdPartySdks, which does
        // nothing if ads were already set up or vipState is still true.
        if (event.isVip) {
            findCachedView<DragButton>(R.id.main_drag)?.setVisibility(View.GONE)
        } else {
            initThirdPartySdks()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainActivityTabAds(event: MainActivityTabAdsEvent) {
        // -1 means no tab is pending. A pending index inside the tab count gets selected styling
        // and is cleared, so index 3 with five tabs styles the album tab, while index 7 stays
        // pending; the rewarded ad is reloaded in both cases.
        if (AdsShowState.pendingTabIndex >= 0)
            if (findCachedView<TabLayout>(R.id.main_tab)!!.tabCount > AdsShowState.pendingTabIndex) {
                updateTabStyle(findCachedView<TabLayout>(R.id.main_tab)?.getTabAt(AdsShowState.pendingTabIndex), true)
                AdsShowState.pendingTabIndex = -1
            }
        RewardedAdManager.getInstance().loadAd(this)
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMusicDeleteEvent(event: CurrentMusicDeleteEvent) {
        // Removing the current song clears the queue view and hides the mini player, which also
        // collapses the sheet and drops the bottom margin.
        clearPlayQueue()
        setBottomSheetVisible(false)


    }

    /**
     * 清空播放队列
     */
    fun clearPlayQueue() {
        // Once queueChanged is true, the play_queue RecyclerView must hold a PlayQueueAdapter,
        // because the non-null cast below throws on a missing or different adapter.
        if (!queueChanged) return

        val adapter = findCachedView<RecyclerView>(R.id.play_queue)?.adapter
        val queueAdapter = adapter as PlayQueueAdapter

        if (queueNeedsSave && queueAdapter.items.isNotEmpty()) {
            // Creates the shared queue view model lazily before saving the adapter's current order
            // through it.
            if (ViewModelHolder.playQueueViewModel == null) {
                ViewModelHolder.playQueueViewModel = PlayQueueViewModel()
            }
            ViewModelHolder.playQueueViewModel!!.updateOrder(queueAdapter.items)
        }

        findCachedView<RecyclerView>(R.id.play_queue)?.removeAllViews()

        queueNeedsSave = false
        queueChanged = false
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteChangedEvent(event: MusicFavoriteEvent) {

        // A null id clears the favorite icon; otherwise the icon changes only when the event is
        // about the service's current song.
        if (event.musicId == null) {
            findCachedView<ImageView>(R.id.is_favorite)?.isSelected = false
        } else if (AudioPlayerService.currentMusic?.id == event.musicId) {
            findCachedView<ImageView>(R.id.is_favorite)?.isSelected = event.isFavorite
        }
    }

    override fun onStop() {
        super.onStop()
        // bindMusic in onStart resumes the spin if the same song is still playing.
        rotationAnimator?.pause()
        bottomSheetBehavior?.setState(
            BottomSheetBehavior.STATE_COLLAPSED
        )
    }

    override fun onDestroy() {
        // Cancels the animator, every scope coroutine and the EventBus subscription, so no handler
        // reaches this destroyed activity.
        super.onDestroy()
        rotationAnimator?.cancel()
        job.cancel()
        EventBusUtils.unregister(this)
    }

    /**
     * Runs from the onCreate coroutine, so it is on the main thread; the product ids and the
     * lifecycle binding it sets up live in the shared BillingManager.
     */
    fun setupBilling() {
        // Initialize billing connection
        val subSkus = ArrayList<String>()
        // Collects the configured product ids in a fixed order and skips null or empty entries.
        if (!PlayConfig.paymentInfo.first_payment_item.isNullOrEmpty()) {
            subSkus.add(PlayConfig.paymentInfo.first_payment_item)
        }
        if (!PlayConfig.paymentInfo.second_payment_item.isNullOrEmpty()) {
            subSkus.add(PlayConfig.paymentInfo.second_payment_item)
        }
        if (!PlayConfig.paymentInfo.third_payment_item.isNullOrEmpty()) {
            subSkus.add(PlayConfig.paymentInfo.third_payment_item)
        }
        if (!PlayConfig.paymentInfo.first_open_guide_app_pay_id.isNullOrEmpty()) {
            subSkus.add(PlayConfig.paymentInfo.first_open_guide_app_pay_id)
        }
        if (!PlayConfig.paymentInfo.Guide_VIP.isNullOrEmpty()) {
            subSkus.add(PlayConfig.paymentInfo.Guide_VIP)
        }
        val billingManager = BillingManager.getInstance()
        //没有配置时使用默认商品
        if (subSkus.isEmpty()) {
            // With nothing configured, two built-in product ids are used instead.
            subSkus.add("music.player.week.1.99")
            subSkus.add("music.player.month.4.99_3")
        }
        if (billingManager.skuList == null) {
            billingManager.skuList = ArrayList()
        }
        // addAll appends to whatever skuList already holds.
        billingManager.skuList!!.addAll(subSkus)
        val billingHelper = billingManager.billingHelper
        val previousOwner = billingHelper.lifecycleOwner
        //把计费生命周期绑定到当前页面
        if (previousOwner !== this) {
            // When this activity is not yet the owner, the client is detached from the previous
            // owner; a safe call skips the whole call, including its !! argument, when there was
            // no previous owner.
            previousOwner?.lifecycle?.removeObserver(billingHelper.billingClientLifecycle!!)
            billingHelper.lifecycleOwner = this
            if (billingHelper.billingClientLifecycle == null) {
                // Double-checked locking creates the process-wide billing client only once, even
                // if two threads arrive here together.
                if (BillingClientLifecycle.instance == null) {
                    synchronized(BillingClientLifecycle::class.java) {
                        if (BillingClientLifecycle.instance == null) {
                            BillingClientLifecycle.instance = BillingClientLifecycle(this)
                        }
                    }
                }
                billingHelper.billingClientLifecycle = BillingClientLifecycle.instance
            }
            val owner = billingHelper.lifecycleOwner!!
            val billingClient = billingHelper.billingClientLifecycle!!
            // The client observes this activity's lifecycle, and the six LiveData streams are
            // observed with this activity as owner, so LiveData removes those observers when it is
            // destroyed.
            owner.lifecycle.addObserver(billingClient)
            billingClient.purchaseUpdates.observe(owner, PurchaseUpdatesObserver(billingHelper))
            billingClient.purchaseList.observe(owner, PurchaseListObserver(billingHelper))
            billingClient.skuDetails.observe(owner, SkuDetailsObserver(billingHelper))
            // The same observer class serves two streams; the second argument tells it whether it
            // receives connection state (0) or errors (1).
            billingClient.connectionState.observe(owner, BillingStatusObserver(billingHelper, 0))
            billingClient.billingErrors.observe(owner, BillingStatusObserver(billingHelper, 1))
            billingClient.consumeResults.observe(owner, ConsumeResultsObserver(billingHelper))
        }
    }

    //非会员时初始化广告等sdk
    fun initThirdPartySdks() {
        // VIP users never load ad SDKs; for others sdkInitDone lets this body run once.
        if (PlayConfig.vipState) {
            return
        }
        if (sdkInitDone) {
            return
        }
        //仅初始化一次
        sdkInitDone = true
        // Pixels are divided by density to get dp: 1080 px at density 3.0 gives 360 dp, and with
        // 32 subtracted the width is 328. Missing metrics or a failed division fall back to 0 dp,
        // giving -32.
        val screenWidth: Float = StatusBarHelper.getScreenWidth().toFloat()

        // 将像素值转换为 dp
        val displayMetrics: DisplayMetrics? = AppContextHolder.getAppContext().resources.displayMetrics
        val screenWidthDp: Float = if (displayMetrics != null) {
            try {
                screenWidth / displayMetrics.density
            } catch (e: Exception) {
                LogUtils.logDebug(e, "pxConvertDipf")
                0.0f
            }
        } else {
            0.0f
        }

        // 计算控件宽度
        val mControlWidth: Int = screenWidthDp.toInt() - 32



        // DimenUtils gets the computed width before the ad managers start loading.
        DimenUtils.getInstance().init(this, mControlWidth)
        InterstitialAdManager.getInstance().loadAd(this)
        RewardedAdManager.getInstance().loadAd(this)
        RewardedInterstitialManager.getInstance().loadAd(this)
        StartupInterstitialAdManager.getInstance().loadAd(this)
        BannerAdManager.getInstance().loadBanner(this)

    }

    /**
     * 设置底部播放队列是否可见
     */
    fun setBottomSheetVisible(isVisible: Boolean) {
        // Requires R.id.container to exist with margin layout params; the non-null cast throws
        // otherwise.
        val layoutParams =
            findCachedView<LinearLayout>(R.id.container)?.layoutParams as ViewGroup.MarginLayoutParams
        if (isVisible) {
            findCachedView<RelativeLayout>(R.id.bottom_sheet)?.setVisibility(View.VISIBLE)
            // A shown sheet gives the content container a 45 dp bottom margin so the mini player
            // does not cover it.
            layoutParams.bottomMargin = DimensionUtils.getDimenPx(R.dimen.dp_45)
        } else {
            findCachedView<RelativeLayout>(R.id.bottom_sheet)?.setVisibility(View.GONE)
            // A hidden sheet is collapsed too, so it is not expanded when it becomes visible
            // again, and the margin drops to 0.
            bottomSheetBehavior?.setState(
                BottomSheetBehavior.STATE_COLLAPSED
            )
            layoutParams.bottomMargin = 0
        }
        findCachedView<LinearLayout>(R.id.container)?.layoutParams = layoutParams
    }

    /**
     * Looks a view up once and keeps it for the activity's lifetime. A null result is stored too,
     * but it is looked up again on the next call because the check tests the value. The cast to T
     * is unchecked, so a wrong type parameter fails only where the caller uses the view.
     */
    fun <T : View> findCachedView(@IdRes id: Int): T? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }
}
