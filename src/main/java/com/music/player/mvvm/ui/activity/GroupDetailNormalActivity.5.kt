/*
 * Shows a group's song list with a mini player bar along the bottom. bindNowPlaying takes the
 * current Music and fills in the bar: the cover rotation, the play button state, the title and
 * artist, the favorite state and the cover image. It then shows the bar through
 * setBottomPlayerVisible, which also moves the list's bottom margin. The back key collapses an
 * expanded bottom sheet before leaving the screen, and onDestroy stops the rotation. binding and
 * songlistAdapter are lateinit, so they must be assigned before any method here reads them.
 */
package com.music.player.mvvm.ui.activity

import android.animation.ObjectAnimator
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import androidx.activity.result.ActivityResultLauncher
import app.datastore.PlayConfig
import app.media.DimenUtils
import app.imageloader.ImageLoader
import state.PlayState
import app.playing.TrackListAdapter
import app.ui.binding.MainScreenBinding
import app.ui.callbacks.LocalizedBaseActivity
import viewmodel.GroupDetailNormalModel
import analytics.AdRevenueTracker
import event.AddPlaylistEvent
import adapter.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.music.player.mvvm.model.bean.AddNewPlaylist
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.model.db.entity.Playlist
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupDetailNormalActivity : LocalizedBaseActivity(), View.OnClickListener,
    BaseFragment {
    /**
     * Compared against the ACTION_ constants in onAddPlaylistEvent; the starting value 0 matches
     * none of them, so the event does nothing until it is set.
     */
    private var playMode = 0
    private val ACTION_ADD_PLAYLIST = 1
    private val ACTION_REMOVE = 2
    private val ACTION_RENAME = 3
    private val ACTION_TAG = 4
    private var animator: ObjectAnimator? = null
    private var bottomSheetBehavior: BottomSheetBehavior<RelativeLayout>? = null
    private var bottomPlayerVisible: Boolean = false
    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    var playlist: Playlist? = null
    private var groupName: String? = null

    //歌单内歌曲的Adapter
    private lateinit var songlistAdapter: TrackListAdapter

    /**
     * 获取歌单内歌曲的id（跳过 itemType 为 1 的条目）
     */
    fun getSongIds(): List<Long> {
        // Every item is cast to Music, so a non-Music item throws ClassCastException. For items
        // with itemType 0, 1 and 0, two ids are returned.
        return songlistAdapter.items.map { it as Music }.filter { it.itemType != 1 }.map { it.id }
    }

    val viewModel: GroupDetailNormalModel by vmLazy()

    //显示底部播放条
    private fun setBottomPlayerVisible(w: Boolean) {
        bottomPlayerVisible = w
        // The list's bottom margin is set to the bar's height when the bar is shown, so the bar
        // does not cover the last rows.
        val lp = binding.playlistView.layoutParams as ViewGroup.MarginLayoutParams
        if (w) {
            binding.toolbarContainer.visibility = View.VISIBLE
            lp.bottomMargin = DimenUtils.getDimenOffset(R.dimen.dp_45)
        } else {
            binding.toolbarContainer.visibility = View.GONE
            // Collapsing the sheet here keeps it from staying expanded while its bar is gone.
            bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            lp.bottomMargin = 0
        }
        binding.playlistView.layoutParams = lp
    }
    /**
     * Id of the track the current rotation animator was built for; it starts at 0.
     */
    private var currentMusicId: Long = 0
    var newPlaylist = AddNewPlaylist()

    private fun bindNowPlaying(music: Music?) {
        // With no track, the method returns early and the bar's visibility is left as it was.
        if (music == null) {
            return
        }

        if (PlayConfig.isRadioMode) {
            binding.miniPlayer.playerIcon.visibility = View.INVISIBLE
        } else {
            binding.miniPlayer.playerIcon.visibility = View.VISIBLE
            binding.miniPlayer.playerIcon.setImageResource(R.drawable.ic_play_next)
        }

        if (music.isPlaying === PlayState.PLAYING) {
            AdRevenueTracker.getInstance(this).logEvent("歌曲开始播放", "歌曲开始播放")
            // A new track cancels the old animator and starts a fresh 0 to 360 degree turn that
            // lasts 5000 ms and loops forever. The same track only resumes the paused animator, so
            // the cover keeps its angle.
            if (currentMusicId != music.id) {
                //开启动画
                currentMusicId = music.id
                animator?.cancel()
                animator = ObjectAnimator.ofFloat(binding.miniPlayer.coverImage, "rotation", 0f, 360f)
                animator?.apply {
                    duration = 5000
                    interpolator = LinearInterpolator()
                    repeatCount = ObjectAnimator.INFINITE
                    repeatMode = ObjectAnimator.RESTART
                }?.start()
            } else {
                animator?.resume()
            }
        } else {
            // Pausing rather than cancelling keeps the cover's angle, so a later resume continues
            // from where it stopped.
            animator?.pause()
        }
        setBottomPlayerVisible(true)
        // While loading, the button shows the animated drawable instead of the play/pause
        // selection state.
        if (!music.isLoading) {
            binding.miniPlayer.playButton.setImageResource(R.drawable.ic_play)
            binding.miniPlayer.playButton.setSelected(music.isPlaying === PlayState.PLAYING)
        } else {
            binding.miniPlayer.playButton.setImageResource(R.drawable.anim_play)
            val animationDrawable = binding.miniPlayer.playButton.getDrawable() as AnimationDrawable?
            animationDrawable?.start()
        }

        binding.miniPlayer.titleText.text = music.name
        binding.miniPlayer.titleText.setSelected(true)
        binding.miniPlayer.artistText.text = music.artist
        binding.miniPlayer.favoriteButton.setSelected(music.isFavorite)

        ImageLoader.loadUrlWithConfig(
            binding.miniPlayer.coverImage,
            imageUrl = music.albumUri,
            config = if (PlayConfig.isRadioMode) ImageLoader.radioPlaceholderConfig
            else ImageLoader.playConfig,
        )
    }


    /**
     * EventBus delivers this on the main thread, because the menu handling touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddPlaylistEvent(event: AddPlaylistEvent) {
        when (playMode) {
            ACTION_ADD_PLAYLIST -> {
                reportMenuClick(ACTION_REMOVE)
            }
            ACTION_RENAME -> {
                reportMenuClick(ACTION_TAG)
            }
        }
    }

    override fun onBackPressed() {
        // An expanded sheet is collapsed first, and only a second press leaves the activity.
        if (null != bottomSheetBehavior && bottomSheetBehavior!!.state == BottomSheetBehavior.STATE_EXPANDED) {
            bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // The animator repeats forever and holds the cover view, so it is cancelled and cleared
        // before the activity is torn down.
        animator?.cancel()
        animator = null
        super.onDestroy()
    }

    lateinit var binding: MainScreenBinding
}
