/*
 * Ties collection of one flow from otherFragment's view model, picked by switchIndex, to the view
 * lifecycle of fragment.
 */
package app.generated

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.galvovel.izurvive.ui.group.GroupFragment

class GroupLifecycleCollector(private val switchIndex: Int, val fragment: GroupFragment, val otherFragment: GroupFragment) {
    // Collects one of the view model's flows while the view is at least STARTED
    suspend fun collect() {
        // repeatOnLifecycle cancels the block when the view drops below STARTED and reruns it on
        // return, so a new collector is created each time.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            when (switchIndex) {
                0 -> otherFragment.viewModel.uiState.collect(GroupStateCollector2(otherFragment, 5))
                1 -> otherFragment.viewModel.groupState.collect(GroupStateCollector2(otherFragment, 6))
                2 -> otherFragment.viewModel.mapping.collect(GroupStateCollector2(otherFragment, 7))
                else -> otherFragment.viewModel.collector.collect(GroupStateCollector2(otherFragment, 4))
            }
        }
    }
}
