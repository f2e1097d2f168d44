/*
 * Fades and moves a detail screen's header and list as its app bar collapses, for either a group
 * detail screen or a popular songs screen. Each offset callback turns the app bar offset into a
 * ratio from 1 (expanded) to 0 (collapsed), then sets view alphas, a header tint and the list's
 * top margin from it. The scroll range is computed once and cached in a field of the hosting
 * activity. Crossing a ratio of 0.2 switches the list background, the icon selection and an enter
 * or exit animation, and the list's current background records which side was last applied.
 */
package app.ui.callbacks

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.music.player.ui.activity.GroupDetailNormalActivity
import com.music.player.mvvm.ui.activity.PopularSongActivity
import app.media.ActivityAnimUtils
import app.media.DimenUtils
import music.player.musicplayer.networkmusic.lyrics.lyr.R

// One listener type serves both screens; exactly one of the two activities is set.
class AppBarOffsetListener private constructor(
    private val activity: GroupDetailNormalActivity?,
    private val activity1: PopularSongActivity?,
    private val collapsedHeight: Float,
    private val maxTopMargin: Float,
    private val defaultBackground: Drawable
) : AppBarLayout.OnOffsetChangedListener {

    /**
     * The two public constructors each pass null for one activity, so onOffsetChanged can branch
     * on `activity` and treat `activity1` as set in the else branch.
     */
    constructor(
        activity: GroupDetailNormalActivity,
        collapsedHeight: Float,
        maxTopMargin: Float,
        defaultBackground: Drawable
    ) : this(activity, null, collapsedHeight, maxTopMargin, defaultBackground)

    constructor(
        activity: PopularSongActivity,
        collapsedHeight: Float,
        maxTopMargin: Float,
        defaultBackground: Drawable
    ) : this(null, activity, collapsedHeight, maxTopMargin, defaultBackground)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        if (activity != null) {
            // A zero currentIndex means the range is not known yet. It is set once to the measured
            // app bar height minus collapsedHeight, for example 600 - 150 = 450, and later
            // callbacks reuse it.
            if (activity.currentIndex == 0) {
                activity.currentIndex = (appBarLayout.measuredHeight - collapsedHeight).toInt()
            }
            // 1 when fully expanded, 0 when fully collapsed
            var ratio = offset.toFloat() / activity.currentIndex + 0x1
            // AppBarLayout reports offsets from 0 down to minus the scroll range. With a range of
            // 450, an offset of -225 gives -0.5 + 1 = 0.5, so only the lower bound needs clamping.
            if (ratio < 0) {
                ratio = 0f
            }
            with(activity) {
                binding.run {
                    emptyText.alpha = ratio
                    searchBar.alpha = ratio
                    menuIcon.imageAlpha = (ratio * 0xFF).toInt()
                    countText.alpha = ratio
                    // The alpha goes in the top byte over white. A ratio of 0.5 gives 127 shifted
                    // left 24, ORed with 0x00FFFFFF, which is half-opaque white; the color is
                    // fully opaque when collapsed.
                    headerPanel.setBackgroundColor((((1 - ratio) * 0xFF).toInt() shl 24 or 0x00FFFFFF))
                    headerTitle.alpha = (1 - ratio)
                    val layoutParams = playlistView.layoutParams as CoordinatorLayout.LayoutParams
                    // The negative margin pulls the list up by maxTopMargin when fully expanded
                    // and by nothing when collapsed.
                    layoutParams.topMargin = -(maxTopMargin * ratio).toInt()
                    if (bottomPlayerVisible) {
                        toolbarContainer.visibility = View.VISIBLE
                        layoutParams.bottomMargin = DimenUtils.getDimenOffset(R.dimen.dp_45)
                    }
                    // Reassigning layoutParams makes the view lay out again with the new margins.
                    playlistView.layoutParams = layoutParams
                    // Comparing the background with defaultBackground shows which style is
                    // current. Each branch therefore runs once per crossing of 0.2, not on every
                    // offset, and isEditing keeps animateIn and animateOut paired.
                    if (ratio <= 0.2f && playlistView.background == defaultBackground) {
                        playlistView.setBackgroundColor(Color.parseColor("#f9f9f9"))
                        logoImage.isSelected = true
                        searchIcon.isSelected = true
                        if (!isEditing) {
                            ActivityAnimUtils.animateIn(activity)
                            isEditing = true
                        }
                    } else if (ratio > 0.2f && playlistView.background != defaultBackground) {
                        playlistView.background = defaultBackground
                        logoImage.isSelected = false
                        searchIcon.isSelected = false
                        if (isEditing) {
                            ActivityAnimUtils.animateOut(activity)
                            isEditing = false
                        }
                    }
                }
            }
        } else {
            // Reached only through the PopularSongActivity constructor. scrollRange is cached the
            // same way as currentIndex above.
            if (activity1!!.scrollRange == 0) {
                activity1.scrollRange = (appBarLayout.measuredHeight - collapsedHeight).toInt()
            }
            // 1 when fully expanded, 0 when fully collapsed
            var ratio = offset.toFloat() / activity1.scrollRange + 0x1
            if (ratio < 0) {
                ratio = 0f
            }
            with(activity1) {
                binding.run {
                    tabTwo.alpha = ratio
                    tabFour.alpha = ratio
                    tabOne.alpha = ratio
                    actionBar.setBackgroundColor(((255 * (1 - ratio)).toInt() shl 24 or 0x00FFFFFF))
                    titleText.alpha = 1 - ratio
                    val layoutParams = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
                    layoutParams.topMargin = -(maxTopMargin * ratio).toInt()
                    if (bottomPlayerVisible) {
                        headerContainer.visibility = View.VISIBLE
                        layoutParams.bottomMargin = DimenUtils.getDimenOffset(R.dimen.dp_45)
                    }
                    recyclerView.layoutParams = layoutParams
                    if (ratio <= 0.2f && recyclerView.background == defaultBackground) {
                        recyclerView.setBackgroundColor(Color.parseColor("#f9f9f9"))
                        searchIcon.isSelected = true
                        menuIcon.isSelected = true
                        if (!isCollapsed) {
                            ActivityAnimUtils.animateIn(activity1)
                            isCollapsed = true
                        }
                        // In this screen the separate header binding is also hidden once collapsed
                        // past 0.2, and shown again when the ratio rises above it.
                        activity1.headerBinding.root.visibility = View.GONE
                    } else if (ratio > 0.2f && recyclerView.background != defaultBackground) {
                        recyclerView.background = defaultBackground
                        searchIcon.isSelected = false
                        menuIcon.isSelected = false
                        if (isCollapsed) {
                            ActivityAnimUtils.animateOut(activity1)
                            isCollapsed = false
                        }
                        activity1.headerBinding.root.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
