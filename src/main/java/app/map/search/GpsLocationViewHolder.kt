/*
 * Holder for the GPS row; tapping anywhere on the row calls the shared LocationClickHandler with
 * this holder's current adapter position.
 */
package app.map.search

import android.view.View
import app.ui.binding.LootArticleBinding

data class GpsLocationViewHolder(
    val binding: LootArticleBinding,
    val coordinateClick: LocationClickHandler,
) : BaseLocationViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener(::onItemClick)
    }

    private fun onItemClick(unused: View) = coordinateClick(bindingAdapterPosition)
}
