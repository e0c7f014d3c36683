/*
 * Lists group members in a RecyclerView, one row per member showing a display name, a role label
 * and an overflow button that opens a kick/ban popup. The adapter keeps the latest member list and
 * the viewer's role. submitMemberships and setRole each rebuild every item with the current pair
 * and hand the result to the diffing ListAdapter. View holders report taps only as adapter
 * positions, and the lambdas built in onCreateViewHolder map those positions back to a Membership
 * before calling kickClick or banClick.
 */
package com.galvovel.izurvive.ui.group

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.ItemGroupMemberBinding
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.ui.util.buildUserDisplayName
import com.galvovel.izurvive.ui.util.getRoleLabel
import com.galvovel.izurvive.util.resolveColorAttribute
import com.galvovel.izurvive.util.setVisibleOrGone

class MembersAdapter(
    val kickClick: (membership: Membership) -> Unit,
    val banClick: (membership: Membership) -> Unit,
) : ListAdapter<MembersAdapter.MembershipItem, MembersAdapter.MemberViewHolder>(MembershipDiff) {

    inner class MemberViewHolder(
        val binding: ItemGroupMemberBinding,
        val kickClick: (position: Int) -> Unit,
        val banClick: (position: Int) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.moreIv.setOnClickListener { view ->
                onItemClick(view)
            }
        }

        private fun onItemClick(view: View) {

            // The row may have been removed or detached before the tap is handled. With no
            // position there is no member to act on, so no menu opens.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }

            PopupMenu(binding.moreIv.context, binding.moreIv)
                .apply {
                    menuInflater.inflate(R.menu.group_member, menu)
                    // This version has no role change.
                    menu.findItem(R.id.menu_change_role).isVisible = false
                    setOnMenuItemClickListener {
                        onMenuItemClick(it)
                    }
                    show()
                }
        }

        private fun onMenuItemClick(menuItem: MenuItem): Boolean {
            // Checked again because the list can change while the popup is open. Returning true
            // still consumes the click.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return true
            return when (menuItem.itemId) {
                R.id.menu_kick -> {
                    kickClick(bindingAdapterPosition)
                    true
                }

                R.id.menu_ban -> {
                    banClick(bindingAdapterPosition)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Pairs a member with its per-row admin flag. Because this is a data class, its equality
     * covers both fields, so a role change alone can make an item differ.
     */
    data class MembershipItem(
        val membership: Membership,
        val showAdminActions: Boolean,
    )

    /**
     * Both values are cached so that either setter can rebuild the items using the other's current
     * value.
     */
    private var memberships: List<Membership> = emptyList()
    private var role: MemberRole? = null

    private fun buildItems(
        membership: List<Membership>,
        role: MemberRole?,
    ): List<MembershipItem> {
        // A null role gives every member false, which hides admin actions. Otherwise canManage
        // decides separately for each member's role.
        return membership.map { member ->
            MembershipItem(
                membership = member,
                showAdminActions = role?.canManage(member.role) ?: false
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val binding = ItemGroupMemberBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        // The lambdas look up the item at tap time, so a position reported after the list has been
        // resubmitted resolves to the member currently shown there.
        return MemberViewHolder(
            binding,
            { position -> kickClick.invoke(getItem(position).membership) },
            { position -> banClick.invoke(getItem(position).membership) })
    }

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        with(holder.binding) {
            val item = getItem(position)
            val membership = item.membership
            val showAdminActions = item.showAdminActions

            usernameTv.text = membership.user.buildUserDisplayName(
                usernameTv.context.resolveColorAttribute(
                    android.R.attr.textColorSecondary
                )
            )
            roleTv.text = membership.role.getRoleLabel(roleTv.context)
            // The overflow button follows showAdminActions, so members the viewer cannot manage
            // get no kick/ban menu.
            moreIv.setVisibleOrGone(showAdminActions)
        }
    }

    fun submitMemberships(value: List<Membership>) {
        this.memberships = value
        submitList(buildItems(value, role))
    }

    fun setRole(role: MemberRole?) {
        this.role = role
        submitList(buildItems(memberships, role))
    }

}
