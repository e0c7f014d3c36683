package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * One ban entry: the banned user and a non-nullable reason string.
 */
data class GroupBanDto(
    @c_2("reason")
    val reason: String,
    @c_2("user")
    val user: UserDto
)
