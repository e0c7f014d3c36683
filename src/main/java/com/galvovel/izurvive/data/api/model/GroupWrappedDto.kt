package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Holds exactly one GroupDto, nested one level down under group.
 */
data class GroupWrappedDto(
    @c_2(value = "group")
    val group: GroupDto
)
