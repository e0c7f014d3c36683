/*
 * JSON shape of one base map, with snake_case keys mapped to properties and its variations nested
 * as a list.
 */
package com.galvovel.izurvive.domain.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter makes Moshi's codegen write this adapter; variations is non-null, so JSON
 * without that list fails to parse.
 */
@JsonClass(generateAdapter = true)
data class MapEntity(
    @Json(name = "id") val id: Long,
    @Json(name = "assets_identifier") val assetsIdentifier: String,
    @Json(name = "name") val name: String,
    @Json(name = "category") val category: GameCategory,
    @Json(name = "loc_params") val locationParams: LocationParams?,
    @Json(name = "game_params") val gameParams: GameParams?,
    @Json(name = "variations") val variations: List<MapVariation>,
)
