/*
 * Pairs a group's numeric id and name with a flag marking it as legacy.
 */
package com.galvovel.izurvive.model

data class GroupPreview(
    val id: Long,
    val name: String,
    val isLegacy: Boolean
)
