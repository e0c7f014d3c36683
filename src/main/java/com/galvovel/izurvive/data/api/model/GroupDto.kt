/*
 * Full group record as Gson reads it, including members, invites and two permission levels held as
 * raw integers.
 */
package com.galvovel.izurvive.data.api.model

import com.google.gson.annotations.SerializedName

data class GroupDto(
    @SerializedName(value = "id")
    val id: Long,
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "legacy")
    val legacy: Boolean,
    @SerializedName(value = "marker_create_permissions")
    val markerCreatePermission: Int,
    @SerializedName(value = "marker_edit_permissions")
    val markerEditPermission: Int,
    @SerializedName(value = "members")
    val members: List<MembershipDto>,
    @SerializedName(value = "invites")
    val invites: List<GroupInviteDto>
)
