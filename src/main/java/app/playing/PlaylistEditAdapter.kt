/*
 * Shows playlists in an editable list where each row has a cover, name and song count and can be
 * toggled as selected. Binding reads the playlist's isSelected flag to set the selected state of
 * the row's views. It also gives the select button a listener that holds the playlist, this
 * adapter, the row binding and the position. onCreateViewHolder inflates the row and builds the
 * binding, throwing if any required child view is absent.
 */
package app.playing

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.imageloader.ImageLoader
import app.media.StringResources
import app.ui.binding.PlaylistEditItemBinding
import com.music.player.mvvm.model.db.entity.Playlist
import music.player.musicplayer.networkmusic.lyrics.lyr.R

class PlaylistEditAdapter : BaseListAdapter<Playlist>() {
    /**
     * When false, binding hides the select icon on each row. A change only reaches rows bound
     * after it.
     */
    var showSelect = true

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        // Guards against a position beyond items, in which case the holder keeps whatever it
        // showed before.
        if (position < itemCount) {
            var playlist = items.get(position)
            var binding = holder.binding as PlaylistEditItemBinding
            ImageLoader.loadUrlWithConfig(binding.coverImage, playlist.iconUri,
                    ImageLoader.songConfig)
            binding.nameText.text = playlist.name
            binding.countText.text = StringResources.getString3(R.string.str_song_count, playlist.songCount)
            // The same flag drives all four views, so they switch selected state together.
            playlist.isSelected.let {
                binding.nameText.isSelected = it
                binding.countText.isSelected = it
                binding.checkIcon.isSelected = it
                binding.checkBackground.isSelected = it
            }
            binding.selectButton.setOnClickListener(PlaylistSelectListener(playlist, this, binding, position))
            binding.selectIcon.visibility= if (showSelect) View.VISIBLE else View.GONE
        }
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_item_playlist_list_edit, parent, false)
        // Remembers which child was looked up last, for the error message
        var missingId = R.id.big_image
        val bigImage = ViewBindings.findChildViewById<ImageView>(view, R.id.big_image)
        if (bigImage != null) {
            missingId = R.id.icon2
            val icon2 = ViewBindings.findChildViewById<ImageView>(view, R.id.icon2)
            if (icon2 != null) {
                missingId = R.id.name1
                val name1 = ViewBindings.findChildViewById<TextView>(view, R.id.name1)
                if (name1 != null) {
                    missingId = R.id.name2
                    val name2 = ViewBindings.findChildViewById<TextView>(view, R.id.name2)
                    if (name2 != null) {
                        // The root LinearLayout is passed to the binding twice, so one of its view
                        // fields besides the root is the row itself.
                        val root = view as LinearLayout
                        missingId = R.id.select_change
                        val selectChange = ViewBindings.findChildViewById<ImageView>(view, R.id.select_change)
                        if (selectChange != null) {
                            val binding = PlaylistEditItemBinding(root, bigImage, icon2, name1, name2, root, selectChange)
                            return BindingViewHolder(binding)
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
