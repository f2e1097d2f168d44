/*
 * Shows the popular-song list. The view model's publish time and song list are observed through
 * PopularSongObserver before getPopularList starts the request. A row tap stores the song and asks
 * the player service to play it by id. The download control goes through a permission request and
 * several gates before the song is stored and handed to a download coroutine. Both stores run on
 * Dispatchers.IO in viewModelScope.
 */
package com.music.player.mvvm.ui.activity

import android.Manifest
import android.os.Bundle
import android.os.Environment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.billing.log.PlayerUtils
import app.datastore.PlayConfig
import app.media.MediaStoreHelper
import app.media.ToastUtils
import app.music.repository.RepositoryProvider
import app.ui.binding.MainScreenBinding2
import app.ui.binding.MediaPlayControlBinding
import app.ui.callbacks.PopularSongObserver
import app.ui.callbacks.SongDownloadAction
import app.util.ActivityNavigator
import app.viewmodel.MusicDownloadContinuation
import app.viewmodel.PopularSongModel
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.ui.adapter.PopularSongAdapter
import com.music.player.ui.activity.VipActivity
import download.DownloadCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import permission.PermissionRequest
import java.io.File
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * This week's popular songs from the server (PopularSongModel); a tapped song is stored and
 * played. Written from its callers (PopularSongObserver, LibraryFragment, the push service).
 */
class PopularSongActivity : BaseActivity<PopularSongModel>() {
    lateinit var binding: MainScreenBinding2

    lateinit var songlistAdapter: PopularSongAdapter

    override fun getLayoutId(): Int = R.layout.activity_popular_song

    override fun createViewModel(): PopularSongModel =
        ViewModelProvider(this)[PopularSongModel::class.java]

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = MainScreenBinding2(
            findViewById(R.id.popular_root), findViewById(R.id.popular_app_bar),
            findViewById(R.id.popular_header_container), findViewById(R.id.popular_content_frame),
            findViewById(R.id.popular_toolbar_row), findViewById(R.id.popular_bottom_bar),
            findViewById(R.id.popular_back), findViewById(R.id.popular_content),
            MediaPlayControlBinding.bind(findViewById(R.id.popular_sheet)), findViewById(R.id.popular_list),
            findViewById(R.id.popular_back_image), findViewById(R.id.popular_divider),
            findViewById(R.id.popular_tabs), findViewById(R.id.popular_toolbar),
            findViewById(R.id.popular_search), findViewById(R.id.popular_action_bar),
            findViewById(R.id.popular_menu), findViewById(R.id.popular_title),
            findViewById(R.id.popular_tab_one), findViewById(R.id.popular_tab_two),
            findViewById(R.id.popular_tab_three), findViewById(R.id.popular_tab_four),
            findViewById(R.id.popular_overlay), findViewById(R.id.popular_pager)
        )
        songlistAdapter = PopularSongAdapter()
        // A tap anywhere on a row goes to play. Among child views, only the one with id
        // av_download starts a download.
        songlistAdapter.setOnItemClickListener { _, _, position -> play(songlistAdapter.getItem(position)) }
        songlistAdapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.av_download) download(songlistAdapter.getItem(position))
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = songlistAdapter
        // Both observers are attached before the request is made. LiveData would also replay the
        // latest value to an observer added later.
        viewModel.pubTime.observe(this, PopularSongObserver(this, 0))
        viewModel.musicList.observe(this, PopularSongObserver(this, 1))
        viewModel.getPopularList()
    }

    /** Stores the song (an online one gets its id) and plays it. Ad rows (type 1) do nothing. */
    private fun play(music: Music) {
        if (music.itemType == 1) return
        // viewModelScope outlives a rotation of the screen, so a started insert and play still
        // finish. They run on IO, which keeps the database write off the main thread.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            // The song is inserted before the service starts, so the id put in MUSIC_ID is the
            // stored one.
            RepositoryProvider.musicListRepository().insert(music)
            PlayerUtils.startPlayerService(this@PopularSongActivity, "com.music.player.action.TO_PLAY") {
                it.putExtra("MUSIC_ID", music.id)
            }
        }
    }

    /**
     * A row's download control, behind the playing screen's gate: a song on the device or in
     * download is only told; without VIP, past the free count the VIP page opens; otherwise the
     * song is stored (for its id), its m3u8 url resolved and SongDownloadAction downloads it into
     * the media store.
     */
    private fun download(music: Music) {
        // All branches below run only once the permission result is known.
        PermissionRequest(this).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).callback { granted ->
            if (!granted) {
                ToastUtils.show(R.string.str_need_read_write_permission)
            } else if (music.sourceType == 0) {
                ToastUtils.show(R.string.str_song_already_exists)
            } else if (DownloadCache.isDownloading(music.id.toString())) {
                ToastUtils.show(R.string.str_in_download_music)
            } else if (!PlayConfig.vipState && PlayConfig.downloadCount > PlayConfig.paymentInfo.download_limit) {
                ActivityNavigator.launchActivity(this, VipActivity::class.java, false)
            } else {
                PlayConfig.setPlaybackMode(PlayConfig.downloadCount + 1)
                ToastUtils.show(R.string.str_in_download_music)
                // The file name is music.name with no extension added, placed under
                // MediaStoreHelper.relativePath in the external storage root.
                val savePath = File(Environment.getExternalStorageDirectory(),
                    MediaStoreHelper.relativePath + File.separator + music.name).path
                // This coroutine runs on viewModelScope's main dispatcher. Only the insert moves
                // to IO, and it is awaited, so the song has its id before the download starts.
                viewModel.viewModelScope.launch {
                    withContext(Dispatchers.IO) { RepositoryProvider.musicListRepository().insert(music) }
                    @Suppress("UNCHECKED_CAST")
                    val action = SongDownloadAction(this@PopularSongActivity, music, savePath) as (String?) -> Unit
                    MusicDownloadContinuation(action, music).downloadMusic()
                }
            }
        }
    }
}
