/*
 * Lets DiffUtil match shop rows, using data class equality for content and type plus pack id for
 * identity.
 */
package app.store

import androidx.recyclerview.widget.DiffUtil

object StoreItemDiff : DiffUtil.ItemCallback<ShopItem>() {
    override fun areContentsTheSame(oldItem: ShopItem, newItem: ShopItem) = oldItem == newItem

    override fun areItemsTheSame(oldItem: ShopItem, newItem: ShopItem) = when {
        // Any two PremiumItems count as the same row, so a change to one updates it in place.
        oldItem is PremiumItem && newItem is PremiumItem -> true
        // A PremiumItem paired with a SkinPackItem falls through to false.
        oldItem is SkinPackItem && newItem is SkinPackItem -> oldItem.skinPack.id == newItem.skinPack.id
        else -> false
    }
}
