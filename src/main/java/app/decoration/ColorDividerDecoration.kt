/*
 * Draws a solid bar of mDividerHeight pixels under each visible RecyclerView child except the
 * last, and reserves that height below every item through getItemOffsets. The paint is set up once
 * in init. The layout direction is read from the default locale at the same time, and it decides
 * whether the inset moves the bar's left edge or trims its right edge.
 */
package app.decoration

import android.annotation.SuppressLint
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

@SuppressLint("RestrictedApi")
class ColorDividerDecoration(private val mInset: Int, mInsetEnd: Int, private val mDividerHeight: Int, color: Int) : RecyclerView.ItemDecoration() {

    private val mPaint: Paint = Paint()
    /**
     * Computed once in init, so a locale change after construction does not flip the drawing
     * direction.
     */
    private val isRtl: Boolean

    init {
        mPaint.isAntiAlias = true
        mPaint.color = color
        val defaultLocale = Locale.getDefault()
        // This matches the value TextUtils.getLayoutDirectionFromLocale returns for right-to-left
        // locales, View.LAYOUT_DIRECTION_RTL.
        val TEXT_DIRECTION_RTL = 1
        isRtl = TextUtils.getLayoutDirectionFromLocale(defaultLocale) == TEXT_DIRECTION_RTL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
        // The Rect set operator calls set(left, top, right, bottom), which zeroes all four sides
        // before only the bottom gets the divider height.
        outRect[0, 0, 0] = 0
        outRect.bottom = mDividerHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Subtracting one leaves the last attached child without a bar; with zero or one child the
        // range is empty and nothing is drawn.
        val childCount = parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child
                    .layoutParams as RecyclerView.LayoutParams

            // For example, a child bottom of 200, a bottom margin of 8 and a height of 2 put the
            // bar from 208 to 210.
            val top = child.bottom + params.bottomMargin
            val bottom = top + mDividerHeight

            var left = 0
            var right = 0
            var endInset = 0
            if (!isRtl) {
                // For left-to-right, the bar starts inset past the child's left and keeps the
                // child's full width, so child.left 0, inset 16 and width 300 give a bar from 16
                // to 316.
                left = child.left + mInset
                right = child.width + left
            } else {
                // For right-to-left, the bar runs from 0 to the child width minus the inset, and
                // child.left is ignored.
                right = child.width
                endInset = mInset
            }
            canvas.drawRect(left.toFloat(), top.toFloat(), (right - endInset).toFloat(), bottom.toFloat(), mPaint)
        }
    }
}
