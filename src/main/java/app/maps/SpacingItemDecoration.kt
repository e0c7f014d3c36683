/*
 * Adds gaps between RecyclerView items so that the columns share the spacing evenly. It reads the
 * span count, column and width from the layout manager. It then splits the spacing into left and
 * right insets and adds top spacing to items whose position is at least the span count.
 */
package app.maps

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val pos = parent.getChildAdapterPosition(view)
        val spanCount: Int
        val spanIndex: Int
        val spanSize: Int
        // GridLayoutManager extends LinearLayoutManager, so its branch must come first.
        when (val layoutMgr = parent.layoutManager) {
            is GridLayoutManager -> {
                spanCount = layoutMgr.spanCount
                spanIndex = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex // column of first span of the item
                spanSize = (view.layoutParams as GridLayoutManager.LayoutParams).spanSize // number of spans used for the item
            }

            is StaggeredGridLayoutManager -> {
                spanCount = layoutMgr.spanCount
                spanIndex = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                spanSize = 1
            }

            is LinearLayoutManager -> {
                spanCount = 1
                spanIndex = 0
                spanSize = 1
            }

            else -> throw UnsupportedOperationException("GridSpacingItemDecoration not supported for this LayoutManager")
        }

        // Items spanning every column of a multi-column grid get no offsets.
        if (spanCount == 1 || spanSize != spanCount) {
            // With spacing 12 over 3 columns, the left and right insets are 0/8, 4/4 and 8/0, so
            // every inner gap is 12.
            outRect.left = spacing * spanIndex / spanCount
            outRect.right = spacing - (spanIndex + 1) * spacing / spanCount
            if (pos >= spanCount)
                outRect.top = spacing
        }
    }
}
