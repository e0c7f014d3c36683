/*
 * Collects one view-model flow into a FilterStateCollector of the same kind, so that kind 0 is
 * loot, 1 filtered markers, 2 the article flow and any other value the filter groups. The function
 * suspends for as long as collection runs.
 */
package app.loot.filter

import kotlinx.coroutines.CoroutineScope

class FilterStateLoader(private val fragment: MapFilterFragment, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> fragment.viewModel.lootFlow.collect(FilterStateCollector(fragment, 0))
            1 -> fragment.viewModel.filteredMarkers.collect(FilterStateCollector(fragment, 1))
            2 -> fragment.viewModel.articleFlow.collect(FilterStateCollector(fragment, 2))
            else -> fragment.viewModel.stateFlow.filters.collect(FilterStateCollector(fragment, 3))
        }
    }
}
