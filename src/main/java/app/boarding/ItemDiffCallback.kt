/*
 * Decides whether two entries of the map list match, for two separate questions. Both checks first
 * require the same item type and treat two headers as matching; sections match on category. For
 * map rows, one check needs the same map and the same status, while the other needs only the same
 * variation id.
 */
package app.boarding

import androidx.recyclerview.widget.d_2

/**
 * Diff callback for the map list items.
 */
object ItemDiffCallback : d_2() {
    override fun a(oldItem: Any, newItem: Any): Boolean {
        oldItem as MapListItem
        newItem as MapListItem
        // Types are compared by identity; for enum constants this is the same as equality.
        if (oldItem.type !== newItem.type) {
            return false
        }

        when (oldItem.type) {
            MapListItemType.TYPE_HEADER -> {
            }

            MapListItemType.TYPE_SECTION -> {
                oldItem as SectionItem
                newItem as SectionItem

                if (oldItem.category != newItem.category) {
                    return false
                }
            }

            MapListItemType.TYPE_MAP_STATE -> {
                oldItem as MapStateItem
                newItem as MapStateItem

                // Content check: a row whose status changes, say from downloading to ready, is no
                // longer equal here even though its variation id is unchanged.
                if (oldItem.map.map != newItem.map.map
                    || oldItem.map.status != newItem.map.status
                ) {
                    return false
                }
            }
        }

        return true
    }

    override fun b(oldItem: Any, newItem: Any): Boolean {
        oldItem as MapListItem
        newItem as MapListItem
        if (oldItem.type !== newItem.type) {
            return false
        }

        when (oldItem.type) {
            MapListItemType.TYPE_HEADER -> {
            }

            MapListItemType.TYPE_SECTION -> {
                oldItem as SectionItem
                newItem as SectionItem

                if (oldItem.category != newItem.category) {
                    return false
                }
            }

            MapListItemType.TYPE_MAP_STATE -> {
                oldItem as MapStateItem
                newItem as MapStateItem

                // Identity check: only the variation id counts, so the same row with a new status
                // still matches and is treated as the same entry.
                if (oldItem.map.map.variationId != newItem.map.map.variationId) {
                    return false
                }
            }
        }

        return true
    }
}
