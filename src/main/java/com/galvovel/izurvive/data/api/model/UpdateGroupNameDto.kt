/*
 * Holds a single non-null name string, serialized by Gson under the key name.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class UpdateGroupNameDto(
    @SerializedName("name")
    val name: String,
)
