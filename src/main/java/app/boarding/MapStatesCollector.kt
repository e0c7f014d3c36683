/*
 * Applies each pair of current and previous map lists to the boarding maps screen. When the list
 * size changes, it reweights the layout to center a lone map or to restore the saved weights, and
 * it sets the grid span count. It then submits a header, category sections and map rows to the
 * adapter. It shows the download-error Snackbar if any map failed to download, and finally
 * launches a reset of failed maps on the map state controller.
 */
package app.boarding

import app.download.DownloadException
import android.widget.LinearLayout
import com.galvovel.izurvive.R
import com.galvovel.izurvive.domain.model.GameCategory
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import app.flow.FlowHolder
import app.flow.ResetFailedMapsContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class MapStatesCollector(
    val fragment: BoardingMapsFragment,
) : FlowCollector<Pair<List<MapState>, List<MapState>>> {
    /**
     * Weights are captured from the layout the first time a single map is centered and are used
     * later to undo that centering; they stay null until then.
     */
    private var defaultLeftWeight: Float? = null
    private var defaultRecyclerWeight: Float? = null

    override suspend fun emit(value: Pair<List<MapState>, List<MapState>>) {
        val maps = value.first
        val previousMaps = value.second

        // A single map is centered: the left spacer takes half of the width the map column leaves free.
        if (maps.size != previousMaps.size && maps.size == 1) {
            val columns = fragment.requireContext().resources
                    .getInteger(R.integer.boarding_maps_columns)

            val params = fragment.binding!!.mapsWeightLeft.layoutParams as LinearLayout.LayoutParams
            if (defaultLeftWeight == null) defaultLeftWeight = params.weight
            // With 3 columns, weight is 1/3 and the left spacer gets 0.5 - 1/6 ≈ 0.333, which
            // equals the list's own weight of 0.333.
            val weight = 1.0 / columns

            params.weight = (0.5 - weight / 2.0).toFloat()
            fragment.binding!!.mapsWeightLeft.layoutParams = params
            val params2 = fragment.binding!!.mapsRecyclerView.layoutParams as LinearLayout.LayoutParams
            if (defaultRecyclerWeight == null) defaultRecyclerWeight = params2.weight
            params2.weight = weight.toFloat()
            fragment.binding!!.mapsRecyclerView.layoutParams = params2
        } else if (maps.size != previousMaps.size && defaultLeftWeight != null && defaultRecyclerWeight != null) {
            val params = fragment.binding!!.mapsWeightLeft.layoutParams as LinearLayout.LayoutParams
            params.weight = defaultLeftWeight!!
            fragment.binding!!.mapsWeightLeft.layoutParams = params
            val params2 = fragment.binding!!.mapsRecyclerView.layoutParams as LinearLayout.LayoutParams
            params2.weight = defaultRecyclerWeight!!
            fragment.binding!!.mapsRecyclerView.layoutParams = params2
        }
        if (maps.size != previousMaps.size) {
            val spanCount = if (maps.size > 1) fragment.requireContext().resources
                    .getInteger(R.integer.boarding_maps_columns) else 1
            fragment.layoutManager.spanCount = spanCount
        }
        // The list is walked in order, and a SectionItem is added each time the category changes.
        // Grouping therefore relies on maps of the same category being adjacent; a category that
        // reappears after a different one gets a second section.
        fragment.mapAdapter.submitList(buildList {
            add(HeaderItem(MapItemViewType.Header))
            var category: GameCategory? = null
            for (mapState in maps) {
                if (category != mapState.map.category) {
                    category = mapState.map.category
                    add(SectionItem(category))
                }
                add(MapStateItem(mapState))
            }
        })

        val downloadErrors = maps.mapNotNull {
            when (val status = it.status) {
                is MapStatus.NotAvailable -> when (val reason = status.reason) {
                    is MapStatus.NotAvailable.Reason.DownloadFailed -> reason
                    else -> null
                }
                else -> null
            }
        }
        if (downloadErrors.isNotEmpty()) {
            // If any failure carries a DownloadException, the insufficient-space message is used
            // for the whole Snackbar.
            if (downloadErrors.any { it.throwable is DownloadException }) {
                fragment.downloadErrorSb.setText(R.string.download_failed_insufficient_space_message)
            } else {
                fragment.downloadErrorSb.setText(R.string.download_failed_recommendations_message)
            }
            // Checking isShownOrQueued keeps repeated emissions from re-showing a Snackbar that is
            // already displayed.
            if (!fragment.downloadErrorSb.isShownOrQueued) {
                fragment.downloadErrorSb.show()
            }
        }

        val controller = (fragment.viewModel.contentNotReady.mapStateSource as FlowHolder).controller
        controller.scope.launch(block = ResetFailedMapsContinuation(controller))
    }
}
