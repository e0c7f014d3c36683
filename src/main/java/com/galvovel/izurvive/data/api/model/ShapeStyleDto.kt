/*
 * Gson maps the JSON keys strokeColor and fillColor onto nullable string fields.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class ShapeStyleDto(
    @SerializedName("strokeColor")
    val strokeColor: String?,
    @SerializedName("fillColor")
    val fillColor: String?,
)
