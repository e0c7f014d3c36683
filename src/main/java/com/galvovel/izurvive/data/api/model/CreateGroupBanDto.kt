package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * The ban request body requires a non-null reason string.
 */
data class CreateGroupBanDto(
    @ApiField("reason")
    val reason: String,
)
