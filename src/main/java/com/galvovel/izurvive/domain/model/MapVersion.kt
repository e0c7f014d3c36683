package com.galvovel.izurvive.domain.model

import bg.c_2

/**
 * Only versionDescription may be null. The other four properties are always set.
 */
data class MapVersion(

    @field:c_2("variation_id")
    val variationId:Long,

    @field:c_2("map_hash")
    val mapHash:String,

    @field:c_2("version_description")
    val versionDescription:String?,

    @field:c_2("downloadurl")
    val downloadUrl:String,

    @field:c_2("backupurl")
    val backupUrl:String
)
