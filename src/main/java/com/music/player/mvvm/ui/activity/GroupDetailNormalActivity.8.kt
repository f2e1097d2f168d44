/*
 * Keeps a group's track list and its mini player in step with the audio service by reacting to
 * EventBus events on the main thread. Each @Subscribe handler reads shared state from
 * AudioPlayerService.currentMusic. It then either redraws views through binding and
 * songlistAdapter or asks viewModel to reload data for the group given by groupType, groupKey and
 * groupId. Play-queue refreshes go through the pager's ViewPagerPlayQueueAdapter, and only once
 * the pager has an adapter. onStart rebinds the current track, onStop pauses the animator, and
 * onDestroy releases the shared music detail dialog before unregistering from EventBus.
 */
package com.music.player.mvvm.ui.activity

import android.animation.ObjectAnimator
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import app.dialog.DialogHelper
import app.media.DebugLog
import app.imageloader.ImageLoader
import app.billing.log.PlayerUtils
import app.ui.callbacks.GroupDetailTask
import app.ui.callbacks.LocalizedBaseActivity
import app.viewmodel.MyFavoriteViewModel
import app.ui.binding.MainScreenBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.mvvm.model.bean.AddNewPlaylist
import com.music.player.mvvm.model.db.entity.Playlist
import app.playing.AlbumClickListener
import app.playing.TrackListAdapter
import com.music.player.mvvm.ui.adapter.ViewPagerPlayQueueAdapter
import com.music.player.mvvm.ui.service.AudioPlayerService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import events.CurrentMusicDeleteEvent
import events.MusicAlbumUpdateEvent
import events.MusicChangedEvent
import events.MusicDeleteEvent
import events.MusicFavoriteEvent
import events.MusicFavoriteOrderChangeEvent
import events.MusicLoadingStateEvent
import events.MusicLyricUpdateEvent
import events.MusicTagModifyEvent
import events.NextMusicChangedEvent
import events.PlayFinishEvent
import state.PlayState
import events.PlaylistChangedEvent
import events.RadioFinishRecordingEvent
import events.RadioRecordingEvent
import app.event.SubscribeVipEvent
import events.UpdatePlayQueueEvent

class GroupDetailNormalActivity : LocalizedBaseActivity(), View.OnClickListener, AlbumClickListener {
    private lateinit var binding: MainScreenBinding
    private var animator: ObjectAnimator? = null
    private lateinit var songlistAdapter: TrackListAdapter

    /**
     * groupType, groupKey and groupId are passed together to viewModel.loadMusic, so a reload
     * fetches the same group; groupType also decides which events trigger extra reloads.
     */
    private var groupType: Int = 0
    private var groupKey: String? = null
    private var groupId: Long = 0

    /**
     * Bound to the main looper, so tasks posted from the event handlers run on the UI thread.
     */
    private var handler = Handler(Looper.getMainLooper())
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null

    private var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    /**
     * Koin lazy injection: the view model is resolved on the first read of value, which happens in
     * onMusicFavoriteEvent.
     */
    private val favoriteRepoLazy = inject<MyFavoriteViewModel>()
    private var playlist: Playlist? = null
    private var newPlaylist = AddNewPlaylist()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCurrentMusicDeleteEvent(event: CurrentMusicDeleteEvent) {
        // The pager may not have its adapter yet; the null check keeps the cast from failing, and
        // only the selected tab is refreshed.
        if (binding.pager.adapter != null) {
            val tab: Int = binding.tabLayout.selectedTabPosition
            (binding.pager.adapter as ViewPagerPlayQueueAdapter).onQueueStateChanged(tab)
        }
        setBottomPlayerVisible(false)
        songlistAdapter.notifyDataSetChanged()
    }

    override fun onDestroy() {
        animator?.cancel()
        // Release the music detail dialog so it does not outlive this activity
        when {
            // Every branch clears the shared musicDetailDialog reference; musicDetailBinding is
            // cleared only when the dialog was showing and had to be dismissed.
            isDestroyed -> DialogHelper.musicDetailDialog = null
            DialogHelper.musicDetailDialog != null -> {
                if (DialogHelper.musicDetailDialog!!.isShowing) {
                    try {
                        DialogHelper.musicDetailDialog?.dismiss()
                    } catch (e: Exception) {
                        // A failing dismiss is only logged, so the references below are still
                        // cleared.
                        DebugLog.logInfo(e.message)
                    }
                    DialogHelper.musicDetailDialog = null
                    DialogHelper.musicDetailBinding = null
                } else {
                    DialogHelper.musicDetailDialog = null
                }
            }
            else -> DialogHelper.musicDetailDialog = null
        }

        super.onDestroy()
        // Guarded by isRegistered, so unregistering happens only when this activity is actually
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicAlbumUpdateEvent(event: MusicAlbumUpdateEvent) {
        // With no current track there is nothing to load, and the mini player's cover is left as
        // it is.
        if (AudioPlayerService.currentMusic != null) {
            ImageLoader.loadUrlWithConfig(binding.miniPlayer.albumCover, AudioPlayerService.currentMusic!!.albumUri, ImageLoader.playConfig)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicChangedEvent(event: MusicChangedEvent) {
        songlistAdapter.notifyDataSetChanged()
        val playButton: ImageView = binding.miniPlayer.playButton
        // Selected only when the current track is PLAYING; with no current track the comparison is
        // false and the button shows as not selected.
        playButton.isSelected = AudioPlayerService.currentMusic?.isPlaying == PlayState.PLAYING
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicDeleteFromDevice(event: MusicDeleteEvent) {
        // Reloads the whole group with the stored keys; the last argument is passed as null.
        viewModel.loadMusic(groupType, groupKey, groupId, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteEvent(event: MusicFavoriteEvent) {
        // A null ids means a toggle request for the current track rather than a state update for
        // specific ids.
        if (event.ids == null) {
            binding.miniPlayer.favoriteButton.isSelected = false
            val music = AudioPlayerService.currentMusic
            if (music != null) {
                val favorite = favoriteRepoLazy.value.isItemFavorite(music.id)
                // The extra carries the inverse of the stored state: a track already in favorites
                // sends 0, and one that is not sends 1.
                PlayerUtils.startPlayerService(this, "com.music.player.action.TO_FAVORITE") { intent ->
                    intent.putExtra("data", if (!favorite) 1 else 0)
                }
            }
        } else {
            // Only the button of the track named by the event is updated; events for other tracks
            // leave it alone.
            if (AudioPlayerService.currentMusic?.id == event.ids) {
                binding.miniPlayer.favoriteButton.isSelected = event.isFavorite
            }
        }

        // Runs after either branch, so a group of type 3 reloads its favorites on every favorite
        // event.
        if (groupType == 3) viewModel.reloadFavorite()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicFavoriteOrderChange(event: MusicFavoriteOrderChangeEvent) {
        viewModel.reloadFavorite()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLyricUpdate(event: MusicLyricUpdateEvent) {
        viewModel.getMusicLyrics()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicTagModify(event: MusicTagModifyEvent) {
        viewModel.loadMusic(groupType, groupKey, groupId, null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNextMusicChangedEvent(event: NextMusicChangedEvent) {
        songlistAdapter.notifyDataSetChanged()
        // The list is redrawn and the mini player is bound to the next track; onQueueStateChanged
        // then gets null instead of the selected tab that the other handlers pass.
        bindNowPlaying(event.nextMusic)
        if (binding.pager.adapter != null) {
            (binding.pager.adapter as ViewPagerPlayQueueAdapter).onQueueStateChanged(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlayFinishEvent(event: PlayFinishEvent) {
        binding.miniPlayer.playButton.isSelected = false
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPlaylistChange(event: PlaylistChangedEvent) {
        // Only the playlist group view needs a delayed refresh
        if (groupType == 7)
            // Posted with a 500 ms delay on the main handler rather than run at once; other group
            // types ignore the event.
            handler.postDelayed(GroupDetailTask(this, 1), 500)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioFinishRecording(event: RadioFinishRecordingEvent) {
        binding.miniPlayer.recordButton.isSelected = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRadioRecording(event: RadioRecordingEvent) {
        binding.miniPlayer.recordButton.isSelected = true
    }

    override fun onStart() {
        super.onStart()
        // Rebinds the mini player from the service's current track, which may be null, each time
        // the activity is started.
        bindNowPlaying(AudioPlayerService.currentMusic)
    }

    override fun onStop() {
        super.onStop()
        // Paused rather than cancelled, so it can resume later; onDestroy cancels it.
        animator?.pause()
        bottomSheetBehavior?.j(4)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeVipEvent(event: SubscribeVipEvent) {
        if (event.isVip) {
            viewModel.run {
                // Re-posting the same value makes LiveData notify its observers again, so the list
                // is redrawn for the VIP state; a null value is skipped.
                if (musicLiveData.value != null) {
                    musicLiveData.postValue(musicLiveData.value)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdatePlayQueueEvent(event: UpdatePlayQueueEvent) {
        // Same queue refresh as after deleting the current track, but without hiding the bottom
        // player or redrawing the list.
        if (binding.pager.adapter != null) {
            val tab: Int = binding.tabLayout.selectedTabPosition
            (binding.pager.adapter as ViewPagerPlayQueueAdapter).onQueueStateChanged(tab)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicLoadingStateEvent(event: MusicLoadingStateEvent) {
    }
}
