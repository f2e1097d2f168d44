/*
 * Maps a chosen menu action id for one folder to a playback or playlist operation on that folder's
 * tracks. Each handled branch logs an AdRevenueTracker event, then launches a coroutine on the
 * fragment's scope. That coroutine asks the fragment to collect the folder's music ids and hands
 * them to the fragment's view model or to the playlist picker screen.
 */
package app.album

import app.dialog.SelectionCallback
import app.music.repository.FolderItem
import app.util.ActivityNavigator
import analytics.AdRevenueTracker
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class FolderClickListener(
    private val fragment: FolderFragment,
    private val item: FolderItem,
) : SelectionCallback {
    override fun onSelected(vararg args: Any) {
        // The first argument must be an Int menu id: an empty call or a non-Int value throws, and
        // unlisted ids fall through with no effect.
        when(args[0] as Int){
            R.id.add_play_list -> {
                AdRevenueTracker.getInstance(fragment.requireContext()).logEvent(
                                "文件夹添加到队列",
                                "文件夹添加到队列"
                            )
                fragment.scope.launch {
                    val musicId = fragment.collectMusicIds(item)
                    // The id list goes to the view model as returned, null included.
                    fragment.viewModel.musicToPlayQueue(fragment.requireActivity(), musicId)
                }
            } //添加到播放列表
            R.id.add_playlist -> {
                AdRevenueTracker.getInstance(fragment.requireContext())
                    .logEvent("文件夹添加到歌单", "文件夹添加到歌单")
                fragment.scope.launch {
                    val musicId = fragment.collectMusicIds(item)
                    // Only a non-null, non-empty list opens the picker, so an empty folder leaves
                    // the screen unchanged.
                    musicId?.takeIf { it.isNotEmpty() }?.apply {
                        ActivityNavigator.launchActivity(fragment.requireActivity(),
                            PlaylistSelectActivity::class.java,
                            finish = false,
                            "MUSIC_ID",
                            this.toLongArray()
                        )
                    }

                }

            }

            R.id.play_all -> {//全部播放
                AdRevenueTracker.getInstance(fragment.requireContext())
                    .logEvent("文件夹全部播放", "文件夹全部播放")
                fragment.scope.launch {
                    val musicId = fragment.collectMusicIds(item)
                    fragment.viewModel.musicToPlayAll(fragment.requireActivity(), musicId)
                }

            }
            R.id.play_next -> {//下一首播放


                AdRevenueTracker.getInstance(fragment.requireContext())
                    .logEvent("文件夹下一首播放", "文件夹下一首播放")
                fragment.scope.launch {
                    val musicId = fragment.collectMusicIds(item)
                    fragment.viewModel.musicToPlayNext(fragment.requireActivity(), musicId)
                }
            }
        }
    }
}
