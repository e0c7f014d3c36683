/*
 * Applies values from the transfer screen's flows to the fragment's views and to the adapter. With
 * kind 0 each value is cast to UIState, and the title, the adapter's rows and the empty-list
 * subtitle follow the group and its viable members. With any other kind each value is cast to
 * OwnershipEvent and drives navigation or messages. The adapter selection is reset before leaving
 * or reporting an error. A value of the wrong type for the kind throws ClassCastException.
 */
package app.group.ownership

import android.view.View
import androidx.navigation.fragment.findNavController
import app.util3.setVisible
import app.util3.showErrorMessage
import com.google.android.material.snackbar.Snackbar
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.group.transfer.TransferGroupOwnershipFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects either the screen state (kind 0) or the one-off events (any other kind).
 */
class OwnershipUiCollector(
    private val fragment: TransferGroupOwnershipFragment,
    private val adapter: MembershipAdapter,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> with(value as UIState) {
                // The title is formatted even while group is null, then hidden with INVISIBLE,
                // which keeps its layout space.
                fragment.binding.titleView.text = fragment.getString(
                    R.string.transfer_group_ownership_description, group?.name
                )
                fragment.binding.titleView.visibility =
                    if (group != null) View.VISIBLE else View.INVISIBLE
                // items is replaced before mapToItems reads it, and the current selection is
                // carried over to the new rows.
                adapter.items = viableMembers ?: emptyList()
                adapter.submitList(
                    MembershipAdapter.mapToItems(
                        adapter.items,
                        adapter.selectedGroupId
                    )
                )
                // True only for a loaded but empty list; a null list, before loading, gives false.
                fragment.binding.subtitleView.setVisible(viableMembers?.isEmpty() == true)
            }
            else -> when (val event = value as OwnershipEvent) {
                // Idle and Loading change no view.
                Idle, Loading -> Unit
                NavigateBack -> {
                    // The back stack is checked so that a repeated event cannot pop a screen other
                    // than this one.
                    val entry = fragment.findNavController().currentBackStackEntry
                    // Only leave when this screen is still the one on top
                    if (entry != null && entry.destination.id == R.id.transfer_group_ownership_fragment) {
                        adapter.updateSelection(null)
                        fragment.findNavController().popBackStack()
                    }
                }
                is ErrorForbidden -> {
                    // With the selection cleared, no row stays checked after the failed attempt,
                    // and the user can pick again.
                    adapter.updateSelection(null)
                    showErrorMessage(fragment.binding, event.message)
                }
                GenericError -> {
                    adapter.updateSelection(null)
                    Snackbar.make(
                        fragment.binding.root,
                        R.string.something_went_wrong,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
