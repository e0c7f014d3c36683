/*
 * Carries one user_id value as a Long, serialized by Gson under that key.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class TransferGroupOwnershipDto(
    @SerializedName("user_id")
    val userId: Long
)
