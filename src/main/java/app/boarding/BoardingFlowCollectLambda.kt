/*
 * Collects one of the fragment's view-model flows into a PagerStateCollector that updates the
 * boarding pager.
 */
package app.boarding

import com.galvovel.izurvive.ui.boarding.BoardingFragment
import kotlinx.coroutines.CoroutineScope

class BoardingFlowCollectLambda(
    val fragment: BoardingFragment,
    val adapter: BoardingPagerAdapter,
    val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A kind of 0 picks accountChoice, 1 picks emailState, and any other value picks
        // registrationState; the collector gets the matching kind.
        when (kind) {
            0 -> fragment.viewModel.accountChoice.collect(PagerStateCollector(adapter, fragment, 0))
            1 -> fragment.viewModel.emailState.collect(PagerStateCollector(adapter, fragment, 1))
            else -> fragment.viewModel.registrationState.collect(PagerStateCollector(adapter, fragment, 2))
        }
    }
}
