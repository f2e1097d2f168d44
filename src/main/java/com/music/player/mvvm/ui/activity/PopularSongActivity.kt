package com.music.player.mvvm.ui.activity

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.billing.log.PlayerUtils
import app.music.repository.RepositoryProvider
import app.ui.binding.MainScreenBinding2
import app.ui.binding.MediaPlayControlBinding
import app.ui.callbacks.PopularSongObserver
import app.viewmodel.PopularSongModel
import com.music.player.mvvm.model.db.entity.Music
import com.music.player.mvvm.ui.adapter.PopularSongAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
        songlistAdapter.setOnItemClickListener { _, _, position -> play(songlistAdapter.getItem(position)) }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = songlistAdapter
        viewModel.pubTime.observe(this, PopularSongObserver(this, 0))
        viewModel.musicList.observe(this, PopularSongObserver(this, 1))
        viewModel.getPopularList()
    }

    /** Stores the song (an online one gets its id) and plays it. Ad rows (type 1) do nothing. */
    private fun play(music: Music) {
        if (music.itemType == 1) return
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            RepositoryProvider.musicListRepository().insert(music)
            PlayerUtils.startPlayerService(this@PopularSongActivity, "com.music.player.action.TO_PLAY") {
                it.putExtra("MUSIC_ID", music.id)
            }
        }
    }
}
