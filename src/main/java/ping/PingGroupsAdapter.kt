/*
 * Shows groups in a RecyclerView, one row per GroupItem displaying the group's name. Each row is
 * inflated from the group item layout, and its name TextView is wrapped in a binding. Each holder
 * gets a click listener built from this adapter. List changes are diffed with
 * GroupItemDiffCallback.
 */
package ping

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter

import com.galvovel.izurvive.R

import a.a_2
import bindings.ApiScope
import kotlin.jvm.internal.c0_2
import app.map.LambdaDispatcher

class PingGroupsAdapter(val clickListener: LambdaDispatcher) :
    ListAdapter<Any, GroupViewHolder>(GroupItemDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_ping_popup_window_group, parent, false)
        val groupNameView = a_2.v(R.id.group_name_tv, view) as TextView?
        if (groupNameView == null) {
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.group_name_tv)
            )
        }
        val binding = ApiScope(28, view as LinearLayout, groupNameView)

        return GroupViewHolder(binding, c0_2(16, this))
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // The list type is Any, so every submitted item must be a GroupItem or this cast throws.
        val item = getItem(position) as GroupItem
        val binding = holder.binding

        (binding.groupName as TextView).text = item.group.name
    }
}
