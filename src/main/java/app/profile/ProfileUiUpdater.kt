/*
 * Applies values emitted by a flow to the profile screen. Kind 0 expects a group list, and any
 * other kind expects a loading flag.
 */
package app.profile

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.ui.profile.ProfileFragment
import kotlinx.coroutines.flow.FlowCollector
import com.galvovel.izurvive.util.setVisibleOrGone

internal class ProfileUiUpdater(
    private val fragment: ProfileFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val groups = value as List<Group>?
                val adapter = fragment.profileAdapter
                adapter.groups = groups ?: emptyList()
                // A null list empties the adapter but keeps the placeholder hidden. Only a
                // non-null empty list shows it.
                fragment.binding.noGroupsContainer.setVisibleOrGone(groups?.isEmpty() ?: false)
            }
            else -> {
                // This cast throws if anything other than a Boolean arrives, so kind 1 must
                // collect only a Boolean flow.
                val loading = value as Boolean
                fragment.binding.refreshSrl.isRefreshing = loading
            }
        }
    }
}
