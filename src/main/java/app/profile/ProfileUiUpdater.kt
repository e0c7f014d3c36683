package app.profile

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.ui.profile.ProfileFragment
import kotlinx.coroutines.flow.FlowCollector
import util.setVisible

internal class ProfileUiUpdater(
    private val fragment: ProfileFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null list reaches the adapter as empty but keeps the empty layout hidden, so
                // that layout shows only after an empty load.
                val groups = value as List<Group>?
                val adapter = fragment.profileAdapter
                adapter.items = groups ?: emptyList()
                adapter.submitList(ProfileAdapter.buildGroupItems(adapter.items, adapter.selectedGroupId, adapter.initialized))
                fragment.binding!!.emptyLayout.setVisible(groups?.isEmpty() ?: false)
            }
            else -> {
                // Never null, because loadingState always holds a Boolean.
                val loading = value as Boolean
                fragment.binding!!.swipeRefresh.isRefreshing = loading
            }
        }
    }
}
