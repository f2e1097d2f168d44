/*
 * Lets an image view inside a RelativeLayout follow the finger by changing its topMargin and
 * marginEnd. On release it snaps to the nearer horizontal side and keeps its top below the status
 * bar. onMeasure caches the parent's size and midline, and the release step uses them. A release
 * within 250 ms and less than 50 px of travel calls performClick. If the layout params are not
 * RelativeLayout.LayoutParams, every touch is ignored.
 */
package com.music.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import music.player.musicplayer.networkmusic.lyrics.lyr.R
import app.util.DimensionUtils
import app.util.LogUtils
import app.util.StatusBarHelper
import kotlin.math.abs

class DragButton(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {
    var lastX = 0f
    var lastY = 0f
    var parentMiddleLine = 0
    var defaultMargin = 0
    var parentWidth = 0
    var parentHeight = 0
    var downX = 0f
    var downY = 0f
    var downTime: Long = 0
    private val touchSlop = 50
    /**
     * When the helper reports a non-positive height, the dp_25 dimension is used instead.
     */
    var statusBarHeight = StatusBarHelper.getStatusBarHeight()

    init {
        if(statusBarHeight <= 0){
            statusBarHeight = DimensionUtils.getDimenPx(R.dimen.dp_25)
        }
        context.obtainStyledAttributes(attrs, R.styleable.DragButton).also {
            // Index 0 of the DragButton styleable gives the margin kept from the parent's edges;
            // it defaults to 0.
            defaultMargin = it.getDimensionPixelSize(0, 0)
        }.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These are the parent's size from its last layout, and ACTION_UP relies on them for
        // snapping and clamping.
        parentWidth = (parent as ViewGroup).width
        parentHeight = (parent as ViewGroup).height
        parentMiddleLine = parentWidth / 2
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val ll = layoutParams as? RelativeLayout.LayoutParams
        if(event == null || ll == null) return false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                lastX = event.rawX
                lastY = event.rawY
                downTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                // The sign is reversed because a larger marginEnd pushes the view away from the
                // end edge. For example, a finger moving 10 px right gives dx = -10, so marginEnd
                // drops by 10 and the view moves right.
                val dx = (lastX - event.rawX).toInt()
                val dy = (event.rawY - lastY).toInt()
                ll.topMargin += dy
                ll.marginEnd += dx
                // Reassigning layoutParams makes the margin change take effect.
                layoutParams = ll
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                val deltaX = abs(event.x - downX)
                val deltaY = abs(event.y - downY)

                // Only a real ACTION_UP can click; the deltas are in view-local coordinates,
                // measured from the down point.
                if (event.action == MotionEvent.ACTION_UP && System.currentTimeMillis() - downTime <= 250) {
                    if (deltaX <= touchSlop && deltaY < touchSlop) {
                        performClick()
                    }
                }
                // snap to the nearer horizontal side of the parent
                if ((left + (width / 2)) > parentMiddleLine) {
                    // If the centre is in the right half, the view hugs the end edge. Otherwise,
                    // with parentWidth 1080, width 120 and margin 20, marginEnd becomes 940, which
                    // places the view 20 px from the left.
                    ll.marginEnd = defaultMargin
                } else {
                    ll.marginEnd = (parentWidth - width) - defaultMargin
                }
                when {
                    (top < statusBarHeight) -> {
                        // top and bottom come from the last layout, not from the margins just set,
                        // and only the first matching case applies.
                        ll.topMargin = statusBarHeight
                    }
                    (bottom > parentHeight - height) -> {
                        ll.topMargin = parentHeight - height - defaultMargin
                    }
                }
                LogUtils.logInfo("ACTION_UP",event.rawY, event.rawX, height, width)
                layoutParams = ll
                postInvalidate()
                // Super only sees a cancel here, so performClick above is the only click source.
                val cancel = MotionEvent.obtain(event)
                cancel.action = MotionEvent.ACTION_CANCEL
                super.onTouchEvent(cancel)
                cancel.recycle()
                // Returning true consumes the release, so nothing else handles this event.
                return true
            }
        }
        // Down and move events still reach the superclass, which keeps its normal pressed-state
        // handling.
        return super.onTouchEvent(event)
    }
}
