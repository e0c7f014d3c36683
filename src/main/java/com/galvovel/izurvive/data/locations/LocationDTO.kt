/*
 * Gson model of one location record with latitude, longitude, optional type, English and optional
 * Russian name, alternate spellings and a minimum zoom level.
 */
package com.galvovel.izurvive.data.locations

import com.google.gson.annotations.SerializedName

data class LocationDTO(
    @SerializedName("lat")
    val lat: Double,
    @SerializedName("lng")
    val lng: Double,
    @SerializedName("type")
    val type: String?,
    @SerializedName("nameEN")
    val nameEN: String,
    @SerializedName("nameRU")
    val nameRU: String?,
    @SerializedName("spellings")
    val spellings: List<String>,
    @SerializedName("minZoom")
    val minZoom: Int,
)
