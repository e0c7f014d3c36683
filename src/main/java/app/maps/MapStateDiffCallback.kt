/*
 * Tells list diffing how to match rows. Rows are the same item when both sides' variation ids
 * match, and unchanged when the pairs are equal.
 */
package app.maps

import androidx.recyclerview.widget.DiffUtil

object MapStateDiffCallback : DiffUtil.ItemCallback<MapStatePair>() {
    override fun areContentsTheSame(oldItem: MapStatePair, newItem: MapStatePair) =
        oldItem == newItem

    /**
     * Two single-map rows match on the first id alone, since both second ids are null.
     */
    override fun areItemsTheSame(oldItem: MapStatePair, newItem: MapStatePair) =
        oldItem.mapState1.map.variationId == newItem.mapState1.map.variationId &&
                oldItem.mapState2?.map?.variationId == newItem.mapState2?.map?.variationId

}
