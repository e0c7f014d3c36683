/*
 * Immutable value holding usage and container lists, a nullable tier and two boolean flags, with
 * data-class equality.
 */
package com.galvovel.izurvive.model

data class LootArticleFilter(
    val usages: List<String>,
    val containers: List<LootContainer>,
    val tier: Int?,
    val deloot: Boolean,
    val hasLoot: Boolean
)
