/*
 * Describes one map variation for Moshi. The @Json names map keys like download_name_android to
 * shorter properties. Every property is non-null and has no default, so each key must be present
 * in the JSON.
 */
package com.galvovel.izurvive.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MapVariation(
    @Json(name = "id")
    val id: Long,
    @Json(name = "assets_identifier")
    val assetsIdentifier: String,
    @Json(name = "link_name")
    val linkName: String,
    @Json(name = "type")
    val type: TopographyType,
    @Json(name = "size")
    val size: Int,
    @Json(name = "download_url")
    val downloadUrl: String,
    @Json(name = "download_name_android")
    val downloadName: String,
    @Json(name = "download_preference_id_android")
    val downloadPreferenceId: String,
)
