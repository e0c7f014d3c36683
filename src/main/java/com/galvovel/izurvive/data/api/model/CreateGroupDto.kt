package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

/**
 * Group payload, sent wrapped in [CreateWrappedGroupDto] under the `group` key.
 */
data class CreateGroupDto(
    @SerializedName("name")
    val name: String,
    @SerializedName("marker_create_permissions")
    val markerCreatePermission: Int = 0,
    @SerializedName("marker_edit_permissions")
    val markerEditPermission: Int = 0,
)
