/*
 * Reacts to each emitted list of map states by grouping the states by category, with one pager
 * page and one tab per category. It refreshes the pager only when the category list changes, hands
 * each category's maps to its adapter and badges tabs that hold outdated maps. When any download
 * failed, it also updates and shows a snackbar. Every emission reads the fragment's binding, pager
 * adapter and download-error snackbar.
 */
package app.maps

import android.view.View
import android.view.ViewGroup
import app.download.DownloadException
import com.google.android.material.snackbar.SnackbarContentLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.ui.maps.MapsFragment
import kotlinx.coroutines.flow.FlowCollector

class MapStatesCollector(
    private val fragment: MapsFragment
) : FlowCollector<List<MapState>> {
    override suspend fun emit(value: List<MapState>) {
        val mapsByCategory = value.groupBy { it.map.category }
        // An empty list or a single category gives GONE, and two or more categories give VISIBLE.
        fragment.binding.tabLayout.visibility =
            if (mapsByCategory.size > 1) View.VISIBLE else View.GONE

        // Replaces the pager's categories and notifies its observers only when they changed
        val pagerAdapter = fragment.pagerAdapter
        // groupBy keeps the keys in the order they first appear, so a reordering of the same
        // categories also counts as a change.
        val categories = mapsByCategory.keys.toList()
        val unchanged = pagerAdapter.categories == categories
        pagerAdapter.categories = categories
        if (!unchanged) {
            pagerAdapter.notifyDataSetChanged()
        }

        // The tab index is taken from the grouped order, so badges rely on the tabs following that
        // same category order.
        mapsByCategory.toList().forEachIndexed { index, (category, newMaps) ->
            val adapter = fragment.pagerAdapter
            // A category with no adapter yet skips the submit, but its maps are still stored in
            // mapsByCategory.
            adapter.adaptersByCategory[category]?.submitMaps(newMaps)
            adapter.mapsByCategory[category] = newMaps
            val hasOutdatedMap = newMaps.any {
                (it.status as? MapStatus.Available)?.version == MapStatus.Available.Version.NotUpToDate
            }
            // A badge marks the tabs that hold maps with a pending update
            val tab = fragment.binding.tabLayout.getTabAt(index)
            if (hasOutdatedMap) {
                // Reading orCreateBadge reuses any badge already on the tab, so repeated emissions
                // never stack badges.
                tab?.orCreateBadge
            } else {
                tab?.removeBadge()
            }
        }

        val failures = value.mapNotNull {
            (it.status as? MapStatus.NotAvailable)?.reason as? MapStatus.NotAvailable.Reason.DownloadFailed
        }
        if (failures.isNotEmpty()) {
            // A single DownloadException among the failures selects the insufficient-space
            // message; otherwise the general recommendations text is used.
            val message = if (failures.any { it.throwable is DownloadException }) {
                R.string.download_failed_insufficient_space_message
            } else {
                R.string.download_failed_recommendations_message
            }
            val snackbar = fragment.downloadErrorSb
            val text = snackbar.context.getText(message)
            ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView.text = text
            // A snackbar that is already visible only gets the new text and is not shown again.
            if (!fragment.downloadErrorSb.isShown) {
                fragment.downloadErrorSb.show()
            }
        }
    }
}
