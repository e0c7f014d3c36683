/*
 * Generic holder that pairs a name with a list of any element type T.
 */
package com.galvovel.izurvive.model

data class LootCategoryItemEntity<T>(
    val name: String,
    val types: List<T>
)
