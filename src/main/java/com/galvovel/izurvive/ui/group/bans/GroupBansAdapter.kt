/*
 * Shows a group's bans in a RecyclerView, where each row has the user's display name, the ban
 * reason and an unban button. The adapter keeps the latest ban list and the viewer's role. setBans
 * and setRole each rebuild the whole item list from both values, so either can arrive first, and a
 * role change re-checks every row. A tap goes from the row's button, through the holder's position
 * check, to unbanClick with that row's GroupBan.
 */
package com.galvovel.izurvive.ui.group.bans

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.galvovel.izurvive.databinding.ItemGroupBanBinding
import com.galvovel.izurvive.model.GroupBan
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.ui.util.buildUserDisplayName
import com.galvovel.izurvive.util.resolveColorAttribute
import com.galvovel.izurvive.util.setVisibleOrGone

class GroupBansAdapter(
    val unbanClick: (GroupBan) -> (Unit)
) : ListAdapter<GroupBansAdapter.GroupBanItem, GroupBansAdapter.GroupBanViewHolder>(GroupBanDiff) {

    /**
     * Null until setRole is called, and null hides every unban button because buildItems compares
     * it only against OWNER.
     */
    private var role: MemberRole? = null
    /**
     * Cached so that setRole can rebuild the items without being handed the list again.
     */
    private var bans: List<GroupBan> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupBanViewHolder {
        val itemBinding = ItemGroupBanBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The holder reports only a position, and the adapter looks up the current item at tap
        // time, so a row that moved after it was bound still unbans the ban it now shows.
        return GroupBanViewHolder(itemBinding) { position ->
            unbanClick(getItem(position).groupBan)
        }
    }

    inner class GroupBanViewHolder(
        val binding: ItemGroupBanBinding,
        val unbanClick: (Int) -> (Unit)
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.unbanBtn.setOnClickListener(::onUnbanClick)
        }

        /**
         * Taps are ignored while the holder has no adapter position, such as after its item has
         * been removed.
         */
        private fun onUnbanClick(view: View) { if (bindingAdapterPosition != RecyclerView.NO_POSITION) unbanClick(bindingAdapterPosition) }
    }

    override fun onBindViewHolder(holder: GroupBanViewHolder, position: Int) {
        with(holder.binding) {
            val (groupBan, showAdminActions) = getItem(position)
            val text = usernameTv.context
            // The secondary text colour is resolved from the row's own context, so it follows that
            // view's theme, and is then passed to buildUserDisplayName.
            usernameTv.text = groupBan.user.buildUserDisplayName(text.resolveColorAttribute(android.R.attr.textColorSecondary))
            reasonTv.text = groupBan.reason
            unbanBtn.setVisibleOrGone(showAdminActions)
        }
    }

    // Unban actions are shown only to the group owner
    private fun buildItems(list: List<GroupBan>, role: MemberRole?) = list.map { GroupBanItem(it, role == MemberRole.OWNER) }
    /**
     * submitList diffs the new items against the current ones with GroupBanDiff, so only rows that
     * changed are rebound.
     */
    fun setBans(value: List<GroupBan>) { bans = value; submitList(buildItems(value, role)) }
    fun setRole(role: MemberRole?) { this.role = role; submitList(buildItems(bans, role)) }

    /**
     * Because this is a data class, equality covers showAdminActions. A change of role therefore
     * marks every row's contents as changed.
     */
    data class GroupBanItem(val groupBan: GroupBan, val showAdminActions: Boolean)
}
