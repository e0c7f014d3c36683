/*
 * Holder for named-place rows; a row click hands the current adapter position to
 * LocationClickHandler, which sends the stored location on.
 */
package app.map.search

import android.view.View
import app.ui.binding.LootArticleBinding

data class NamedLocationViewHolder(
    val binding: LootArticleBinding,
    val locationClick: LocationClickHandler,
) : BaseLocationViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(unused: View) = locationClick(bindingAdapterPosition)
}
