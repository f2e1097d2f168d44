/*
 * Shows a group's songs and offers a bottom-sheet "more" menu whose actions work on that group's
 * song ids. In showMoreDialog, all five menu buttons share one SelectionCallback, which branches
 * on the first value it receives, compared against view ids. Each branch first reports an action
 * code through reportMenuClick, then gathers ids with getSongIds and either opens another
 * activity, passes them to viewModel, or opens a sort dialog. The sort dialog reads
 * viewModel.orderInfo, wires listeners that share one direction holder, and hands confirmation to
 * SortOrderCallback. Either dialog is built only while the activity is neither destroyed nor
 * finishing.
 */
package com.music.player.mvvm.ui.activity

import app.playing.AlbumClickListener
import app.playing.TrackListAdapter
import android.view.View
import app.base.BaseActivity
import app.ui.callbacks.DialogUtils
import com.music.player.mvvm.model.bean.AddNewPlaylist
import com.music.player.mvvm.model.bean.OrderInfo
import com.music.player.mvvm.model.db.entity.Music
import databinding.DialogDetailAlbumTopMoreBinding
import app.ui.binding.MainScreenBinding
import app.ui.binding.OrderSortBinding
import app.dialog.DialogActionListener
import app.dialog.DismissClickListener
import app.dialog.MusicMenuClickListener
import app.dialog.OrderSortClickListener
import app.dialog.SelectionCallback
import app.dialog.StyledDialog
import kotlin.jvm.internal.Ref.ObjectRef
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import sort.SortOrder
import app.util.ActivityNavigator

class GroupDetailNormalActivity : BaseActivity(), View.OnClickListener, AlbumClickListener {
    var groupType: Int = 0
    var groupKey: String? = null
    var groupId:Long = 0
    var groupName: String? = null
    var songListAdapter: TrackListAdapter? = null
    var currentMusic: Music? = null
    var binding: MainScreenBinding? = null
    var newPlaylist: AddNewPlaylist = AddNewPlaylist()
    /**
     * Action codes passed to reportMenuClick, one per menu branch; actionAddPlayList (11) and
     * actionAddPlaylist (12) differ only in letter case and go with detailAlAddPlayList and
     * detailAlAddPlaylist respectively.
     */
    val actionMoreSelect: Int = 3
    val actionEdit: Int = 4
    val actionAddToQueue: Int = 10
    val actionAddPlayList: Int = 11
    val actionAddPlaylist: Int = 12
    val actionDelete: Int = 5
    var editCallback: ActionCallback? = null

    // Shows the top "more" menu; hidePartArt hides the album sort option and selects the edit mode
    fun showMoreDialog(hidePartArt:Boolean){
        // Built before the menu dialog exists and shared by every menu button, so adding a button
        // means adding both a listener below and a branch here.
        val callback: SelectionCallback = object :SelectionCallback{
            override fun onSelected(vararg params: Any) {
                when (params[0]){
                    R.id.detailAlMoreSelect->{
                        reportMenuClick(actionMoreSelect)
                        // The click is already reported before this check, so an empty or null
                        // groupKey still counts as a select action but opens no edit screen.
                        if (groupKey.isNullOrEmpty()) return
                        val temp = getSongIds()
                        // For example, hidePartArt true sends PLAYLIST_TYPE 1, and false sends 2.
                        val type = if (hidePartArt) 1 else 2
                        ActivityNavigator.launchActivity(this@GroupDetailNormalActivity,PlaylistMusicEditActivity::class.java,false,
                            "PLAYLIST_TYPE", type, "MUSIC_ID", temp.toLongArray())
                    }
                    R.id.detailAlMusicOrder->{
                        reportMenuClick(actionEdit)
                        // Read once per click, so every sort listener below sees the same
                        // OrderInfo instance that was current when the order button was pressed.
                        val currentSortInfo: OrderInfo = viewModel.orderInfo
                        val hideAlbumOrder = hidePartArt
                        val callback = SortOrderCallback(this@GroupDetailNormalActivity)
                        // Checked again because the callback can run after the activity has
                        // started closing.
                        if (!isDestroyed && !isFinishing) {
                            val binding: OrderSortBinding = OrderSortBinding.inflate(layoutInflater)
                            val dialog = StyledDialog(this@GroupDetailNormalActivity, binding.root, R.style.BottomDialog)
                            // Sort direction shared by all sort listeners, starting as ascending
                            val sortOrder = ObjectRef<SortOrder>().apply { element = SortOrder.ASC }
                            // The trailing number picks the listener's role: 0 name, 1 album, 2
                            // time, 3 ascending, 4 descending; each option has two views wired to
                            // one listener.
                            val nameListener = OrderSortClickListener(binding, currentSortInfo, sortOrder, 0)
                            binding.albSortByName.setOnClickListener(nameListener)
                            binding.albAlbumSongName.setOnClickListener(nameListener)
                            if(!hideAlbumOrder) {
                                val albumListener = OrderSortClickListener(binding, currentSortInfo, sortOrder, 1)
                                binding.albAlbumPart.setOnClickListener(albumListener)
                                binding.albSortByAlbum.setOnClickListener(albumListener)
                            } else {
                                // Both the album row and its divider are hidden so no stray
                                // separator remains.
                                binding.albAlbumPart.visibility = View.GONE
                                binding.albAlbumPartLine.visibility = View.GONE
                            }
                            val timeListener = OrderSortClickListener(binding, currentSortInfo, sortOrder, 2)
                            binding.albAlbumByTime.setOnClickListener(timeListener)
                            binding.albSortByTime.setOnClickListener(timeListener)
                            // The direction listeners pass sortOrder before currentSortInfo, the
                            // reverse of the field listeners above.
                            val ascListener = OrderSortClickListener(binding, sortOrder, currentSortInfo, 3)
                            binding.albAlbumSortAsc.setOnClickListener(ascListener)
                            binding.albSortAsc.setOnClickListener(ascListener)
                            val descListener = OrderSortClickListener(binding, sortOrder, currentSortInfo, 4)
                            binding.albAlbumSortDesc.setOnClickListener(descListener)
                            binding.albSortDesc.setOnClickListener(descListener)
                            // Confirmation goes through SortOrderCallback with code 0, while
                            // closing only dismisses the dialog.
                            binding.albOk.setOnClickListener(MusicMenuClickListener(callback, dialog, 0))
                            binding.albClose.setOnClickListener(DismissClickListener(dialog, 7))
                            // The first field that is not NOT_SET wins, in the order name, album,
                            // time; for example, name NOT_SET and album DESC selects the album
                            // option and the descending button. If all three are NOT_SET, no field
                            // is highlighted and ascending is shown as the default.
                            val currentOrder = if (currentSortInfo.name != SortOrder.NOT_SET) {
                                binding.albSortByName.isSelected = true
                                currentSortInfo.name
                            } else if (currentSortInfo.album != SortOrder.NOT_SET) {
                                binding.albSortByAlbum.isSelected = true
                                currentSortInfo.album
                            } else if (currentSortInfo.time != SortOrder.NOT_SET) {
                                binding.albSortByTime.isSelected = true
                                currentSortInfo.time
                            } else {
                                SortOrder.ASC
                            }
                            binding.albSortAsc.isSelected = currentOrder == SortOrder.ASC
                            binding.albSortDesc.isSelected = currentOrder == SortOrder.DESC
                            // The sort dialog can be dismissed by the back key or an outside touch
                            // without applying anything.
                            dialog.setCanceledOnTouchOutside(true)
                            dialog.setCancelable(true)
                            dialog.show()
                        }
                    }
                    R.id.detailAlPlayNext->{
                        reportMenuClick(actionAddToQueue)
                        val songIds = getSongIds()
                        // The whole group's ids go to the view model in one call, so queue order
                        // follows getSongIds.
                        viewModel.playNext(this@GroupDetailNormalActivity,songIds)
                    }
                    R.id.detailAlAddPlayList->{
                        reportMenuClick(actionAddPlayList)
                        val songIds = getSongIds()
                        viewModel.addToPlayList(this@GroupDetailNormalActivity,songIds)
                    }
                    R.id.detailAlAddPlaylist->{
                        reportMenuClick(actionAddPlaylist)
                        // Only the ids travel to the playlist picker, as a LongArray under
                        // "MUSIC_ID"; no group information is passed.
                        val temp = getSongIds()
                        ActivityNavigator.launchActivity(this@GroupDetailNormalActivity,PlaylistSelectActivity::class.java,false,
                            "MUSIC_ID", temp.toLongArray())
                    }
                }
            }
        }
        // Guards against showing a dialog on a window that is going away.
        if (!isDestroyed && !isFinishing) {
            val binding: DialogDetailAlbumTopMoreBinding = DialogDetailAlbumTopMoreBinding.inflate(layoutInflater)
            val dialog = StyledDialog(this, binding.root, R.style.BottomDialog)
            // Each button also passes a distinct number from 15 to 19 along with the shared
            // callback and dialog.
            binding.detailAlMoreSelect.setOnClickListener(DialogActionListener(callback, dialog, 15))
            binding.detailAlMusicOrder.setOnClickListener(DialogActionListener(callback, dialog, 16))
            binding.detailAlPlayNext.setOnClickListener(DialogActionListener(callback, dialog, 17))
            binding.detailAlAddPlayList.setOnClickListener(DialogActionListener(callback, dialog, 18))
            binding.detailAlAddPlaylist.setOnClickListener(DialogActionListener(callback, dialog, 19))
            // DialogUtils shows the menu, given detailAlClose as the close view and the two
            // boolean flags.
            DialogUtils.showDialog(dialog, 4, binding.detailAlClose, true, true)
        }
    }

}
