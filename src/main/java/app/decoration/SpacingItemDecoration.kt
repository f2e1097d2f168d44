/*
 * Adds spacing before each item along a LinearLayoutManager's axis: left when horizontal, top when
 * vertical. The first item gets mEdgeSpacing instead, and the item at itemCount-1 also gets
 * mEdgeSpacing after it. The one-argument constructor passes itemCount -1, which turns off that
 * trailing edge spacing.
 */
package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(
	private val mSpacing: Int,
	private val mEdgeSpacing: Int,
	private val itemCount: Int
) : RecyclerView.ItemDecoration() {

	constructor(mSpacing: Int) : this(mSpacing, 0, -1)

	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		val params = view.layoutParams as RecyclerView.LayoutParams
		params.viewLayoutPosition

		var left = 0
		var top = 0
		var bottom = 0
		var right = 0

		// All four sides are zeroed first, so layout managers other than LinearLayoutManager get
		// no offsets at all.
		outRect[left, top, right] = bottom

		val holder = parent.getChildViewHolder(view)
		// The position becomes -1 when there is no holder, which then matches neither edge case.
		val position = holder?.layoutPosition ?: -1

		val layoutManager = parent.layoutManager
		if (layoutManager is LinearLayoutManager) {

			val isHorizontal = (layoutManager.orientation == LinearLayoutManager.HORIZONTAL)

			val startSpacing = if (position == 0) mEdgeSpacing else mSpacing
			// With itemCount 5, only position 4 gets mEdgeSpacing after it; a count of 0 or -1
			// never adds end spacing.
			val endSpacing = if (itemCount > 0 && position == itemCount-1) mEdgeSpacing else 0

			if (isHorizontal) {
				outRect.left = startSpacing
				outRect.right = endSpacing
			} else {
				outRect.top = startSpacing
				outRect.bottom = endSpacing
			}

		}

	}

}
