/*
 * Binds Music items to either a song row or an ad banner row, chosen by each item's type. Song
 * rows show cover art, title, artist and a lyric mark, and reflect the play state with selected
 * text and a Lottie animation. Ad rows hand their container to the ad layout manager. Taps on
 * icon2 reach the adapter's child-click listener.
 */
package com.music.player.mvvm.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import adviews.AdLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.music.player.mvvm.model.db.entity.Music
import app.imageloader.ImageLoader
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import com.music.player.data.PlayState

/**
 * Starts with no data; items are supplied later through the adapter's data methods.
 */
class HomeMusicListAdapter :
    BaseMultiItemQuickAdapter<Music, BaseViewHolder>(null) {

    // item type 0: song, item type 1: ad
    init {
        addItemType(0, R.layout.layout_item_song_list)
        addItemType(1, R.layout.item_ads)
        addChildClickViewIds(
            R.id.icon2
        )
    }

    override fun convert(holder: BaseViewHolder, item: Music) {
        val music = item
        when (holder.itemViewType) {
            // Only type 1 is bound as an ad; every other type takes the song branch.
            1 -> {
                AdLayoutManager.getInstance()
                    .showPlayerBanner(
                        holder.itemView.context,
                        holder.getView<RelativeLayout>(R.id.rlItemAds)
                    )

            }
            else -> {
                ImageLoader.loadUrlWithConfig(
                    holder.getView<ImageView>(R.id.big_image),
                    music.albumUri,
                    ImageLoader.songConfig
                )
                if (music.lyricPath.isNullOrEmpty()) {
                    holder.setGone(R.id.tvItemSongListLyricMark, true)
                } else {
                    holder.setVisible(R.id.tvItemSongListLyricMark, true)
                }
                holder.setText(R.id.name1, music.name)
                holder.setText(R.id.name2, music.artist)
                holder.setGone(R.id.song_count, true)
                // Both states set visibility, selection and animation explicitly, since recycled
                // rows would otherwise keep the previous song's state. PAUSE freezes the
                // animation, and any other state besides NOT_PLAY plays it.
                if (music.isPlaying != PlayState.NOT_PLAY) {
                    holder.getView<View>(R.id.name1).isSelected = true
                    holder.getView<View>(R.id.name2).isSelected = true
                    holder.setVisible(R.id.icon1, true)
                    holder.getView<LottieAnimationView>(R.id.icon1)
                        .setAnimation(R.raw.ic_song_playing)
                    if (music.isPlaying == PlayState.PAUSE) {
                        holder.getView<LottieAnimationView>(R.id.icon1).pauseAnimation()
                    } else {
                        holder.getView<LottieAnimationView>(R.id.icon1).playAnimation()
                    }
                } else {
                    holder.setGone(R.id.icon1, true)
                    holder.getView<View>(R.id.name1).isSelected = false
                    holder.getView<View>(R.id.name2).isSelected = false
                }
            }
        }
    }
}
