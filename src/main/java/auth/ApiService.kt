/*
 * Declares the Retrofit endpoints for accounts, groups, invites, bans, legacy groups and the
 * current map. Each suspend function is one HTTP request whose method and path come from its
 * annotation. Placeholders in the path are filled from the @Path arguments, and @Body objects are
 * serialized by the converter the Retrofit instance is built with.
 */
package auth

import com.galvovel.izurvive.data.api.model.AuthLoginTokenDto
import com.galvovel.izurvive.data.api.model.AuthTokenDto
import com.galvovel.izurvive.data.api.model.AuthUserDto
import com.galvovel.izurvive.data.api.model.ChangeGroupMembershipDto
import com.galvovel.izurvive.data.api.model.ChangeGroupTokenDto
import com.galvovel.izurvive.data.api.model.CreateGroupBanDto
import com.galvovel.izurvive.data.api.model.CreateWrappedGroupDto
import com.galvovel.izurvive.data.api.model.GroupBansDto
import com.galvovel.izurvive.data.api.model.GroupWrappedDto
import com.galvovel.izurvive.data.api.model.GroupsDto
import com.galvovel.izurvive.data.api.model.InviteDto
import com.galvovel.izurvive.data.api.model.JoinGroupDto
import com.galvovel.izurvive.data.api.model.LegacyGroupDto
import com.galvovel.izurvive.data.api.model.TransferGroupOwnershipDto
import com.galvovel.izurvive.data.api.model.UpdateEmailDto
import com.galvovel.izurvive.data.api.model.UpdateUsernameDto
import com.galvovel.izurvive.data.api.model.UpdateWrappedGroupNameDto
import com.galvovel.izurvive.data.api.model.UserLoginDto
import com.galvovel.izurvive.data.api.model.UserRegistrationDto
import com.galvovel.izurvive.domain.model.MapVersionResult
import jq.r0
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Retrofit generates the implementation. Paths that start with a slash resolve from the host root,
 * and the others are appended to the base URL's path.
 */
internal interface ApiService {
    @POST("auth/register")
    suspend fun registerUser(@Body userRegistration: UserRegistrationDto): r0<Unit>

    @DELETE("/auth/@me")
    suspend fun deleteAccount(): r0<Unit>

    @PUT("/auth/email")
    suspend fun updateEmail(@Body updateEmail: UpdateEmailDto): r0<Unit>

    /**
     * Unlike confirmEmail and getAuthToken, registration and login declare no AuthTokenDto in
     * their response type.
     */
    @POST("auth/login")
    suspend fun login(@Body userLogin: UserLoginDto): r0<Unit>

    @POST("auth/confirm_email")
    suspend fun confirmEmail(@Body authLoginToken: AuthLoginTokenDto): r0<AuthTokenDto>

    @POST("auth/token")
    suspend fun getAuthToken(@Body authLoginToken: AuthLoginTokenDto): r0<AuthTokenDto>

    @DELETE("auth/logout")
    suspend fun logout(): r0<Unit>

    @GET("/users/@me/profile")
    suspend fun getProfile(): r0<AuthUserDto>

    /**
     * The username change goes to the profile path and returns the updated AuthUserDto.
     */
    @PUT("/users/@me/profile")
    suspend fun updateUsername(
        @Body updateUsername: UpdateUsernameDto,
    ): r0<AuthUserDto>

    @POST("groups")
    suspend fun createGroup(
        @Body createWrappedGroupDto: CreateWrappedGroupDto,
    ): r0<GroupWrappedDto>

    @POST("groups/join")
    suspend fun joinGroup(
        @Body joinGroupDto: JoinGroupDto,
    ): r0<GroupWrappedDto>

    @GET("users/@me/groups")
    suspend fun getGroups(): r0<GroupsDto>

    /**
     * The Long groupId is inserted into the path as its decimal string, for example 42 gives
     * groups/42.
     */
    @DELETE("groups/{id}")
    suspend fun deleteGroup(
        @Path("id") groupId: Long,
    ): r0<Unit>

    @DELETE("groups/{id}/leave")
    suspend fun leaveGroup(
        @Path("id") groupId: Long,
    ): r0<Unit>

    @PUT("groups/{id}")
    suspend fun updateGroupName(
        @Path("id") groupId: Long,
        @Body updateWrappedGroupNameDto: UpdateWrappedGroupNameDto,
    ): r0<GroupWrappedDto>

    /**
     * Retrofit percent-encodes the token, so a slash inside it is escaped instead of adding a path
     * segment.
     */
    @GET("/invites/{token}")
    suspend fun getInvite(
        @Path("token") token: String,
    ): r0<InviteDto>

    /**
     * The body holds the ChangeGroupTokenDto, and the path names the current token.
     */
    @PUT("invites/{token}")
    suspend fun changeGroupToken(
        @Path("token") token: String,
        @Body changeGroupTokenDto: ChangeGroupTokenDto,
    ): r0<Unit>

    /**
     * Both ids go in the path, and the body holds only the membership change.
     */
    @PUT("groups/{groupId}/members/{userId}")
    suspend fun updateGroupMembership(
        @Path("groupId") groupId: Long,
        @Path("userId") userId: Long,
        @Body changeGroupMembershipDto: ChangeGroupMembershipDto,
    ): r0<Unit>

    @DELETE("groups/{groupId}/members/{userId}")
    suspend fun removeGroupMember(
        @Path("groupId") groupId: Long,
        @Path("userId") userId: Long,
    ): r0<Unit>

    /**
     * A ban is created with PUT keyed by group and user, and deleteGroupBan removes it through the
     * same path.
     */
    @PUT("groups/{groupId}/bans/{userId}")
    suspend fun createGroupBan(
        @Path("groupId") groupId: Long,
        @Path("userId") userId: Long,
        @Body createGroupBanDto: CreateGroupBanDto,
    ): r0<Unit>

    @DELETE("groups/{groupId}/bans/{userId}")
    suspend fun deleteGroupBan(
        @Path("groupId") groupId: Long,
        @Path("userId") userId: Long,
    ): r0<Unit>

    @GET("groups/{groupId}/bans")
    suspend fun getGroupBans(
        @Path("groupId") groupId: Long,
    ): r0<GroupBansDto>

    @PUT("/groups/{id}/owner")
    suspend fun transferGroupOwnership(
        @Path("id") groupId: Long,
        @Body transferGroupOwnershipDto: TransferGroupOwnershipDto,
    ): r0<Unit>

    /**
     * Legacy groups are addressed by name, secret and server version in the path, not by a numeric
     * id.
     */
    @GET("group/{group_name}/secret/{group_secret}/version/{server_version}")
    suspend fun getLegacyGroup(
        @Path("group_name") groupName: String,
        @Path("group_secret") groupSecret: String,
        @Path("server_version") serverVersion: String,
    ): r0<LegacyGroupDto>

    @PUT("group/{group_name}/secret/{group_secret}/version/{server_version}")
    suspend fun putLegacyGroup(
        @Path("group_name") groupName: String,
        @Path("group_secret") groupSecret: String,
        @Path("server_version") serverVersion: String,
    ): r0<LegacyGroupDto>

    @GET("group/{group_name}/secret/{group_secret}/version/{server_version}")
    suspend fun fetchLegacyGroup(
        @Path("group_name") groupName: String,
        @Path("group_secret") groupSecret: String,
        @Path("server_version") serverVersion: String,
    ): r0<LegacyGroupDto>

    /**
     * Takes no arguments, and its response type is the domain MapVersionResult, not a Dto.
     */
    @GET("maps/current")
    suspend fun getCurrentMap(): r0<MapVersionResult>
}
