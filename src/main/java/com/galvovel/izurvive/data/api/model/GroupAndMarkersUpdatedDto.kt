package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Same shape as GroupAndMarkersDto, but markers is nullable, so callers must handle null.
 */
data class GroupAndMarkersUpdatedDto(
    @c_2("group")
    val group: GroupDto,
    @c_2("markers")
    val markers: GroupedMarkersDto?
)
