/*
 * Suspend extensions on GroupRepository that send a ban or a role change to ginfoApiService. The
 * group and user ids pass through unchanged, and the last argument is wrapped in a DTO.
 */
package app.group

import android.support.v4.media.session.h_2

import com.galvovel.izurvive.data.api.model.ChangeGroupMembershipDto
import com.galvovel.izurvive.data.api.model.CreateGroupBanDto
import com.galvovel.izurvive.model.MemberRole

suspend fun GroupRepository.banMember(
    groupId: Long,
    userId: Long,
    apiRole: String
) = ginfoApiService.createGroupBan(groupId, userId, CreateGroupBanDto(apiRole))

suspend fun GroupRepository.updateMembership(
    groupId: Long,
    userId: Long,
    newRole: MemberRole
) = ginfoApiService.updateGroupMembership(groupId, userId, ChangeGroupMembershipDto(h_2.H(newRole)))
