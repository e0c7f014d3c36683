/*
 * Runs one of several coroutine bodies for a MainViewModel, chosen by caseIndex. Cases 0 to 6 each
 * collect a flow from the owner, passing values to a StateCollector with its own fixed case
 * number, in some cases through a wrapping collector. Case 7 clears the selected group and reloads
 * data. Every other index writes label as the page of the current article state.
 */
package app.map

import app.download.MappingCollector
import app.mapdownload.MapFlowOperator
import kotlinx.coroutines.CoroutineScope

/**
 * label is read only by the default branch, as the page number.
 */
class StateCollector2(private val caseIndex: Int, private val owner: MainViewModel, private val label: Int) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> owner.sessionRepository.store.observe().collect(StateCollector(owner, 1))
            1 -> owner.host.dataFlow().collect(MapDataFlowCollector(StateCollector(owner, 3), owner, 0))
            2 -> wo.v_2.j(owner.host.dataFlow(), DispatchFunction2(4)).collect(StateCollector(owner, 0))
            3 -> owner.selectedGroupFlow.collect(StateCollector(owner, 5))
            4 -> wo.v_2.x(MapFlowOperator(owner.cityNameScaleFlow, 6), MapDataLoader(owner, 0, null)).collect(StateCollector(owner, 6))
            5 -> wo.v_2.x(wo.v_2.j(owner.host.dataFlow(), DispatchFunction2(5)), MapDataLoader(owner, 1, null)).collect(StateCollector(owner, 7))
            6 -> owner.markerController.stateFlow.collect(MappingCollector(StateCollector(owner, 8), 12))
            7 -> {
                owner.selectedGroupFlow.value = null
                owner.dataFlowHolder.reload()
            }
            else -> {
                // Sets the article page on the current article state, retrying until the update is applied
                val mutableStateFlow = owner.stateHolder
                // Only an ArticleBase state gets the new page. Any other SheetState is written
                // back unchanged, so the loop still ends.
                do {
                    val expect = mutableStateFlow.value
                    // A value that is not a SheetState throws ClassCastException here.
                    val state = expect as SheetState
                } while (!mutableStateFlow.compareAndSet(expect, if (state is ArticleBase) state.copy(articlePage = this.label) else state))
            }
        }
    }
}
