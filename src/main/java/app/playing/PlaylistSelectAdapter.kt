/*
 * Lists playlists for selection, with a fixed create row at position 0. getItemCount adds one for
 * that row, and getItemViewType marks position 0 as viewTypeNew. onCreateViewHolder and
 * onBindViewHolder use that type to choose between the create-row binding and the playlist-row
 * binding. Playlist rows read items shifted down by one. Each row copies the playlist's isSelected
 * flag into its views and hands clicks on clickArea to b_2, along with the playlist, the adapter
 * and the binding.
 */
package app.playing

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.media.AppContextHolder
import app.imageloader.ImageLoader

import com.chad.library.adapter.base.b_2
import com.music.player.databinding.LayoutItemPlaylistSelectBinding
import com.music.player.databinding.LayoutItemPlaylistSelectNewBinding
import com.music.player.mvvm.model.db.entity.Playlist

import music.player.musicplayer.networkmusic.lyrics.lyr.R

class PlaylistSelectAdapter : BaseListAdapter<Playlist>() {

    /**
     * The two ids only need to differ; both onCreateViewHolder and onBindViewHolder compare
     * against them.
     */
    val viewTypeItem = 1
    val viewTypeNew = 2

    // The first row is the "new playlist" entry, followed by the playlists
    override fun getItemCount(): Int {
        return items.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            viewTypeNew
        } else {
            viewTypeItem
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Positions past the end are skipped. Because itemCount includes the create row, an empty
        // items list still binds position 0.
        if (position < itemCount) {
            val itemViewType = getItemViewType(position)
            if (itemViewType == viewTypeNew) {
                val binding = holder.binding as LayoutItemPlaylistSelectNewBinding
                ImageLoader.loadResourceId(binding.icon, R.drawable.bg_list_create)
                // The create row is always at position 0, so this listener always receives 0.
                binding.root.setOnClickListener(PlaylistClickListener(this, position))
            } else {
                // Subtract one to skip the create row. For example, position 3 reads items[2].
                val playlist = items[position - 1]
                val binding = holder.binding as LayoutItemPlaylistSelectBinding

                ImageLoader.loadUrlWithConfig(binding.bigImage, playlist.getIconUri(), ImageLoader.listConfig)
                binding.name1.text = playlist.name
                binding.name2.text = AppContextHolder.getAppContext().resources.getString(R.string.str_song_count, playlist.songCount)
                // One flag drives both names, icon1 and the root, so the whole row shows a single
                // selected state.
                val isSelected = playlist.isSelected
                binding.name1.isSelected = isSelected
                binding.name2.isSelected = isSelected
                binding.icon1.isSelected = isSelected
                binding.root.isSelected = isSelected
                binding.clickArea.setOnClickListener(b_2(playlist, this, binding))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val binding: ViewBinding = if (viewType == viewTypeNew) {
            LayoutItemPlaylistSelectNewBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_playlist_select_new, parent, false))
        } else {
            LayoutItemPlaylistSelectBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.layout_item_playlist_select, parent, false))
        }
        return BindingViewHolder(binding)
    }
}
