/*
 * Wraps a LabelPair so custom loot can appear in the filter list.
 */
package app.loot.filter

import app.map.LabelPair

data class CustomLootFilterItem(val customLootFilter: LabelPair): BaseFilterItem()
