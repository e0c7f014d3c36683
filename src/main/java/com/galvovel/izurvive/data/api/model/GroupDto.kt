package com.galvovel.izurvive.data.api.model

import bg.c_2

/**
 * Permission fields stay raw Int codes; property names are singular, their annotated names plural.
 */
data class GroupDto(
    @c_2(value = "id")
    val id: Long,
    @c_2(value = "name")
    val name: String,
    @c_2(value = "legacy")
    val legacy: Boolean,
    @c_2(value = "marker_create_permissions")
    val markerCreatePermission: Int,
    @c_2(value = "marker_edit_permissions")
    val markerEditPermission: Int,
    @c_2(value = "members")
    val members: List<MembershipDto>,
    @c_2(value = "invites")
    val invites: List<GroupInviteDto>
)
