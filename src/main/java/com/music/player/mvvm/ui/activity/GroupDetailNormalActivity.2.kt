/*
 * Shows the tracks of one group and answers each track's actions reported through onMusicAction. A
 * tap on a song records the group (groupType, groupId, groupKey) as the play-queue source, then
 * opens PlayingActivity with the chosen song's id and the ids of the adapter's non-type-1 items.
 * The menu action opens a styled dialog whose layout, handler and row codes depend on groupType.
 * songlistAdapter must be assigned before the first play action, because playListFromSong reads
 * its items.
 */
package com.music.player.mvvm.ui.activity

import android.view.View
import app.ui.binding.MainScreenBinding
import app.ui.callbacks.DialogUtils
import app.ui.callbacks.GroupAlbumMenuListener
import app.ui.callbacks.GroupDetailItemMenuHandler
import app.ui.callbacks.GroupDetailMenuHandler
import app.ui.callbacks.LocalizedBaseActivity
import com.music.player.R
import com.music.player.databinding.DialogAlbumMenuBinding
import com.music.player.databinding.DialogMusicItemMenuBinding
import com.music.player.databinding.DialogMusicMenuBinding
import com.music.player.mvvm.model.db.entity.Music
import app.datastore.PlayConfig
import app.dialog.MusicMenuClickListener
import app.dialog.StyledDialog
import ha.o_2
import app.util.ActivityNavigator
import app.playing.AlbumClickListener
import app.playing.TrackListAdapter

class GroupDetailNormalActivity : LocalizedBaseActivity(), AlbumClickListener, View.OnClickListener {

    private lateinit var binding: MainScreenBinding

    /**
     * Selects the menu variant in showMusicMenu and is stored as the queue source type; the
     * default 0 matches no menu branch, so no menu opens for it.
     */
    private var groupType = 0
    private var groupId: Long = 0L
    private var groupKey: String = ""

    private var groupName: String = ""

    /**
     * Always 0; it is the only value passed to reportMenuClick here.
     */
    private val actionCopy = 0

    private lateinit var songlistAdapter: TrackListAdapter

    private var currentMusic: Music? = null

    override fun onMusicAction(position: Int, v: View?, data: Any?, action: Int?) {
        // Null data ends the call quietly, but non-null data that is not a Music makes the cast
        // throw ClassCastException.
        val item = data as Music? ?: return
        // action 0 plays from this song, action 1 opens its menu
        when (action) {
            // A null action or any value other than 0 or 1 is ignored.
            0 -> playListFromSong(item)
            1 -> showMusicMenu(item)
        }
    }

    /**
     * Each branch builds its handler, stops if the activity is finishing or destroyed so no dialog
     * is attached to a dead window, then inflates and binds the layout, wraps it in a StyledDialog
     * and gives every row a MusicMenuClickListener that carries the handler, the dialog and a row
     * code.
     */
    private fun showMusicMenu(music: Music) {
        when (groupType) {
            1, 2 -> {
                val itemMenu = GroupDetailItemMenuHandler(this, music)
                if (isDestroyed || isFinishing) return
                val dialogView = layoutInflater.inflate(R.layout.dialog_music_item_menu, null)
                val binding = DialogMusicItemMenuBinding.bind(dialogView)
                val dialog = StyledDialog(this, dialogView, R.style.plain_dialog)
                // Only tracks with sourceType 0 get an enabled edit label and a delete listener;
                // the edit row keeps its listener either way.
                val editEnabled = music.sourceType == 0
                binding.tvMenuEdit.isEnabled = editEnabled
                binding.layoutMenuPlayNext.setOnClickListener(MusicMenuClickListener(itemMenu, dialog, 22))
                binding.layoutMenuEdit.setOnClickListener(MusicMenuClickListener(itemMenu, dialog, 23))
                binding.layoutMenuAddQueue.setOnClickListener(MusicMenuClickListener(itemMenu, dialog, 24))
                binding.layoutMenuRemove.setOnClickListener(MusicMenuClickListener(itemMenu, dialog, 25))
                binding.layoutMenuAddToPlaylist.setOnClickListener(MusicMenuClickListener(itemMenu, dialog, 26))
                if (editEnabled) {
                    binding.layoutMenuDelete.setOnClickListener(MusicMenuClickListener(itemMenu, dialog, 27))
                }
                binding.layoutMenuInfo.setOnClickListener(MusicMenuClickListener(itemMenu, dialog, 28))
                DialogUtils.showDialog(dialog, 12, binding.tvMenuTitle, true, true)
            }
            // Groups 4, 5, 6 and 10 share the album menu, which uses codes 13 to 17 and has no
            // info row.
            4, 5, 6, 10 -> {
                val albumMenu = GroupAlbumMenuListener(this, music)
                if (isDestroyed || isFinishing) return
                val dialogView = layoutInflater.inflate(R.layout.dialog_album_menu, null)
                val binding = DialogAlbumMenuBinding.bind(dialogView)
                val dialog = StyledDialog(this, dialogView, R.style.plain_dialog)
                val editEnabled = music.sourceType == 0
                binding.tvAlbumMenuEdit.isEnabled = editEnabled
                binding.layoutAlbumMenuNext.setOnClickListener(MusicMenuClickListener(albumMenu, dialog, 13))
                binding.layoutAlbumMenuAddToPlaylist.setOnClickListener(MusicMenuClickListener(albumMenu, dialog, 14))
                binding.layoutAlbumMenuCreatePlaylist.setOnClickListener(MusicMenuClickListener(albumMenu, dialog, 15))
                binding.layoutAlbumMenuAddQueue.setOnClickListener(MusicMenuClickListener(albumMenu, dialog, 16))
                if (editEnabled) {
                binding.layoutAlbumMenuDelete.setOnClickListener(MusicMenuClickListener(albumMenu, dialog, 17))
                }
                DialogUtils.showDialog(dialog, 10, binding.tvAlbumMenuTitle, true, true)
            }
            // Groups 3 and 7 build the same dialog with the same codes 7 to 12; the only
            // difference is the boolean given to GroupDetailMenuHandler, true here and false for
            // 7.
            3 -> {
                val groupMenu = GroupDetailMenuHandler(this, music, true)
                if (isDestroyed || isFinishing) return
                val dialogView = layoutInflater.inflate(R.layout.dialog_music_menu, null)
                val binding = DialogMusicMenuBinding.bind(dialogView)
                val dialog = StyledDialog(this, dialogView, R.style.plain_dialog)
                val editEnabled = music.sourceType == 0
                binding.tvMenuEdit.isEnabled = editEnabled
                binding.layoutMenuPlayNext.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 7))
                binding.layoutMenuEdit.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 8))
                binding.layoutMenuAddQueue.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 9))
                binding.layoutMenuDeleteHistory.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 10))
                if (editEnabled) {
                    binding.layoutMenuDelete.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 11))
                }
                binding.layoutMenuInfo.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 12))
                DialogUtils.showDialog(dialog, 9, binding.tvMenuTitle, true, true)
            }
            7 -> {
                val groupMenu = GroupDetailMenuHandler(this, music, false)
                if (isDestroyed || isFinishing) return
                val dialogView = layoutInflater.inflate(R.layout.dialog_music_menu, null)
                val binding = DialogMusicMenuBinding.bind(dialogView)
                val dialog = StyledDialog(this, dialogView, R.style.plain_dialog)
                val editEnabled = music.sourceType == 0
                binding.tvMenuEdit.isEnabled = editEnabled
                binding.layoutMenuPlayNext.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 7))
                binding.layoutMenuEdit.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 8))
                binding.layoutMenuAddQueue.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 9))
                binding.layoutMenuDeleteHistory.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 10))
                if (editEnabled) {
                    binding.layoutMenuDelete.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 11))
                }
                binding.layoutMenuInfo.setOnClickListener(MusicMenuClickListener(groupMenu, dialog, 12))
                DialogUtils.showDialog(dialog, 9, binding.tvMenuTitle, true, true)
            }
            else -> Unit
        }
    }

    /**
     * The queue info is written before PlayingActivity is launched, so the new screen starts with
     * the source already recorded.
     */
    private fun playListFromSong(music: Music) {
        reportMenuClick(actionCopy)
        PlayConfig.updatePlayQueueInfo(groupType, groupId, groupKey)

        // Items with itemType 1 are dropped and order is kept; for example, items [type 1, id 5,
        // id 9] give [5, 9]. Reading songlistAdapter before it is assigned throws
        // UninitializedPropertyAccessException.
        val songIds = songlistAdapter.items
            .filterNot { it.itemType == 1 }
            .map { it.id }
        // After the class and the boolean flag, the extras follow as key and value pairs: the
        // tapped song's id goes under MUSIC_ID and the converted id list under NORMAL_VALUE.
        ActivityNavigator.launchActivity(
            this,
            PlayingActivity::class.java,
            false,
            "MUSIC_ID", music.id,
            "NORMAL_VALUE", o_2.Y(songIds)
        )
    }

}
