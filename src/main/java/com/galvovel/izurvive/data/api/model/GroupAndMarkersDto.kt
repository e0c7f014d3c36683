package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Pairs a group with its markers; unlike GroupAndMarkersUpdatedDto, markers cannot be null.
 */
data class GroupAndMarkersDto(
    @c_2("group")
    val group: GroupDto,
    @c_2("markers")
    val markers: GroupedMarkersDto
)
