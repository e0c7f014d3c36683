/*
 * Suspend extensions on GroupRepository that forward to ginfoApi. Group creation and joining wrap
 * their string in request DTOs, and an invite lookup passes the token directly.
 */
package app.group

import com.galvovel.izurvive.data.api.model.CreateGroupDto
import com.galvovel.izurvive.data.api.model.CreateWrappedGroupDto
import com.galvovel.izurvive.data.api.model.JoinGroupDto

suspend fun GroupRepository.createGroupRequest(
    groupName: String
) = ginfoApi.createGroup(CreateWrappedGroupDto(CreateGroupDto(groupName)))

suspend fun GroupRepository.fetchInviteGroup(inviteToken: String) =
    ginfoApi.getInvite(inviteToken)

suspend fun GroupRepository.joinGroupRequest(
    inviteToken: String
) = ginfoApi.joinGroup(JoinGroupDto(inviteToken))
