/*
 * Adds gaps between RecyclerView items in grid, staggered-grid or linear layouts. getItemOffsets
 * takes the item's column and span from the layout manager, then splits spacing between the item's
 * left and right sides so that each gap between neighbours totals spacing.
 */
package com.galvovel.izurvive.ui.maps

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

class GridSpacingItemDecoration(
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val layoutManager = parent.layoutManager
        val column: Int
        val totalColumns: Int
        val spanSize: Int
        when (layoutManager) {
            is GridLayoutManager -> {
                totalColumns = layoutManager.spanCount
                val layoutParams = view.layoutParams as GridLayoutManager.LayoutParams
                column = layoutParams.spanIndex
                spanSize = layoutParams.spanSize
            }
            is StaggeredGridLayoutManager -> {
                totalColumns = layoutManager.spanCount
                column = (view.layoutParams as StaggeredGridLayoutManager.LayoutParams).spanIndex
                spanSize = 1
            }
            is LinearLayoutManager -> {
                // This branch must come after GridLayoutManager, which extends
                // LinearLayoutManager. A plain list is treated as a single column.
                totalColumns = 1
                column = 0
                spanSize = 1
            }
            else -> {
                throw UnsupportedOperationException("GridSpacingItemDecoration not supported for this LayoutManager")
            }
        }

        // If an item spans all columns, simply ignore it
        if (totalColumns != 1 && spanSize == totalColumns) {
            // In a one-column list every item's spanSize equals totalColumns, so the != 1 guard
            // keeps those items spaced.
            return
        }

        if (includeEdge) {
            // Example with spacing 30 and 3 columns: columns 0, 1 and 2 get left 30, 20, 10 and
            // right 10, 20, 30, so each inner gap is 10 + 20 = 30.
            outRect.left = spacing - column * spacing / totalColumns
            outRect.right = (column + 1) * spacing / totalColumns
            // Only the first totalColumns adapter positions get top spacing. Lower rows rely on
            // the bottom spacing of the row above.
            if (position < totalColumns) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // In the same example without edges, left is 0, 10, 20 and right is 20, 10, 0, so the
            // outer edges stay flush.
            outRect.left = column * spacing / totalColumns
            outRect.right = spacing - (column + 1) * spacing / totalColumns
            if (position >= totalColumns) {
                outRect.top = spacing
            }
        }
    }
}
