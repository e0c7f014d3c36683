package app.maps

import androidx.recyclerview.widget.d_2

/**
 * a compares whole pairs with data-class equality; b compares only variationIds, and two null
 * second states match.
 */
object MapStateDiffCallback : d_2<MapStatePair>() {
    override fun a(oldItem: MapStatePair, newItem: MapStatePair) =
        oldItem == newItem

    override fun b(oldItem: MapStatePair, newItem: MapStatePair) =
        oldItem.mapState1.map.variationId == newItem.mapState1.map.variationId &&
                oldItem.mapState2?.map?.variationId == newItem.mapState2?.map?.variationId

}
