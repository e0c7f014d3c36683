/*
 * Supplies the group list to the group dropdown and shows each group by name. Its filter never
 * narrows the list, so every group stays offered whatever is typed, and dropdown positions always
 * match the groups list.
 */
package com.galvovel.izurvive.ui.map

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import com.galvovel.izurvive.databinding.ItemGroupSelectionDropdownBinding
import com.galvovel.izurvive.model.Group

internal class GroupsAdapter(context: Context) : BaseAdapter(), Filterable {
    private val inflater = LayoutInflater.from(context)
    var groups: List<Group> = emptyList()
        private set

    /**
     * Combines the name and password hashes, with a null password counting as 0; groups with the
     * same name and password get the same item id.
     */
    private fun groupHash(group: Group): Int {
        return group.name.hashCode() * 31 + (group.password?.hashCode() ?: 0)
    }

    fun setGroups(value: List<Group>) {
        groups = value
        notifyDataSetChanged()
    }

    override fun getCount(): Int = groups.size
    /**
     * Returns the group's name string, not the Group itself.
     */
    override fun getItem(position: Int): String = groups[position].name
    override fun getItemId(position: Int): Long = groupHash(groups[position]).toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        return ItemGroupSelectionDropdownBinding.inflate(inflater).apply {
            root.text = groups[position].name
        }.root
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Ignores the constraint and returns the full, unchanged list.
             */
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                return FilterResults().also {
                    it.values = groups
                    it.count = groups.size
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                notifyDataSetChanged()
            }
        }
    }
}
