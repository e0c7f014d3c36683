package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Wraps a list of GroupBanDto entries; the list type itself is non-nullable.
 */
data class GroupBansDto(
    @c_2("bans")
    val bans: List<GroupBanDto>
)
