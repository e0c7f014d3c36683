package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Carries only id, name and legacy from GroupDto, without permissions, members or invites.
 */
data class GroupPreviewDto(
    @c_2(value = "id")
    val id: Long,
    @c_2(value = "name")
    val name: String,
    @c_2(value = "legacy")
    val legacy: Boolean
)
