/*
 * Hosts a group detail screen whose top-right menu and play controls depend on the numeric group
 * type. onClick dispatches by view id: the top-more button opens a bottom menu, and that menu's
 * callbacks queue songs, open editors or launch picker screens. The mini-player buttons send
 * player-service actions built from the current selected state of their views. Play-all first
 * updates the shared PlayConfig queue info and then asks the view model to play the song ids from
 * getSongIds.
 */
package com.music.player.mvvm.ui.activity

import app.billing.log.PlayerUtils
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import app.playing.AlbumClickListener
import app.playing.TrackListAdapter
import app.dialog.DialogActionListener
import app.dialog.DialogHelper
import app.dialog.SelectionCallback
import app.dialog.StyledDialog
import app.datastore.PlayConfig
import app.media.RecordState
import app.util.ActivityNavigator
import app.media.ToastUtils
import app.ui.binding.MainScreenBinding
import app.ui.callbacks.DialogUtils
import app.ui.callbacks.LocalizedBaseActivity
import app.ui.callbacks.MenuActionHandler
import app.ui.callbacks.MusicOrderCallback
import analytics.EventTracker
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.mvvm.model.bean.AddNewPlaylist
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.Playlist
import events.PlayQueueChangedEvent
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import music.player.musicplayer.networkmusic.lyrics.lyr.databinding.DialogMyFavoriteTopMoreBinding
import music.player.musicplayer.networkmusic.lyrics.lyr.databinding.DialogPlaylistDetailBinding
import org.greenrobot.eventbus.EventBus

/**
 * Acts as its own click listener for the header, the mini player and the bottom sheet. Besides the
 * shown fields, it reads viewModel, getSongIds, reportMenuClick and showMoreDialog.
 */
class GroupDetailNormalActivity : LocalizedBaseActivity(), View.OnClickListener, AlbumClickListener {

    /**
     * Passed as PLAYLIST_ID to the picker and edit screens and stored in the play queue info on
     * play-all.
     */
    private var groupId = 0L
    /**
     * Chooses the top-more menu variant (1–7 and 10). Type 3 changes how addMoreSongs opens the
     * picker, and type 7 adds an empty-list check and a playlist id on play-all.
     */
    private var groupType = 0
    /**
     * Only passed to PlayConfig.updatePlayQueueInfo, together with the type and id.
     */
    private var groupKey: String? = null
    private var groupName: String? = null

    /**
     * Read only by the edit-playlist menu entry; while it is null, that entry does nothing.
     */
    private var playlist: Playlist? = null

    /**
     * Forwarded to the group menu shown for type 4.
     */
    private var autoPlayEnabled = true

    /**
     * Both are filled from the current playlist just before the editor opens, and the same
     * AddNewPlaylist instance is reused for each edit.
     */
    private var editedName: String? = null
    private var newPlaylist = AddNewPlaylist()

    // Report codes passed to reportMenuClick
    private val topMoreReportCode: Int
    private val secondReportCode: Int
    private val thirdReportCode: Int
    /**
     * Play-all reports this code only after the radio-recording check passes, so a blocked press
     * is not reported.
     */
    private val playAllReportCode: Int
    private val fifthReportCode: Int
    private val sixthReportCode: Int

    /**
     * Passed to the playlist editor as it stands, including when it is null.
     */
    private var editCallback: PlaylistEditCallback? = null
    /**
     * A single callback object serves the menus of types 4, 5, 6 and 10.
     */
    private val normalMenuCallback: SelectionCallback

    /**
     * Read for the mini player's selected states. Touching it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: MainScreenBinding

    /**
     * A null view, or an id not listed here, falls through to the empty else branch.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.topMore -> {

                // The report runs before the type switch, so every top-more tap is reported, even
                // for a type such as 8 that opens no menu.
                reportMenuClick(topMoreReportCode)
                when(groupType){

                    1 -> showMoreDialog(true)
                    2 -> showMoreDialog(false)
                    3 -> {
                        val alertDialog = MenuActionHandler(this)
                        // Skips showing a dialog on a finishing or destroyed activity, whose
                        // window could no longer host it.
                        if (!isDestroyed && !isFinishing) {
                            DialogMyFavoriteTopMoreBinding.inflate(layoutInflater).apply {
                                val dialog = StyledDialog(this@GroupDetailNormalActivity,
                                    root,
                                    R.style.BottomDialog).apply {
                                    // Each row gets the shared handler, the dialog itself and its
                                    // own code, 20 to 25.
                                    moreSelect.setOnClickListener(DialogActionListener(alertDialog, this, 20))
                                    musicOrder.setOnClickListener(DialogActionListener(alertDialog, this, 21))
                                    playAll.setOnClickListener(DialogActionListener(alertDialog, this, 22))
                                    playNext.setOnClickListener(DialogActionListener(alertDialog, this, 23))
                                    addPlayList.setOnClickListener(DialogActionListener(alertDialog, this, 24))
                                    addPlaylist.setOnClickListener(DialogActionListener(alertDialog, this, 25))
                                }

                                // Shows the dialog with close as its dismiss view. The meaning of
                                // the numeric and boolean arguments lives in DialogUtils.
                                DialogUtils.showDialog(dialog, 5, close, true, true)
                            }
                        }
                    }
                    // Type 4 differs from 5, 6 and 10 only in using the group menu, which also
                    // receives the auto-play flag.
                    4 -> DialogHelper.showGroupMenu(this, 4, normalMenuCallback, autoPlayEnabled)
                    5 -> DialogHelper.showPlayNormalMenu(this, 5, normalMenuCallback)
                    6 -> DialogHelper.showPlayNormalMenu(this, 6, normalMenuCallback)

                    7 -> {

                        // The same escaped string is passed as both event arguments, a pattern
                        // every branch below repeats.
                        EventTracker.getInstance(this).logEvent(
                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u70b9\u51fb\u53f3\u4e0a\u89d2\u66f4\u591a",
                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u70b9\u51fb\u53f3\u4e0a\u89d2\u66f4\u591a")

                        // Branches on the first selected value cast to Int and compared with the
                        // dialog's view ids. A non-Int first value throws ClassCastException, and
                        // an Int matching no id does nothing.
                        val callback = object : SelectionCallback {
                            override fun onSelected(vararg selectedValues: Any?) {
                                when (selectedValues[0] as Int) {
                                    R.id.pldPlayNext -> {

                                        EventTracker.getInstance(this@GroupDetailNormalActivity).logEvent(
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u4e0b\u4e00\u9996\u64ad\u653e",
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u4e0b\u4e00\u9996\u64ad\u653e")
                                        // Fetches the current ids at selection time, not when the
                                        // menu opened, so the list is current when acted on.
                                        val songIds = getSongIds()
                                        viewModel.musicToPlayNext(this@GroupDetailNormalActivity, songIds)
                                    }
                                    R.id.pldAddPlayList -> {

                                        EventTracker.getInstance(this@GroupDetailNormalActivity).logEvent(
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u6dfb\u52a0\u5230\u961f\u5217",
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u6dfb\u52a0\u5230\u961f\u5217")
                                        val songIds = getSongIds()
                                        viewModel.musicToPlayQueue(this@GroupDetailNormalActivity, songIds)
                                    }

                                    R.id.pldAddPlaylist -> {
                                        EventTracker.getInstance(this@GroupDetailNormalActivity).logEvent(
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u6dfb\u52a0\u5230\u6b4c\u5355",
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u6dfb\u52a0\u5230\u6b4c\u5355")
                                        val songIds = getSongIds()
                                        // The ids travel as a LongArray extra, since intent extras
                                        // take primitive arrays.
                                        ActivityNavigator.launchActivity(this@GroupDetailNormalActivity, PlaylistSelectActivity::class.java, false, "MUSIC_ID", songIds.toLongArray())
                                    }
                                    R.id.pldAddMoreMusic -> {
                                        ActivityNavigator.launchActivity(this@GroupDetailNormalActivity, MusicSelectActivity::class.java, false, "PLAYLIST_ID", groupId)
                                    }

                                    R.id.pldEditPlaylist -> {
                                        playlist?.let {
                                            // Resets the second edit flag before each edit session
                                            // starts.
                                            isEditing2 = false
                                            newPlaylist.uri = it.iconUri
                                            // The name is copied into both the editor model and
                                            // editedName so the editor starts from the saved name.
                                            newPlaylist.name = playlist!!.name
                                            editedName = playlist!!.name
                                            DialogHelper.showPlaylistEditor(
                                                this@GroupDetailNormalActivity,
                                                newPlaylist,
                                                editedName,
                                                editCallback,
                                                false
                                            )
                                        }
                                    }
                                    R.id.pldMoreSelect -> {
                                        val songIds = getSongIds()
                                        EventTracker.getInstance(this@GroupDetailNormalActivity).logEvent(
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u70b9\u51fb\u9009\u62e9",
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u70b9\u51fb\u9009\u62e9")
                                        // Extras are given as alternating key/value pairs, with
                                        // the group type, group id and the current song ids.
                                        ActivityNavigator.launchActivity(
                                            this@GroupDetailNormalActivity,
                                            PlaylistMusicEditActivity::class.java,
                                            false,
                                            "PLAYLIST_TYPE", groupType,
                                            "PLAYLIST_ID", groupId,
                                            "MUSIC_ID", songIds.toLongArray()
                                        )
                                    }
                                    R.id.pldOrderList -> {
                                        EventTracker.getInstance(this@GroupDetailNormalActivity).logEvent(
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u70b9\u51fb\u6392\u5e8f",
                                            "\u81ea\u5b9a\u4e49\u6b4c\u5355\u70b9\u51fb\u6392\u5e8f")
                                        // The same order object goes to the dialog and to its
                                        // callback, so the chosen order applies to what is shown.
                                        val sort = viewModel.orderInfo
                                        DialogHelper.showMusicOrder(
                                            this@GroupDetailNormalActivity,
                                            sort,
                                            MusicOrderCallback(this@GroupDetailNormalActivity, sort)
                                        )
                                    }
                                }
                            }
                        }
                        if (!isDestroyed && !isFinishing) {
                            DialogPlaylistDetailBinding.inflate(layoutInflater).apply {
                                val dialog = StyledDialog(this@GroupDetailNormalActivity, root, R.style.BottomDialog)
                                // Wires codes 3 to 9, one per row. Dispatch inside callback still
                                // depends on its first value matching one of the pld ids above.
                                pldMoreSelect.setOnClickListener(DialogActionListener(callback, dialog, 3))
                                pldOrderList.setOnClickListener(DialogActionListener(callback, dialog, 4))
                                pldEditPlaylist.setOnClickListener(DialogActionListener(callback, dialog, 5))
                                pldPlayNext.setOnClickListener(DialogActionListener(callback, dialog, 6))
                                pldAddPlayList.setOnClickListener(DialogActionListener(callback, dialog, 7))
                                pldAddPlaylist.setOnClickListener(DialogActionListener(callback, dialog, 8))
                                pldAddMoreMusic.setOnClickListener(DialogActionListener(callback, dialog, 9))

                                // Opens the menu with pldClose as its dismiss view.
                                DialogUtils.showDialog(dialog, 1, pldClose, true, true)
                            }
                        }
                    }
                    10 -> DialogHelper.showPlayNormalMenu(this, 10, normalMenuCallback)
                }

            }
            R.id.ivViewMediaPlayPlayPause -> {
                // Sends the inverse of the button's selected state. For example, a selected
                // (playing) button sends false.
                PlayerUtils.startPlayerService(this@GroupDetailNormalActivity, "com.music.player.action.TO_PLAY_STATE"){
                    it.putExtra("NORMAL_VALUE", !binding.miniPlayer.ivViewMediaPlayPlayPause.isSelected)
                }
            }
            R.id.queueUp -> {
                // The safe call makes this a no-op while bottomSheetBehavior is still null, and
                // the same holds for the other sheet buttons.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            R.id.ivViewMediaPlayNextSong -> {
                // In radio mode the next button starts a radio record action instead of skipping
                // the track.
                if(PlayConfig.isRadioMode){
                    PlayerUtils.startPlayerService(this@GroupDetailNormalActivity, "com.music.player.action.TO_RADIO_RECORD") { }
                }
                else{
                    PlayerUtils.startPlayerService(this@GroupDetailNormalActivity, "com.music.player.action.TO_NEXT", null)
                }
            }
            R.id.ivViewMediaPlayIsFavorite -> {
                // Toggles favourite by sending the opposite of the heart's current selected state.
                PlayerUtils.startPlayerService(this@GroupDetailNormalActivity, "com.music.player.action.TO_FAVORITE"){
                    it.putExtra("NORMAL_VALUE2", !binding.miniPlayer.ivViewMediaPlayIsFavorite.isSelected)
                }
            }
            R.id.ivViewMediaPlayArtistPhoto, R.id.llViewMediaPlaySongInfo -> {

                // Opens the radio or the normal now-playing screen to match the current PlayConfig
                // mode.
                when (PlayConfig.isRadioMode) {
                    true -> ActivityNavigator.launchActivity(this, RadioPlayingActivity::class.java, false)
                    false -> ActivityNavigator.launchActivity(this, PlayingActivity::class.java, false)
                }
            }
            R.id.tvViewMediaPlaySongName -> {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }
            R.id.dragBar -> {
                // Only the drag bar collapses the sheet, while queueUp and the song name both
                // expand it.
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            R.id.topBack -> {
                onBackPressed()
            }
            R.id.addMoreSongs -> {
                // Type 3 passes the song ids already in the group with GROUP_TYPE, while other
                // types pass the group id as PLAYLIST_ID.
                if(groupType == 3){
                    ActivityNavigator.launchActivity(this, MusicSelectActivity::class.java,
                        false,
                        "GROUP_TYPE", 3,
                        "MUSIC_ID", getSongIds().toLongArray())
                }else{
                    ActivityNavigator.launchActivity(this, MusicSelectActivity::class.java, false, "PLAYLIST_ID", groupId)
                }
            }
            R.id.playAll -> {
                // While a radio recording runs, play-all only posts a queue-changed event with
                // value 1 and stops, leaving the queue info untouched.
                if(PlayConfig.isRadioMode && RecordState.isRecording){
                    EventBus.getDefault().post(PlayQueueChangedEvent(null, 1))
                    return
                }
                reportMenuClick(playAllReportCode)
                val songIds = getSongIds()
                // An empty type-7 group shows a toast and returns before the queue info changes.
                if(groupType == 7 && songIds.isEmpty() == true){
                    ToastUtils.showToast(true, R.string.str_nosong_add, 1)
                    return
                }
                // Queue info is updated before playback starts, so the queue already names this
                // group. Type 7 also stores the group id as the playlist id.
                PlayConfig.updatePlayQueueInfo(groupType, groupId, groupKey)
                if(groupType == 7){
                    PlayConfig.playQueueInfo.setPlaylistId(groupId)
                }
                viewModel.musicToPlayAll(this@GroupDetailNormalActivity, songIds)
            }
            else -> {}
        }
    }

    private var songListAdapter: TrackListAdapter?= null

    private var currentMusic: Music? = null
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    /**
     * Must be registered before it is launched, because lateinit throws if it is read unassigned.
     */
    private lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    private var isEditing = false
    /**
     * Set to false each time the edit-playlist entry opens the editor.
     */
    private var isEditing2 = false
    private var currentIndex = 0

}
