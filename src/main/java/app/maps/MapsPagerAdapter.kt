/*
 * Builds one ViewPager page per game category, each a grid RecyclerView with its own MapsAdapter
 * sharing the four click handlers. categories sets the page count, order and titles, and
 * mapsByCategory supplies each page's list when the page is created. adaptersByCategory holds the
 * adapters of pages that currently exist: instantiateItem adds them and destroyItem removes them.
 */
package app.maps

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.GameCategory
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.ui.maps.GridSpacingItemDecoration
import java.util.LinkedHashMap

class MapsPagerAdapter(
    val context: Context,
    val downloadClick: MapClickHandler,
    val updateClick: MapClickHandler,
    val deleteClick: MapClickHandler,
    val selectAndOpenClick: MapClickHandler
) : PagerAdapter() {

    val adaptersByCategory = LinkedHashMap<GameCategory, MapsAdapter>()
    val mapsByCategory = LinkedHashMap<GameCategory, List<MapState>>()
    /**
     * Indexed by page position, so every position the pager asks for must fall within this list.
     */
    var categories: List<GameCategory> = emptyList()

    override fun instantiateItem(pager: ViewGroup, position: Int): Any {
        val context : Context = context
        val view = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.layout_maps, pager, false)

        val recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.addItemDecoration(GridSpacingItemDecoration(context.resources.getDimensionPixelSize(R.dimen.boarding_maps_margin), false))
        recyclerView.setHasFixedSize(true)
        // With no item animator, row updates are redrawn without change animations.
        recyclerView.itemAnimator = null
        val columnCount = context.resources.getInteger(R.integer.maps_columns)
        recyclerView.layoutManager = GridLayoutManager(pager.context, columnCount)

        val category = categories[position]
        val adapter = MapsAdapter(downloadClick, updateClick, deleteClick, selectAndOpenClick)
        // A category with no entry gets an empty page whose adapter is still registered, so a list
        // can be submitted to it later.
        val maps = mapsByCategory[category]
        if (maps != null) {
            adapter.submitMaps(maps)
        }
        recyclerView.adapter = adapter

        adaptersByCategory[category] = adapter

        // The inflated view itself is returned as the page key that isViewFromObject compares.
        pager.addView(view, 0)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val category = categories[position]
        adaptersByCategory.remove(category)
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun getCount(): Int = categories.size

    override fun getPageTitle(position: Int): CharSequence? = categories[position].getDisplayName(context)
}
