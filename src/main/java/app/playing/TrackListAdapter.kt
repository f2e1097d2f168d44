/*
 * Shows either a plain list of strings with one highlighted entry (kind 0, from the no-argument
 * constructor) or a song list with ad rows (kind 1, from the constructor taking selectedPosition).
 * For songs, getItemViewType returns Music.itemType, onCreateViewHolder inflates a song row for 0
 * and an ad row otherwise, and bindItem casts the holder to match. Song rows compare each Music's
 * isPlaying with PlayState.NOT_PLAY to decide highlighting and the animation, and selectedPosition
 * 4 adds play counts and a frequent-times icon.
 */
package app.playing

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import adviews.AdLayoutManager

import app.media.DimenUtils
import app.imageloader.ImageLoader
import app.state.PlayState

import com.music.player.databinding.ItemAdsBinding
import com.music.player.databinding.LayoutItemSongListBinding
import app.ui.binding.TitleSubtitleBinding
import com.music.player.mvvm.model.db.entity.Music

import music.player.musicplayer.networkmusic.lyrics.lyr.R

class TrackListAdapter : BaseListAdapter<Any> {

    /**
     * Set only by the constructors: 0 means items are Strings, and 1 means items are Music.
     */
    val kind: Int

    // In the song list this holds the list type; 4 shows play counts
    var selectedPosition = 0

    /**
     * In kind 0, selectedPosition is the index of the highlighted string and starts at the first
     * row.
     */
    constructor() : super() {
        kind = 0
    }

    constructor(selectedPosition: Int) : super() {
        kind = 1
        this.selectedPosition = selectedPosition
    }

    /**
     * Both kinds count exactly the items, with no extra rows.
     */
    override fun getItemCount(): Int = when (kind) {
        0 -> {
            items.size
        }
        else -> {
            items.size
        }
    }

    /**
     * Kind 0 rows all share the base type, so a single TitleSubtitleBinding layout serves them.
     */
    override fun getItemViewType(position: Int): Int = when (kind) {
        1 -> (items[position] as Music).itemType
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) = when (kind) {
        0 -> bindItem(holder, position)
        else -> bindItem(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder = when (kind) {
        // In kind 0 every viewType gets a TitleSubtitleBinding, which bindItem requires before it
        // touches the row.
        0 -> BindingViewHolder(TitleSubtitleBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else -> {
            BindingViewHolder(when (viewType) {
                0 -> LayoutItemSongListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                else -> ItemAdsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            })
        }
    }

    fun bindItem(holder: BindingViewHolder, position: Int) {
        when (kind) {
            0 -> {
                if (position >= itemCount) {
                    return
                }
                val binding = holder.binding
                // Other binding classes are left unbound.
                if (binding is TitleSubtitleBinding) {
                    val text = items[position] as String
                    binding.subtitle.text = text
                    // For example, with selectedPosition 2, the third row is selected and sized
                    // from sp_20, while every other row uses sp_14. Rows are recycled, so both
                    // branches set the state.
                    if (position == selectedPosition) {
                        binding.subtitle.isSelected = true
                        // The size is passed as COMPLEX_UNIT_PX, so the DimenUtils value is
                        // applied as is, with no further scaling.
                        binding.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimenOffset(R.dimen.sp_20).toFloat())
                    } else {
                        binding.subtitle.isSelected = false
                        binding.subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.getDimenOffset(R.dimen.sp_14).toFloat())
                    }
                    // The listener receives the row's position and text.
                    holder.itemView.setOnClickListener(EqualizerClickListener(this, position, text))
                }
            }
            else -> {
                // NOT_PLAY is the baseline: any other isPlaying value marks the current track.
                val state = PlayState.NOT_PLAY
                if (position >= itemCount) {
                    return
                }
                val music = items[position] as Music
                // The holder cast below only holds when itemType matches the viewType used at
                // creation: 1 gives the ad holder, and 0 gives the song row.
                if (music.itemType == 1) {
                    val binding = holder.binding as ItemAdsBinding
                    AdLayoutManager.getInstance().showPlayerBanner(holder.itemView.context, binding.contentLayout)
                } else {
                    val binding = holder.binding as LayoutItemSongListBinding
                    // Music
                    ImageLoader.loadUrlWithConfig(binding.coverImage, music.getAlbumUri(), ImageLoader.songConfig)
                    // A null or empty lyricPath hides the lyric mark.
                    if (music.lyricPath.isNullOrEmpty()) {
                        binding.lyricMark.visibility = View.GONE
                    } else {
                        binding.lyricMark.visibility = View.VISIBLE
                    }
                    binding.titleText.text = music.name
                    binding.subtitleText.text = music.artist
                    // The whole row reports code 0, and iconImage further down reports code 1.
                    binding.rootLayout.setOnClickListener(MusicListClickListener(this, position, music, 0))
                    // Counts appear only in list type 4 and only for tracks not playing. For
                    // example, a track with playRecordPlayCount 12 and isPlaying NOT_PLAY shows
                    // 12, while the playing track hides its count.
                    if (selectedPosition == 4) {
                        if (music.isPlaying == state) {
                            binding.countText.visibility = View.VISIBLE
                            binding.countText.text = music.playRecordPlayCount.toString()
                        } else {
                            binding.countText.visibility = View.GONE
                        }
                    } else {
                        binding.countText.visibility = View.GONE
                    }
                    // The current track gets selected text and the ic_song_playing animation.
                    if (music.isPlaying != state) {
                        binding.titleText.isSelected = true
                        binding.subtitleText.isSelected = true
                        binding.animationIcon.visibility = View.VISIBLE
                        binding.animationIcon.setAnimation(R.raw.ic_song_playing)
                        // PAUSE calls b(); any other non-NOT_PLAY state calls c().
                        if (music.isPlaying == PlayState.PAUSE) {
                            binding.animationIcon.b()
                        } else {
                            binding.animationIcon.c()
                        }
                    } else {
                        // Tracks that are not playing show ic_frequent_times in list type 4, and
                        // otherwise hide the icon. The selected flags are cleared because recycled
                        // rows may still carry them from a playing track.
                        if (selectedPosition == 4) {
                            binding.animationIcon.setImageResource(R.drawable.ic_frequent_times)
                            binding.animationIcon.visibility = View.VISIBLE
                        } else {
                            binding.animationIcon.visibility = View.GONE
                        }
                        binding.titleText.isSelected = false
                        binding.subtitleText.isSelected = false
                    }
                    // Code 1 lets the listener tell an icon tap from a row tap on the same Music.
                    binding.iconImage.setOnClickListener(MusicListClickListener(this, position, music, 1))
                }
            }
        }
    }
}
