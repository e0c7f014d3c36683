package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Holds a single email address; the field is a non-nullable String.
 */
data class EmailDto(
    @c_2("email")
    val email: String
)
