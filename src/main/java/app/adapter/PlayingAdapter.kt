/*
 * Drives a fixed two-page list for the playing screen. Page 0 shows either the track cover or a
 * preloaded banner ad, and page 1 shows a lyric view. Callers push state through setAlbumUri and
 * setLyricSource, which store it in fields and refresh only the page it affects; onBindViewHolder
 * then reads those fields. adShown marks page 0 as already filled, so repeated calls with the same
 * URI do nothing, while a null lyricView marks page 1 as needing a fresh load.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import ads.PlayerBannerAdState
import com.music.player.mvvm.model.db.entity.Music
import analytics.AnalyticsTracker
import app.imageloader.ImageLoader
import app.datastore.PlayConfig
import me.zhengken.lyricview.LyricView
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import java.io.File

class PlayingAdapter : BaseListAdapter<Music>(null, 0) {

    /**
     * Cached the first time page 1 binds; while it is non-null, rebinding page 1 leaves the lyric
     * view untouched.
     */
    @JvmField var lyricView: LyricView? = null
    var playbackPositionMillis: Long = 0L
    var adShown: Boolean = false
    var lyricPath: String = ""
    var currentUri: String = ""

    /**
     * Clearing lyricView before notifying makes the next bind of page 1 load the new file instead
     * of skipping it as already set up.
     */
    fun setLyricSource(lyricPath: String, playbackPositionMillis: Long = 0L) {
        this.lyricPath = lyricPath
        this.lyricView = null
        this.playbackPositionMillis = playbackPositionMillis
        notifyItemChanged(1)
    }

    fun setAlbumUri(uri: String) {
        // adShown survives only for an unchanged URI. With adShown true, passing the current URI
        // does nothing, while a new URI drops adShown, stores the URI and rebinds page 0.
        adShown = adShown && currentUri == uri
        if (!adShown) {
            currentUri = uri
            notifyItemChanged(0)
        }
    }

    // PlayingActivity's names: a saved tag edit clears adShown so the next setAlbumUri reloads the
    // cover; updateLyric shows another lyric file ("" clears the page).
    var editingTag: Boolean by ::adShown
    fun updateLyric(path: String) = setLyricSource(path)

    /**
     * View type equals position, so each of the two pages gets its own layout in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val layoutRes = if (viewType == 0) R.layout.view_playing_image else R.layout.view_playing_lyric
        return ItemViewHolder(LayoutInflater.from(parent.context).inflate(layoutRes, parent, false))
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val viewHolder = holder as ItemViewHolder
        when (position) {
            0 -> {
                // Cover path, taken for VIP users or while no banner is loaded; setting adShown
                // true here lets setAlbumUri skip reloading the same cover.
                if (PlayConfig.vipState || !PlayerBannerAdState.getInstance().loaded) {
                    viewHolder.itemView.findViewById<ImageView>(R.id.back_music_image)!!.visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<ImageView>(R.id.music_image)!!.visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemAds)!!.visibility = View.GONE
                    ImageLoader.loadUrlWithOptions(viewHolder.itemView.findViewById(R.id.music_image), currentUri, ImageLoader.playOptions)
                    adShown = true
                } else {
                    viewHolder.itemView.findViewById<ImageView>(R.id.back_music_image)!!.visibility = View.GONE
                    viewHolder.itemView.findViewById<ImageView>(R.id.music_image)!!.visibility = View.GONE
                    viewHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemAds)!!.visibility = View.VISIBLE
                    // The banner is moved in only once; later binds keep whatever the container
                    // already holds.
                    if (!adShown) {
                        val context: Context = viewHolder.itemView.context
                        val adContainer = viewHolder.itemView.findViewById<RelativeLayout>(R.id.rlItemAds)!!
                        // Move the preloaded banner view into this item's ad container
                        adShown = if (!PlayerBannerAdState.getInstance().loaded) {
                            false
                        } else {
                            AnalyticsTracker.getInstance(context).logEvent(
                                "\u64ad\u653e\u9875\u5e7f\u544a\u89e6\u53d1",
                                "\u64ad\u653e\u9875\u5e7f\u544a\u89e6\u53d1"
                            )
                            val adView = PlayerBannerAdState.getInstance().adView
                            if (adView != null) {
                                AnalyticsTracker.getInstance(context).logEvent(
                                    "\u64ad\u653e\u9875\u5e7f\u544a\u5c55\u793a\u6210\u529f",
                                    "\u64ad\u653e\u9875\u5e7f\u544a\u5c55\u793a\u6210\u529f"
                                )
                                adContainer.removeAllViews()
                                // A view can have only one parent, so the banner is first detached
                                // from its previous container; when it has no parent the cast
                                // throws and the catch swallows it.
                                try {
                                    (adView.parent as ViewGroup).removeAllViews()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                adContainer.addView(adView)
                                adContainer.visibility = View.VISIBLE
                                // adShown becomes true only when the banner was actually attached;
                                // otherwise the next bind of page 0 tries again.
                                true
                            } else {
                                false
                            }
                        }
                    }
                }
            }
            1 -> {
                // Runs once per lyric source, because setLyricSource resets lyricView to null.
                if (lyricView == null) {
                    lyricView = viewHolder.itemView.findViewById<View>(R.id.custom_lyric_view) as LyricView
                    lyricView?.run {
                        loadLyric(File(lyricPath), true)
                        if (playbackPositionMillis >= 0 && !this.isDragging) {
                            val step = this.interval
                            if (step > 0) {
                                val lineIndex = playbackPositionMillis / step
                                for (line in this.lyricInfo.lines) {
                                }
                            }
                        }
                        // Both listeners receive this adapter rather than the lyric view.
                        setOnPlayerClickListener(LyricDragListener(this@PlayingAdapter))
                        setOnSearchClickListener(LyricSearchListener(this@PlayingAdapter))
                        setCurrentTimeMillis(0L)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // Always two pages: cover or ad at 0, lyrics at 1.
        return 2
    }
}
