/*
 * Tells a RecyclerView list differ that two membership rows are the same entry when their
 * membership ids match, and that a row needs redrawing when the items are no longer equal.
 */
package com.galvovel.izurvive.ui.group

import androidx.recyclerview.widget.DiffUtil

object MembershipDiff : DiffUtil.ItemCallback<MembersAdapter.MembershipItem>() {
    override fun areItemsTheSame(oldItem: MembersAdapter.MembershipItem, newItem: MembersAdapter.MembershipItem) = oldItem.membership.id == newItem.membership.id
    override fun areContentsTheSame(oldItem: MembersAdapter.MembershipItem, newItem: MembersAdapter.MembershipItem) = oldItem == newItem
}
