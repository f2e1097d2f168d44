/*
 * Binds one of four list kinds, chosen by the constructor value kind: 0 for albums, 1 for artists,
 * 2 for playlists, and any other value for radio states. Every overridden method switches on kind,
 * so one instance handles a single kind. getItemViewType reads a type field from the item.
 * onCreateViewHolder passes kinds 0 to 2 to createItemHolder and builds the radio row itself, and
 * onBindViewHolder always goes through bindItem. The payload set in init is shared by all binds:
 * image options for kinds 0 to 2, and the selected state's name for radio lists.
 */
package app.playing

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import adviews.AdLayoutManager

import app.media.AppContextHolder
import app.imageloader.ImageLoader
import app.media.ImageOptions
import app.media.StringResources
import app.music.repository.AlbumItem
import app.music.repository.ArtistItem

import app.ui.binding.AlbumArtistItemBinding
import com.music.player.databinding.ItemAdsBinding
import app.ui.binding.MiniPlayerBinding
import app.ui.binding.PlaylistBinding
import app.ui.binding.TextIconItemBinding
import com.music.player.mvvm.model.db.entity.Playlist
import com.music.player.net.model.RadioStateData
import com.music.player.widget.RobotoRegularTextView

import music.player.musicplayer.networkmusic.lyrics.lyr.R

/**
 * kind is fixed at construction, and items must hold only the type it implies (AlbumItem,
 * ArtistItem, Playlist or RadioStateData), because every read casts to that type without a check.
 */
class MediaListAdapter(val kind: Int) : BaseListAdapter<Any>() {

    /**
     * bindItem reads this with an unchecked cast: ImageOptions for kinds 0 to 2, and a String for
     * other kinds. A new value reaches a row only when that row is bound again.
     */
    var payload: Any

    init {
        // The branches are tested in order, so else catches only kind 0. For example, kind 7
        // matches the !in 0..2 branch, while kind 0 falls through to the album options.
        when (kind) {
            1 -> {
                val options = ImageOptions(null, null)
                options.setPlaceholder(R.drawable.bg_list_singer_unknow)
                options.setErrorPlaceholder(R.drawable.bg_list_singer_unknow)
                options.shape = 3
                // getDimensionPixelSize converts the dp_10 dimension into whole pixels for the
                // current screen density.
                options.cornerRadius = AppContextHolder.getAppContext().resources.getDimensionPixelSize(R.dimen.dp_10)
                options.mode = 1
                payload = options
            }
            2 -> {
                val options = ImageOptions(null, null)
                options.setPlaceholder(R.drawable.bg_list_unknow)
                options.setErrorPlaceholder(R.drawable.bg_list_unknow)
                options.shape = 3
                options.cornerRadius = AppContextHolder.getAppContext().resources.getDimensionPixelSize(R.dimen.dp_10)
                options.mode = 1
                payload = options
            }
            // The existing comment describes this branch; the empty string only holds the selected
            // state's name until the caller sets one.
            !in 0..2 -> {
                // Radio states: the name of the selected state
                payload = ""
            }
            else -> {
                // Album placeholder options, reached only by kind 0.
                val options = ImageOptions(null, null)
                options.setPlaceholder(R.drawable.bg_list_album_unkonw)
                options.setErrorPlaceholder(R.drawable.bg_list_album_unkonw)
                options.shape = 3
                options.cornerRadius = AppContextHolder.getAppContext().resources.getDimensionPixelSize(R.dimen.dp_10)
                options.mode = 1
                payload = options
            }
        }
    }

    /**
     * Every kind counts exactly the items in the list, with no extra fixed rows.
     */
    override fun getItemCount(): Int = when (kind) {
        0 -> {
            items.size
        }
        1 -> {
            items.size
        }
        2 -> {
            items.size
        }
        else -> {
            items.size
        }
    }

    /**
     * For kinds 0 to 2 the item supplies its own type, which lets createItemHolder mix ad rows
     * into the list. For example, a Playlist with adType 1 becomes an ad row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            0 -> (items[position] as AlbumItem).viewType
            1 -> (items[position] as ArtistItem).viewType
            2 -> (items[position] as Playlist).adType
            else -> super.getItemViewType(position)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (kind) {
            0 -> bindItem(holder, position)
            1 -> bindItem(holder, position)
            2 -> bindItem(holder, position)
            else -> bindItem(holder, position)
        }
    }

    /**
     * The radio row is built from layout_item_radio_state. The !! on findViewById throws if the
     * icon or text id is missing from that layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder = when (kind) {
        0 -> createItemHolder(parent, viewType)
        1 -> createItemHolder(parent, viewType)
        2 -> createItemHolder(parent, viewType)
        else -> {
            val root = LayoutInflater.from(parent.context).inflate(R.layout.layout_item_radio_state, parent, false) as LinearLayout
            BindingViewHolder(TextIconItemBinding(root, root.findViewById<ImageView>(R.id.icon)!!, root.findViewById<RobotoRegularTextView>(R.id.text)!!))
        }
    }

    /**
     * Kinds 0 and 1 use viewType 0 for the item row and any other value for an ad row. In
     * playlists, 1 gives an ad, 2 gives the create row, and everything else gives a normal
     * playlist row.
     */
    fun createItemHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val context = parent.context
        return when (kind) {
            0 -> BindingViewHolder(when (viewType) {
                0 -> AlbumArtistItemBinding.inflate(LayoutInflater.from(context), parent, false)
                else -> ItemAdsBinding.inflate(LayoutInflater.from(context), parent, false)
            })
            1 -> BindingViewHolder(when (viewType) {
                0 -> AlbumArtistItemBinding.inflate(LayoutInflater.from(context), parent, false)
                else -> ItemAdsBinding.inflate(LayoutInflater.from(context), parent, false)
            })
            else -> BindingViewHolder(when (viewType) {
                1 -> ItemAdsBinding.inflate(LayoutInflater.from(context), parent, false)
                // viewType 2 pairs MiniPlayerBinding with the create-playlist layout. adType 3 and
                // 4 rows fall to the else branch and get the normal playlist row.
                2 -> MiniPlayerBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_item_create_playlist, parent, false))
                else -> PlaylistBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_item_playlist, parent, false))
            })
        }
    }

    /**
     * Inside each kind, the branch is chosen by the holder's binding class, but the item is cast
     * first, so the item must still match the kind even on ad rows.
     */
    fun bindItem(view: BindingViewHolder, position: Int) {
        when (kind) {
            // A position at or past itemCount returns without binding anything.
            0 -> {
                // Album
                if (position >= itemCount) {
                    return
                }
                val albumItem = items[position] as AlbumItem
                when (val binding = view.binding) {
                    is ItemAdsBinding -> {
                        // Ad rows ignore the item's fields and only place the player banner into
                        // contentLayout.
                        AdLayoutManager.getInstance().showPlayerBanner(view.itemView.context, binding.contentLayout)
                    }
                    is AlbumArtistItemBinding -> {
                        ImageLoader.loadUrlWithConfig(binding.bigImage, albumItem.iconUri, payload as ImageOptions)
                        binding.primaryName.text = albumItem.title
                        // getString3 formats the album's song count into the str_song_count2 text.
                        val count = StringResources.getString3(R.string.str_song_count2, albumItem.count)
                        binding.secondaryName.text = count
                        // The row gets code 0 and smallIcon gets code 1. Both listeners carry the
                        // position and the item, so they can be told apart.
                        view.itemView.setOnClickListener(AlbumClickListener(this, position, albumItem, 0))
                        binding.smallIcon.setOnClickListener(AlbumClickListener(this, position, albumItem, 1))
                    }
                }
            }
            1 -> {
                // Artist
                if (position >= itemCount) {
                    return
                }
                val artistItem = items[position] as ArtistItem
                when (val binding = view.binding) {
                    is ItemAdsBinding -> {
                        AdLayoutManager.getInstance().showPlayerBanner(view.itemView.context, binding.contentLayout)
                    }
                    is AlbumArtistItemBinding -> {
                        // Same steps as albums, but with the artist item and the singer
                        // placeholder options set in init.
                        ImageLoader.loadUrlWithConfig(binding.bigImage, artistItem.iconUri, payload as ImageOptions)
                        binding.primaryName.text = artistItem.title
                        val count = StringResources.getString3(R.string.str_song_count2, artistItem.count)
                        binding.secondaryName.text = count
                        view.itemView.setOnClickListener(ArtistClickListener(this, position, artistItem, 0))
                        binding.smallIcon.setOnClickListener(ArtistClickListener(this, position, artistItem, 1))
                    }
                }
            }
            2 -> {
                // Playlist
                if (position >= itemCount) {
                    return
                }
                val playlist = items[position] as Playlist
                when (val binding = view.binding){
                    is ItemAdsBinding -> {
                        AdLayoutManager.getInstance().showPlayerBanner(view.itemView.context, binding.contentLayout)
                    }
                    is MiniPlayerBinding -> {
                        // The create row binds no data; it only registers a click with code 0.
                        view.itemView.setOnClickListener(PlaylistItemClickListener(this, position, playlist, 0))
                    }
                    is PlaylistBinding -> {
                        // adType also sets the view type, so 3 and 4 reach here as normal rows but
                        // show fixed drawables. For example, adType 4 loads bg_list_lyrics instead
                        // of the playlist's icon URL.
                        if (playlist.adType == 3) {
                            ImageLoader.loadResourceId(binding.bigImage, R.drawable.bg_list_add)
                        } else if (playlist.adType == 4) {
                            ImageLoader.loadResourceId(binding.bigImage, R.drawable.bg_list_lyrics)
                        } else {
                            ImageLoader.loadUrlWithConfig(binding.bigImage, playlist.getIconUri(), payload as ImageOptions)
                        }
                        binding.name1.text = playlist.name
                        binding.name2.text = AppContextHolder.getAppContext().resources.getString(R.string.str_song_count, playlist.songCount)
                        // The row, icon1 and icon2 get codes 1, 2 and 3, so one listener class
                        // covers all three targets.
                        view.itemView.setOnClickListener(PlaylistItemClickListener(this, position, playlist, 1))
                        binding.icon1.setOnClickListener(PlaylistItemClickListener(this, position, playlist, 2))
                        binding.icon2.setOnClickListener(PlaylistItemClickListener(this, position, playlist, 3))
                    }
                }
            }
            else -> {
                if (position >= itemCount) {
                    return
                }
                val state = items[position] as RadioStateData
                val binding = view.binding as TextIconItemBinding
                binding.text.text = state.name
                // States are matched by name, so any state whose name equals payload shows a
                // selected icon.
                binding.icon.isSelected = (payload as String) == state.name
                // The listener also receives the binding, so it can reach this row's views
                // directly.
                binding.root.setOnClickListener(MusicClickListener(binding, this, position, state))
            }
        }
    }
}
