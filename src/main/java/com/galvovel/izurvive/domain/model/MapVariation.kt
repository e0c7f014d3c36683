package com.galvovel.izurvive.domain.model

import xk.i
import xk.m_2

/**
 * All eight fields are non-null without defaults; the two _android keys map to property names
 * without that suffix.
 */
@m_2(generateAdapter = true)
data class MapVariation(
    @i(name = "id")
    val id: Long,
    @i(name = "assets_identifier")
    val assetsIdentifier: String,
    @i(name = "link_name")
    val linkName: String,
    @i(name = "type")
    val type: TopographyType,
    @i(name = "size")
    val size: Int,
    @i(name = "download_url")
    val downloadUrl: String,
    @i(name = "download_name_android")
    val downloadName: String,
    @i(name = "download_preference_id_android")
    val downloadPreferenceId: String,
)
