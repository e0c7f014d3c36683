package com.galvovel.izurvive.data.api.model

import serialization.ApiField

/**
 * The group is nested under the `group` key rather than sent flat.
 */
data class CreateWrappedGroupDto(
    @ApiField("group")
    val group: CreateGroupDto,
)
