/*
 * Row holder for a location list entry; a click anywhere on the row passes the holder's current
 * adapter position to the shared LocationClickHandler.
 */
package app.map.search

import android.view.View
import app.ui.binding.LootArticleBinding

data class CoordinateViewHolder(
    val binding: LootArticleBinding,
    val coordinateClick: LocationClickHandler,
) : BaseLocationViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(unused: View) = coordinateClick(bindingAdapterPosition)
}
