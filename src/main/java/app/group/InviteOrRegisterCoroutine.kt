/*
 * Suspend extensions that forward two API calls: changing a group invite token with a role wrapped
 * in a DTO, and registering a user by username and phone number.
 */
package app.group

import android.support.v4.media.session.h_2

import app.session.SessionHolder

import auth.ApiService

import com.galvovel.izurvive.data.api.model.ChangeGroupTokenDto
import com.galvovel.izurvive.data.api.model.UserRegistrationDto
import com.galvovel.izurvive.model.GroupInvite
import com.galvovel.izurvive.model.MemberRole

suspend fun GroupRepository.refreshInviteToken(
    groupInvite: GroupInvite,
    role: MemberRole
) = ginfoApi.changeGroupToken(groupInvite.token, ChangeGroupTokenDto(h_2.H(role)))

suspend fun SessionHolder.registerNewUser(username: String, phoneNumber: String) =
    (ginfApiService as ApiService).registerUser(UserRegistrationDto(username, phoneNumber))
