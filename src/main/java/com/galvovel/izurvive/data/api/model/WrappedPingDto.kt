/*
 * Nests a PingDto under the single JSON key ping for Gson to serialize.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class WrappedPingDto(
    @SerializedName("ping")
    val ping: PingDto
)
