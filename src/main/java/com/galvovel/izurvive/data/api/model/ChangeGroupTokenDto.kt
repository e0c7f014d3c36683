package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * The integer role code goes under the snake_case key `default_membership_role`.
 */
data class ChangeGroupTokenDto(
    @ApiField("default_membership_role")
    val defaultMembershipRole: Int,
)
