/*
 * Extension functions that turn API group, invite, membership, user and ban objects into domain
 * models. Nested objects are converted by calling the matching mapper, so mapping a GroupDto also
 * maps its memberships, their users and its invites.
 */
package com.galvovel.izurvive.data.group

import com.galvovel.izurvive.data.api.model.GroupBanDto
import com.galvovel.izurvive.data.api.model.GroupDto
import com.galvovel.izurvive.data.api.model.GroupInviteDto
import com.galvovel.izurvive.data.api.model.GroupPreviewDto
import com.galvovel.izurvive.data.api.model.InviteDto
import com.galvovel.izurvive.data.api.model.LegacyGroupDto
import com.galvovel.izurvive.data.api.model.MembershipDto
import com.galvovel.izurvive.data.api.model.UserDto
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupBan
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.GroupInvite
import com.galvovel.izurvive.model.GroupPreview
import com.galvovel.izurvive.model.Invite
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.model.User

/**
 * The caller supplies enabled and color, since the DTO does not carry them. The password slot is
 * always null here.
 */
fun GroupDto.toGroup(enabled: Boolean, color: GroupColor) = Group(
    id,
    name,
    null,
    legacy,
    members.map(MembershipDto::toMembership),
    invites.map(GroupInviteDto::toGroupInvite),
    enabled,
    color
)

/**
 * A legacy group keeps its password, is always flagged legacy, and gets empty member and invite
 * lists whatever the server sent.
 */
fun LegacyGroupDto.toLegacyGroup(enabled: Boolean, color: GroupColor) = Group(
    id,
    name,
    password,
    true,
    emptyList(),
    emptyList(),
    enabled,
    color
)

fun GroupInviteDto.toGroupInvite() = GroupInvite(
    token
)

fun GroupPreviewDto.toGroupPreview() = GroupPreview(
    id,
    name,
    legacy
)

fun InviteDto.toInvite() = Invite(
    token,
    groupPreview.toGroupPreview()
)

fun MembershipDto.toMembership() = Membership(
    id,
    toMemberRole(role),
    user.toUser()
)

/**
 * Only 1 maps to OWNER. Code 0 and any other value, such as 2, fall back to MEMBER.
 */
private fun toMemberRole(role: Int) = when (role) {
    0 -> MemberRole.MEMBER
    1 -> MemberRole.OWNER
    else -> MemberRole.MEMBER
}

fun UserDto.toUser() = User(
    id,
    username,
    tag
)

fun GroupBanDto.toGroupBan() = GroupBan(
    user.toUser(),
    reason
)
