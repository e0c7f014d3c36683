package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * Unlike AuthTokenDto, this holds only `token` with no user object.
 */
data class AuthLoginTokenDto(
    @ApiField("token") 
    val token: String
)
