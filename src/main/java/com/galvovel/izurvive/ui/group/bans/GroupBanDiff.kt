/*
 * Matches ban rows by the banned user's id, so one user's ban keeps its row across updates, and
 * redraws that row whenever the item differs, including a change in its admin flag.
 */
package com.galvovel.izurvive.ui.group.bans

import androidx.recyclerview.widget.DiffUtil

object GroupBanDiff : DiffUtil.ItemCallback<GroupBansAdapter.GroupBanItem>() {
    override fun areItemsTheSame(oldItem: GroupBansAdapter.GroupBanItem, newItem: GroupBansAdapter.GroupBanItem): Boolean
            = oldItem.groupBan.user.id == newItem.groupBan.user.id
    override fun areContentsTheSame(oldItem: GroupBansAdapter.GroupBanItem, newItem: GroupBansAdapter.GroupBanItem): Boolean
            = oldItem == newItem
}
