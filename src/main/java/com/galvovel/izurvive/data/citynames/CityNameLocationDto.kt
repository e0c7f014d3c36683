/*
 * Gson-mapped record of one named map location, with its coordinates, an optional type and Russian
 * name, an English name, alternative spellings and a minimum zoom.
 */
package com.galvovel.izurvive.data.citynames

import com.google.gson.annotations.SerializedName

data class CityNameLocationDto(
    @SerializedName("lat") val lat: Double,
    @SerializedName("lng") val lng: Double,
    @SerializedName("type") val type: String?,
    @SerializedName("nameEN") val nameEN: String,
    @SerializedName("nameRU") val nameRU: String?,
    @SerializedName("spellings") val spellings: List<String>,
    @SerializedName("minZoom") val minZoom: Int
)
