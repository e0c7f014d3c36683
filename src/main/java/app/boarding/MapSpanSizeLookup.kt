/*
 * Sets how many grid columns each RecyclerView item spans, for one of two owners chosen by
 * spanType. A spanType of 0 means the boarding maps grid. Any other value means the map search
 * pager, where loot article headers span 2 columns and every other item spans 1.
 */
package app.boarding

import androidx.appcompat.app.e0_2
import app.map.search.MapSearchPagerAdapter
import com.galvovel.izurvive.R
import log.AppLog

class MapSpanSizeLookup(
    private val spanType: Int,
    private val owner: Any,
) : e0_2() {
    // Returns the span size for the item at the given position
    override fun k(position: Int): Int {
        if (spanType == 0) {
            // Headers (type 0) and sections (type 1) fill the whole row, and map rows (type 2)
            // take one column. Any other type returns -1.
            val mapsFragment = owner as BoardingMapsFragment
            return try {
                val adapter = mapsFragment.mapAdapter
                val itemType = adapter.getItemViewType(position)
                if (itemType == 1) {
                    mapsFragment.layoutManager.spanCount
                } else if (itemType != 2) {
                    if (itemType == 0) {
                        mapsFragment.layoutManager.spanCount
                    } else {
                        -1
                    }
                } else {
                    1
                }
            } catch (e: IndexOutOfBoundsException) {
                AppLog.report(e, "Could not retrieve itemViewType")
                mapsFragment.layoutManager.spanCount
            }
        }
        val actualHeader = R.layout.item_search_loot_article_header
        val searchFragment = owner as MapSearchPagerAdapter
        // In this adapter the view type is the layout resource id, so it is compared with a layout
        // id and not an ordinal.
        return if ((searchFragment.articlesAdapter.getItemViewType(position) == actualHeader)) {
            2
        } else {
            1
        }
    }
}
