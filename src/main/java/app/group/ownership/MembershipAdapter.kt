/*
 * Shows memberships as selectable rows, each with a display name, a role label and a radio button.
 * The raw list lives in items and the chosen id in selectedGroupId. mapToItems combines them into
 * MembershipItem rows, and submitList hands those rows to ListAdapter diffing. A tap reaches
 * onSelect as the row's Membership, but the adapter does not mark the row itself, so the caller
 * has to call updateSelection.
 */
package app.group.ownership

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.ui.util.buildUserDisplayName
import com.galvovel.izurvive.ui.util.getRoleLabel
import com.galvovel.izurvive.util.resolveColorAttribute
import com.galvovel.izurvive.databinding.ItemGroupOwnershipTransferBinding
import com.galvovel.izurvive.model.Membership

class MembershipAdapter(
    private val onSelect: (Membership) -> Unit,
) : ListAdapter<MembershipItem, MembershipViewHolder>(MemberDiffCallback.instance) {

    /**
     * Compared against each Membership.id in mapToItems; null leaves every row unchecked.
     */
    var selectedGroupId: Long? = null
    /**
     * updateSelection rebuilds rows from this list, so it must hold the current members first; the
     * collector sets it on each state.
     */
    var items: List<Membership> = emptyList()

    companion object {
        // Example: ids [5, 7] with groupId 7 give selected flags false and true; a null groupId or
        // no match selects none, and two memberships sharing the id would both be selected.
        fun mapToItems(list: List<Membership>, groupId: Long?) =
            list.map { item -> MembershipItem(item, groupId == item.id) }
    }

    fun updateSelection(groupId: Long?) {
        selectedGroupId = groupId
        // Rows are rebuilt from items, and the diff then rebinds only the rows whose flag changed.
        submitList(mapToItems(items, groupId))
    }

    override fun onBindViewHolder(holder: MembershipViewHolder, position: Int) {
        with(holder.binding) {
            val item = getItem(position)
            val (membership, selected) = item

            // Colours and typeface are set on every bind, so a recycled view's earlier look does
            // not carry over.
            val secondaryTextColor = usernameTv.context.resolveColorAttribute(android.R.attr.textColorSecondary)
            usernameTv.apply {
                text = membership.user.buildUserDisplayName(secondaryTextColor)
                context.resolveColorAttribute(android.R.attr.textColorPrimary).let {
                    setTextColor(it)
                }
                setTypeface(null, Typeface.NORMAL)
            }
            roleTv.apply {
                text = membership.role.getRoleLabel(context)
                context.resolveColorAttribute(android.R.attr.textColorPrimary).let {
                    setTextColor(it)
                }
                setTypeface(null, Typeface.NORMAL)
            }
            // The checked state comes only from the row's selected flag.
            selectionRb.isChecked = selected
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MembershipViewHolder {
        return MembershipViewHolder(
            binding = ItemGroupOwnershipTransferBinding.inflate(
                LayoutInflater.from(parent.context), parent, false,
            ),
            listener = { position ->
                if (position != RecyclerView.NO_POSITION) {
                    // The NO_POSITION check skips clicks arriving while the row is detached or
                    // being removed.
                    onSelect(getItem(position).membership)
                }
            }
        )
    }
}
