package com.galvovel.izurvive.data.api.model

import com.squareup.moshi.JsonClass

/**
 * errors is required, but an empty list is accepted.
 */
@JsonClass(generateAdapter = true)
/** Top-level JSON error body returned by the API. */
data class RestErrorsDto(
    val errors: List<RestErrorDto>
)
