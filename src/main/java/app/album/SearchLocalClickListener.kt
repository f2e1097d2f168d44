/*
 * Routes a chosen menu action id for one search result item to queueing, playing, or adding its
 * tracks to a playlist. Each branch launches a coroutine on the fragment's scope, fetches the
 * item's music ids and passes them to the view model or the playlist picker, logging no analytics
 * event.
 */
package app.album

import app.dialog.SelectionCallback
import app.viewmodel.AlbumColorItem
import app.util.ActivityNavigator
import com.music.player.ui.activity.PlaylistSelectActivity
import kotlinx.coroutines.launch
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class SearchLocalClickListener(
    private val fragment: SearchLocalNormalFragment,
    private val item: AlbumColorItem,
) : SelectionCallback {
    override fun onSelected(vararg args: Any) {
        // A missing or non-Int first argument throws, and unlisted ids do nothing.
        when(args[0] as Int){
            R.id.add_playlist -> {//添加到歌单

                fragment.scope.launch {
                    val musicId = fragment.getMusicIds(item)

                    // The picker opens only for a non-null, non-empty list, sent as a LongArray
                    // under "MUSIC_ID" while the current activity stays open.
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

            R.id.add_play_list -> { // 添加到播放列表
                fragment.scope.launch {
                    val musicId = fragment.getMusicIds(item)

                    // A null result is passed on unchanged, as in the other playback branches.
                    fragment.viewModel.musicToPlayQueue(fragment.requireActivity(), musicId)
                }
            }

            R.id.play_all -> {//全部播放
                fragment.scope.launch {
                    val musicId = fragment.getMusicIds(item)

                    fragment.viewModel.musicToPlayAll(fragment.requireActivity(), musicId)
                }

            }
            R.id.play_next -> {//下一首

                fragment.scope.launch {
                    val musicId = fragment.getMusicIds(item)

                    fragment.viewModel.musicToPlayNext(fragment.requireActivity(), musicId)
                }
            }
        }
    }
}
