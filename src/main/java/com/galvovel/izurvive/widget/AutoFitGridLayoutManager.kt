/*
 * A GridLayoutManager that sets its span count to the usable width (or height when horizontal)
 * divided by a column width. It recalculates on the next layout after columnWidth changes.
 */
package com.galvovel.izurvive.widget

import android.content.Context
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.max

/**
 * Helper class that can automatically determine number of columns in the whole space
 * available in current layout
 */
class AutoFitGridLayoutManager constructor(
  context: Context,
  appxWidth: Int
) : GridLayoutManager(context, 1) {

  var columnWidth = 0
    set(value) {
      // Zero or negative widths are ignored and the previous value is kept.
      if(value <= 0) return
      if (value != columnWidth) {
        field = value
        needsColumnRecalc = true
      }
    }
  var needsColumnRecalc = true

  init {
    columnWidth = appxWidth

    // A non-positive appxWidth is rejected by the setter, leaving 0, so the 48dp default is
    // applied instead.
    if (appxWidth <= 0) {
      //set default column width to 48dp
      columnWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48f,
        context.resources.displayMetrics).toInt()
    }
  }

  override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
    if (needsColumnRecalc && columnWidth > 0) {
      val totalSpace = if (orientation == RecyclerView.VERTICAL) {
        width - paddingRight - paddingLeft
      } else {
        height - paddingTop - paddingBottom
      }
      // Example: 1080 px usable with 200 px columns gives 5 spans, and space narrower than one
      // column still gives 1 span.
      spanCount = max(1, totalSpace / columnWidth)
      needsColumnRecalc = false
    }
    super.onLayoutChildren(recycler, state)
  }

}
