/*
 * Holds one map version entry for Gson, with SerializedName on each backing field mapping keys
 * such as variation_id and downloadurl; only versionDescription may be null.
 */
package com.galvovel.izurvive.domain.model

import com.google.gson.annotations.SerializedName

data class MapVersion(

    @field:SerializedName("variation_id")
    val variationId:Long,

    @field:SerializedName("map_hash")
    val mapHash:String,

    @field:SerializedName("version_description")
    val versionDescription:String?,

    @field:SerializedName("downloadurl")
    val downloadUrl:String,

    @field:SerializedName("backupurl")
    val backupUrl:String
)
