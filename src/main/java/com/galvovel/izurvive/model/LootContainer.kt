/*
 * Pairs a container's category names with its tag names.
 */
package com.galvovel.izurvive.model

data class LootContainer(
    val categories: List<String>,
    val tags: List<String>
)
