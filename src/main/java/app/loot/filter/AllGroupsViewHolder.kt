/*
 * Row holder whose binding root must be a RelativeLayout, or construction throws.
 */
package app.loot.filter

import android.widget.RelativeLayout
import app.binding.ViewBindingHolder

data class AllGroupsViewHolder(val binding: ViewBindingHolder) : FilterViewHolder(binding.root as RelativeLayout)
