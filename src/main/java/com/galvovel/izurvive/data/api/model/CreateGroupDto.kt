package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * Group payload, sent wrapped in [CreateWrappedGroupDto] under the `group` key.
 */
data class CreateGroupDto(
    @ApiField("name")
    val name: String,
    @ApiField("marker_create_permissions")
    val markerCreatePermission: Int = 0,
    @ApiField("marker_edit_permissions")
    val markerEditPermission: Int = 0,
)
