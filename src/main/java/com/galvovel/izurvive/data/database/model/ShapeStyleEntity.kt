/*
 * Holds a shape's stroke and fill colours as nullable strings, read by Gson from matching JSON
 * keys.
 */
package com.galvovel.izurvive.data.database.model

import com.google.gson.annotations.SerializedName

data class ShapeStyleEntity(
        @SerializedName("strokeColor") val strokeColor: String?,
        @SerializedName("fillColor") val fillColor: String?)
