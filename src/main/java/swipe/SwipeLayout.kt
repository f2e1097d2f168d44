/*
 * Wraps a single view and turns a rightward drag into a slide of that view. onInterceptTouchEvent
 * decides from the down point and the touch slop whether a drag has begun. After that,
 * onTouchEvent moves the content by translationX and, on release, either finishes the activity or
 * snaps the content back. Both handlers share downX, downY and dragging, and neither acts until
 * setSwipe(true) is called.
 */
package swipe

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout

/**
 * Holds a window's content and lets the user swipe it off to the right: released past a third of
 * the width, the window's activity finishes; otherwise the content slides back.
 */
class SwipeLayout(private val content: View, private val window: Window) : FrameLayout(content.context) {
    /**
     * Off by default, so interception returns false and onTouchEvent defers to FrameLayout until
     * setSwipe(true).
     */
    private var swipeEnabled = false
    private var downX = 0f
    private var downY = 0f
    private var dragging = false
    /**
     * Distance in pixels a finger must move before a move can count as a drag, scaled to the
     * screen density.
     */
    private val touchSlop = ViewConfiguration.get(content.context).scaledTouchSlop

    init {
        addView(content, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun setSwipe(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!swipeEnabled) return false
        when (ev.actionMasked) {
            // Each new gesture resets the start point and the drag flag, using screen (raw)
            // coordinates.
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.rawX - downX
                // Only a rightward move counts, and it must be more sideways than vertical. With a
                // slop of 16, dx 20 and dy 5 starts a drag, while dx 20 and dy 30 stays with the
                // child.
                if (dx > touchSlop && dx > Math.abs(ev.rawY - downY)) {
                    dragging = true
                }
            }
        }
        // Once true, the rest of the gesture is taken from the children, and later events arrive
        // at onTouchEvent.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!swipeEnabled) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Measured from where the finger went down and clamped at 0, so dragging left
                // never moves the content past its resting place.
                content.translationX = Math.max(0f, event.rawX - downX)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // For a width of 1080 the threshold is 360. A release at 400 finishes the
                // activity, and one at 300 snaps back. If the window's context is not an Activity,
                // the content stays where it was released.
                if (content.translationX > width / 3f) {
                    (window.context as? Activity)?.finish()
                } else {
                    content.translationX = 0f
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
