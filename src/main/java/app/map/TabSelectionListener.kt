/*
 * Routes TabLayout events to a target whose type depends on listenerId: id 0 expects a
 * MapFragment, id 1 a ViewPager and any other id a ViewPager2. Selecting a tab moves a pager to
 * that tab's position, while reselecting a tab on the map screen scrolls that page's list back to
 * the top; unselect events do nothing for any id.
 */
package app.map

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.LootArticleBinding
import app.ui.binding.MapScreenBinding
import com.google.android.material.tabs.TabLayout
import com.galvovel.izurvive.ui.map.MapFragment

class TabSelectionListener(val listenerId: Int, val target: Any?) : TabLayout.OnTabSelectedListener {

    override fun onTabUnselected(tab: TabLayout.Tab) {
        when (listenerId) {
            0 -> return
            else -> return
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        when (listenerId) {
            0 -> {
                val mapFragment = target as MapFragment
                // Fails if the search pager adapter has not been set up yet
                mapFragment.mapSearchPagerAdapter
                // The !! throws if the fragment's binding is null.
                val binding: MapScreenBinding = mapFragment.binding!!
                val mapSearchVp: View = binding.mapSearchVp
                // Pages are found by the tag "page_" plus the tab position, for example page_2 for
                // the third tab; if none matches, nothing scrolls.
                val childAt = mapSearchVp.findViewWithTag<View>("page_" + tab.position)
                if (childAt != null) {
                    val rvList = LootArticleBinding.bind(childAt).rvList as RecyclerView
                    rvList.scrollToPosition(0)
                }
                return
            }
            else -> return
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        when (listenerId) {
            0 -> {}
            1 -> {
                val viewPager = target as ViewPager
                viewPager.setCurrentItem(tab.position)
            }
            else -> {
                val viewPager2 = target as ViewPager2
                // Unlike id 1, this branch asks the ViewPager2 for a smooth scroll explicitly.
                viewPager2.setCurrentItem(tab.position, true)
                return
            }
        }
    }
}
