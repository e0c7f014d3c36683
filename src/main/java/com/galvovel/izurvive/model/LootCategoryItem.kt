/*
 * Groups one category's loot type items under a name with an enabled flag.
 */
package com.galvovel.izurvive.model

data class LootCategoryItem(
    val category: String,
    val items: List<LootTypeItem>,
    val name: String,
    val enabled: Boolean
)
