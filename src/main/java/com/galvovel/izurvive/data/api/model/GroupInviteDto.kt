package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Pairs an invite token with its default membership role as a raw Int.
 */
data class GroupInviteDto(
    @c_2(value = "token")
    val token: String,
    @c_2(value = "default_membership_role")
    val defaultMembershipRole: Int
)
