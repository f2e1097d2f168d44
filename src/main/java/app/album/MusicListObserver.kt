package app.album

import admanager.AdManager
import androidx.lifecycle.Observer
import app.datastore.PlayConfig
import app.media.StringResources
import com.music.player.mvvm.model.bean.MainTypeInfo
import com.music.player.mvvm.model.db.entity.Music
import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * LibraryFragment's two feeds (written from its callers): tag 0 is the song list (its count goes in
 * the header, an ad row goes in as the third row while ads are on), tag 1 the type strip.
 */
class MusicListObserver(private val fragment: LibraryFragment, private val tag: Int) : Observer<List<*>> {
    override fun onChanged(value: List<*>) {
        if (tag == 1) {
            @Suppress("UNCHECKED_CAST")
            fragment.mainTypesAdapter.setList(value as List<MainTypeInfo>)
            return
        }
        @Suppress("UNCHECKED_CAST")
        val songs = ArrayList(value as List<Music>)
        fragment.headerBinding?.emptyText?.text = StringResources.getString3(R.string.str_songs_number, songs.size)
        if (songs.isNotEmpty() && !PlayConfig.vipState && AdManager.getInstance().shouldShowAds()) {
            val ad = Music()
            ad.itemType = 1
            if (songs.size >= 3) songs.add(2, ad) else songs.add(ad)
        }
        fragment.songlistAdapter.setList(songs)
        fragment.fragmentBinding?.refreshLayout?.isRefreshing = false
    }
}
