/*
 * Packs the global enabled flag, category list and icon settings into one Loot value, unchanged.
 */
package com.galvovel.izurvive.data.loot

import com.galvovel.izurvive.model.Loot
import com.galvovel.izurvive.model.LootCategoryItem
import com.galvovel.izurvive.model.LootIconStyle

class LootCombineTransform {
    suspend fun createLoot(
        enabled: Boolean,
        categories: List<LootCategoryItem>,
        iconStyle: LootIconStyle,
        iconScale: Float
    ): Loot {
        // Loot takes categories before enabled, the reverse of this method's parameters.
        return Loot(categories, enabled, iconStyle, iconScale)
    }
}
