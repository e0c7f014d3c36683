package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * The role is sent as a raw integer code under `role`.
 */
data class ChangeGroupMembershipDto(
    @ApiField("role")
    val role: Int,
)
