/*
 * A loot state holding an optional loot and an optional label filter.
 */
package app.map

import com.galvovel.izurvive.model.Loot

data class LoadedLoot(override val loot: Loot?, val filter: LabelPair?) : LootState2(loot) {
    override fun toString() = "Loaded(loot=$loot, filter=$filter)"
}
