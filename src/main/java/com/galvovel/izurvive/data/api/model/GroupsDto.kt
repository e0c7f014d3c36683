package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Holds full GroupDto records, members and invites included, rather than GroupPreviewDto entries.
 */
data class GroupsDto(
    @c_2(value = "groups")
    val groups: List<GroupDto>
)
