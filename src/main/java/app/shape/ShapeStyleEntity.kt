/*
 * Gson model of a shape's stroke and fill color strings, each null when absent.
 */
package app.shape

import com.google.gson.annotations.SerializedName

data class ShapeStyleEntity(
   @SerializedName("strokeColor") val strokeColor: String?,
   @SerializedName("fillColor") val fillColor: String?
)
