/*
 * Shows a browsable list of device folders and their songs, driven by FolderViewModel:
 * onCreateView inflates the binding and registers the image picker, then loadData builds the
 * RecyclerView and adapter, observes the view model's path and folder list, and starts loading
 * local folders. Clicks either move into a folder through the view model or start PlayingActivity
 * with the ids of the songs in the current list, while menu actions open folder or song menus.
 * EventBus events, registered in loadData and unregistered in onDestroyView, redraw the adapter,
 * edit its items or make the view model reload or republish the list. Handlers that touch
 * folderlistAdapter need loadData to have run first.
 */
package app.album

import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import analytics.AdRevenueTracker
import androidx.activity.result.contract.ActivityResultContracts.OpenDocument
import app.datastore.PlayConfig
import app.dialog.DialogHelper
import app.dialog.DismissClickListener
import app.dialog.OrderDialogClickListener
import app.dialog.QueueTextObserver
import app.dialog.SelectionCallback
import app.dialog.SongOrderClickListener
import app.dialog.StyledDialog
import app.event.CurrentMusicDeleteEvent
import app.event.FolderSortEvent
import app.event.MusicChangedEvent
import app.event.MusicDeleteEvent
import app.event.MusicDownloadStateEvent
import app.event.MusicInsertedEvent
import app.event.MyStudioTabAdsEvent
import app.event.NextMusicChangedEvent
import app.event.SubscribeVipEvent
import com.music.player.data.SortOrder
import app.music.repository.FolderItem
import app.music.repository.RepositoryProvider
import app.adapter.OnItemClickListener
import app.adapter.SongListAdapter
import app.music.playlist.MusicMenuListener
import app.ui.binding.FolderOrderDialogBinding
import app.ui.binding.RefreshableListBinding
import app.base.BaseActivity
import app.ui.callbacks.ObserverDispatcher
import app.media.DebugLog
import app.media.DimenUtils
import app.util.ActivityNavigator
import app.media.StringResources
import app.viewmodel.FolderViewModel
import androidx.privacysandbox.ads.adservices.java.internal.EventLogger
import com.music.player.mvvm.model.bean.MusicTagInfo
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.ui.activity.PlayingActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.decoration.ColorDividerDecoration
import java.io.File
import kotlin.jvm.internal.Ref

class FolderFragment : LazyFragment(), OnItemClickListener<FolderItem>, View.OnClickListener {
    /**
     * Set in onCreateView; the rest of the code reaches it through safe calls, so those steps are
     * skipped while it is null.
     */
    @JvmField var binding: RefreshableListBinding? = null
    /**
     * Created in loadData; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var folderlistAdapter: SongListAdapter
    /**
     * Registered in onCreateView, because AndroidX requires registerForActivityResult to be called
     * before the fragment is started.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * The fragment's scope is tied to this job, which onDestroy cancels, so coroutines started in
     * scope stop with the fragment.
     */
    private val job = Job()
    val scope = CoroutineScope(Dispatchers.Main + job)

    val viewModel: FolderViewModel by viewModels()
    /**
     * The song whose tags the edit dialog saves through viewModel.updateMusic.
     */
    var currentMusic: Music? = null
    /**
     * Holds the tag edits; the picker result in onCreateView writes the chosen image into its
     * albumUri.
     */
    var tagInfo = MusicTagInfo(null)

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * args[0] must be an Int or the cast throws. A value of 1 saves the MusicTagInfo in args[1]
     * for currentMusic, and 2 opens the image picker, whose result reopens the detail dialog. Any
     * other value does nothing.
     */
    val actionCallback = object : SelectionCallback {
        override fun onSelected(vararg args: Any?) {
            when (args[0] as Int) {
                1 -> viewModel.updateMusic(
                    activity as BaseActivity<*>,
                    currentMusic,
                    args[1] as MusicTagInfo
                )

                2 -> activityResultLauncher.launch(arrayOf("image/*"))
            }
        }
    }

    override fun loadData() {
        AdRevenueTracker.getInstance(context).logEvent("首页_文件夹_进入", "首页_文件夹_进入")

        // Setup order matters: adapter and observers are in place before loadLocalFolder, so the
        // loaded list has somewhere to go.
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)

        binding?.recyclerView?.addItemDecoration(
            ColorDividerDecoration(
                DimenUtils.getDimenOffset(R.dimen.dp_49),
                0,
                DimenUtils.getDimenOffset(R.dimen.dp_1),
                Color.parseColor("#E7E7E7")
            )
        )

        folderlistAdapter = SongListAdapter()
        binding?.recyclerView?.adapter = folderlistAdapter

        binding?.emptyText?.movementMethod = LinkMovementMethod.getInstance()

        // External storage root, given to QueueTextObserver along with the current path.
        val walkPath = Environment.getExternalStorageDirectory().absolutePath
        binding?.footerText?.text = (StringResources.getString3(R.string.str_rootpath) + " > ")
        binding?.footerText?.setOnClickListener(this)
        // Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed.
        viewModel.currentPath.observe(viewLifecycleOwner, QueueTextObserver(walkPath, this))

        viewModel.folderList.observe(viewLifecycleOwner, ObserverDispatcher(this))

        viewModel.loadLocalFolder()

        folderlistAdapter.listener = this

        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        binding?.refreshLayout?.setOnRefreshListener(FolderRefreshListener(this))
    }

    /**
     * Returns true only when the view model could go up one folder, so the back press is consumed.
     * At the root, or without a context, it returns false and the caller handles back. The event
     * is logged whenever a context exists, even at the root.
     */
    override fun shouldLoadOnResume(): Boolean {

        if (context == null) return false

        AdRevenueTracker.getInstance(context)
            .logEvent("文件夹点击页面内返回按钮", "文件夹点击页面内返回按钮")

        val isNotRootFolder = viewModel.isNotRootFolder()

        if (isNotRootFolder) {
            viewModel.folderBackLoad()
            return true
        }

        return false
    }

    /**
     * Only redraws the rows that are already loaded and clears the spinner at once; no data is
     * reloaded.
     */
    class FolderRefreshListener(val fragment: FolderFragment) : SwipeRefreshLayout.OnRefreshListener {
        override fun onRefresh() {
            fragment.folderlistAdapter.notifyDataSetChanged()
            fragment.binding?.refreshLayout?.isRefreshing = false
        }
    }


    /**
     * Action 0 plays a song or opens a folder, action 2 opens a menu, and other actions are
     * ignored.
     */
    override fun onItemClick(
        position: Int,
        view: View?,
        item: FolderItem?,
        action: Int?
    ) {
        // A null item ends the click with no effect.
        val folderItem = item as FolderItem?
            ?: return

        when (action) {
            0 -> if (folderItem.music != null) {
                AdRevenueTracker.getInstance(requireContext())
                    .logEvent("文件夹歌曲手动点击播放", "文件夹歌曲手动点击播放")
                // 播放歌曲
                PlayConfig.updatePlayQueueInfo(
                    9,
                    subType = folderItem.path
                )

                // Songs of this folder, without ad items
                val files = (folderlistAdapter.items).filter {
                    it.itemType != 1 &&
                            it.music != null
                }
                val ids = files.map { it.music!!.id }
                ActivityNavigator.launchActivity(
                    requireActivity(),
                    PlayingActivity::class.java,
                    false,
                    "MUSIC_ID", folderItem.music!!.id,
                    "NORMAL_VALUE",
                    ids.toLongArray()
                )
            } else {
                // isOrdered is set before the folder contents are requested.
                PlayConfig.playQueueInfo.isOrdered = true

                viewModel.getFolder(folderItem.path)
            }

            2 -> {
                // Rows without music are folders and get the folder menu; song rows get the song
                // menu for their Music.
                if (folderItem.music == null) {
                    DialogHelper.INSTANCE.showFolderMenu(
                        requireActivity(),
                        FolderClickListener(this, folderItem), true
                    )
                } else {
                    DialogHelper.INSTANCE.showMusicMenu(
                        requireActivity(),
                        folderItem.music!!,
                        MusicMenuListener(this, folderItem.music!!)
                    )
                }
            }
        }
    }

    /**
     * Only a view with id viewRootpath reacts; it loads the external storage root as the current
     * folder.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.viewRootpath -> {
                val walkPath = Environment.getExternalStorageDirectory().absolutePath
                viewModel.getFolder(walkPath)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding =
            RefreshableListBinding.inflate(inflater, container, false)
        binding = viewBinding

        val imageActivityResultContract = OpenDocument()

        // A cancelled pick gives a null uri. tagInfo then keeps its earlier albumUri, and the
        // detail dialog is reopened either way.
        activityResultLauncher =
            registerForActivityResult(imageActivityResultContract) { uri ->
                if (uri != null) tagInfo.albumUri = uri.toString()
                DialogHelper.INSTANCE.showModifyMusicDetail(requireActivity(), tagInfo, actionCallback)
            }

        return viewBinding.rootView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMusicDeleteEvent(event: CurrentMusicDeleteEvent) {
        folderlistAdapter.notifyDataSetChanged()
    }

    /**
     * Whether or not the activity is finishing, this drops the shared dialog reference and undoes
     * the EventBus registration made in loadData. When the activity lives on and the dialog is
     * showing, it is dismissed first; a failed dismiss is only logged, and the dialog binding is
     * cleared too.
     */
    override fun onDestroyView() {
        val activity = requireActivity()

        if (activity.isDestroyed || activity.isFinishing) {
            DialogHelper.musicDetailDialog = null
            super.onDestroyView()
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            return
        }
        if (DialogHelper.musicDetailDialog == null) {
            DialogHelper.musicDetailDialog = null
        } else {

            if (DialogHelper.musicDetailDialog!!.isShowing) {

                try {
                    DialogHelper.musicDetailDialog?.dismiss()
                } catch (ex: Exception) {
                    DebugLog.logInfo(ex.message)
                }

                DialogHelper.musicDetailDialog = null
                DialogHelper.musicDetailBinding = null
            } else {
                DialogHelper.musicDetailDialog = null
            }
        }

        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onDestroy() {
        // Cancelling the job cancels every coroutine launched in scope.
        job.cancel()
        super.onDestroy()
    }

    /**
     * Opens the folder sort dialog, preset from PlayConfig.albumOrder. Nothing happens if the
     * activity is finishing or destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(data: FolderSortEvent) {
        val activity = requireActivity()

        if (activity.isDestroyed || activity.isFinishing) return

        val orderInfo = PlayConfig.albumOrder
        val orderCallback = object : SelectionCallback {
            override fun onSelected(vararg args: Any?) {
                when (args[0] as Int) {
                    // On OK the queue is marked ordered, the chosen key is logged (name is checked
                    // before count), and the view model re-sorts the folders.
                    R.id.folder_ok -> {

                        PlayConfig.playQueueInfo.isOrdered = true

                        if (PlayConfig.albumOrder.name != SortOrder.NOT_SET) {
                            EventLogger.logEvent("文件夹排序手动选择名称", "文件夹排序手动选择名称")
                        } else if (PlayConfig.albumOrder.count != SortOrder.NOT_SET) {
                            EventLogger.logEvent("文件夹排序手动选择歌曲数量", "文件夹排序手动选择歌曲数量")
                        }

                        viewModel.sortFolders(null)
                    }
                }
            }
        }
        val dialogBinding = FolderOrderDialogBinding.inflate(activity.layoutInflater)
        val dialogView = dialogBinding.root
        val dialog = StyledDialog(activity, dialogView, R.style.BottomDialog)

        // The one sortRef is shared by all four option listeners, so a key chosen and a direction
        // chosen are both written to the same holder. It defaults to ASC.
        val sortRef = Ref.ObjectRef<SortOrder>().apply {
            element = SortOrder.ASC
        }

        dialogBinding.sortByName.setOnClickListener(
            SongOrderClickListener(
                dialogBinding,
                orderInfo,
                sortRef,
                8
            )
        )
        dialogBinding.sortByCount.setOnClickListener(
            SongOrderClickListener(
                dialogBinding,
                orderInfo,
                sortRef,
                9
            )
        )
        dialogBinding.sortAsc.setOnClickListener(SongOrderClickListener(dialogBinding, sortRef, orderInfo, 10))
        dialogBinding.sortDesc.setOnClickListener(SongOrderClickListener(dialogBinding, sortRef, orderInfo, 11))
        dialogBinding.folderOk.setOnClickListener(OrderDialogClickListener(orderCallback, orderInfo, dialog, 4))
        dialogBinding.close.setOnClickListener(DismissClickListener(dialog, 17))

        // Name takes priority over count. Example: name = DESC and count = NOT_SET selects
        // sortByName, sets sortRef to DESC, and highlights sortDesc. If both are NOT_SET, no key
        // is selected and ASC stays highlighted.
        if (orderInfo.name != SortOrder.NOT_SET) {
            dialogBinding.sortByName.isSelected = true
            sortRef.element = orderInfo.name
        } else if (orderInfo.count != SortOrder.NOT_SET) {
            dialogBinding.sortByCount.isSelected = true
            sortRef.element = orderInfo.count
        }

        dialogBinding.sortAsc.isSelected = sortRef.element == SortOrder.ASC
        dialogBinding.sortDesc.isSelected = sortRef.element == SortOrder.DESC

        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.show()
    }

    /**
     * Returns null for a null item. Otherwise it queries the repository with the folder path plus
     * a trailing separator, so "/sdcard/Music" is looked up as "/sdcard/Music/", and maps the
     * results to their ids.
     */
    suspend fun collectMusicIds(folderItem: FolderItem?): List<Long>? {
        if (folderItem == null) {
            return null
        }
        val musics = RepositoryProvider.musicListRepository()
            .getFolderMusic(folderItem.path + File.separator)
        return musics.map { it.id }
    }

    /**
     * Removes the deleted song's row from the adapter's own list only; the view model's list is
     * left as it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(event: MusicDeleteEvent) {

        val index = getAdapterIndex(event.musicId)
        if(index>=0) {
            if(index < folderlistAdapter.items.size && index >= 0) {
                folderlistAdapter.items.removeAt(index)
                folderlistAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Linear scan that returns the position of the first row whose music id matches, or -1. Rows
     * without music are skipped but still counted, so for [folder, song 3, song 9] and id 9 the
     * result is 2.
     */
    private fun getAdapterIndex(id: Long): Int {
        var index = -1
        var i = 0
        for (item in folderlistAdapter.items) {
            if (item.music != null) {
                if (item.music!!.id == id) {
                    index = i
                    break
                }
            }
            i++
        }
        return index
    }

    /**
     * Both the insert and download-state events reload the local folders from scratch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicNewAddEvent(event: MusicInsertedEvent) {
        viewModel.loadLocalFolder()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDownloadState(event: MusicDownloadStateEvent) {
        viewModel.loadLocalFolder()
    }

    /**
     * Play changes only redraw the rows, because the list contents stay the same.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicPlayEvent(event: NextMusicChangedEvent) {
        folderlistAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicPlayStateEvent(event: MusicChangedEvent) {
        folderlistAdapter.notifyDataSetChanged()
    }

    /**
     * Only type 3 is handled. If one of the first three rows has itemType 1, only that row is
     * redrawn. Otherwise the current folderList value is posted again so the observers rebuild the
     * list; a null value is left alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMyStudioTabAdsEvent(event: MyStudioTabAdsEvent) {
        if (event.type == 3) {
            // 判断当前列表前 3 项中是否有 type 为 1 的数据项

            var interFileLoaded = false
            var index = 0
            for (item in folderlistAdapter.items) {
                if (index >= 3) {
                    break
                }
                if (item.itemType == 1) {
                    interFileLoaded = true
                    folderlistAdapter.notifyItemChanged(index)
                    break
                }
                index++
            }
            if (!interFileLoaded) {
                viewModel.let { model ->
                    model.folderList.value?.let { model.folderList.postValue(it) }
                }
            }
        }
    }

    /**
     * Becoming VIP reposts the current list so its observers rebuild the rows. Losing VIP, or a
     * null list, changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        if (event.isVip) {
            viewModel.let { model ->
                model.folderList.value?.let { model.folderList.postValue(it) }
            }
        }
    }

}
