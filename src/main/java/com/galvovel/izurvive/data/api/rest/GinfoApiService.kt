/*
 * Declares the REST endpoints that Retrofit turns into HTTP calls for accounts, invites, groups,
 * bans, members and the current map. Each method is a suspend function returning a Retrofit
 * Response, so a non-2xx status comes back as a value instead of an exception. The caller then
 * reads the code, body or error body, and JsonApiResultMapper's safeMapToResult takes calls of
 * this shape. @Body objects are serialized by the converter configured on the Retrofit instance.
 */
package com.galvovel.izurvive.data.api.rest

import com.galvovel.izurvive.data.api.model.AuthLoginTokenDto
import com.galvovel.izurvive.data.api.model.AuthTokenDto
import com.galvovel.izurvive.data.api.model.AuthUserDto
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
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface GinfoApiService {

    @POST("auth/register")
    suspend fun register(@Body userRegistration: UserRegistrationDto): Response<Unit>

    @POST("auth/login")
    suspend fun login(@Body userLogin: UserLoginDto): Response<Unit>

    @DELETE("auth/logout")
    suspend fun logout(): Response<Unit>

    /**
     * Posts an AuthLoginTokenDto and expects an AuthTokenDto; confirmEmail below uses the same
     * request and response types on another path.
     */
    @POST("auth/token")
    suspend fun fetchAuthToken(@Body authLoginToken: AuthLoginTokenDto): Response<AuthTokenDto>

    @POST("auth/confirm_email")
    suspend fun confirmEmail(@Body authLoginToken: AuthLoginTokenDto): Response<AuthTokenDto>

    /**
     * A leading slash makes the path resolve from the host root, dropping any path the base URL
     * carries; the other paths starting with a slash behave the same way.
     */
    @GET("/invites/{token}")
    suspend fun getInvite(@Path("token") token: String): Response<InviteDto>

    @POST("groups")
    suspend fun createGroup(@Body createGroupDto: CreateWrappedGroupDto): Response<GroupWrappedDto>

    @POST("groups/join")
    suspend fun joinGroup(@Body joinGroupDto: JoinGroupDto): Response<GroupWrappedDto>

    /**
     * Name and secret travel as path segments, which Retrofit percent-encodes by default;
     * serverVersion defaults to 3.0 when callers omit it.
     */
    @GET("group/{group_name}/secret/{group_secret}/version/{server_version}")
    suspend fun validateLegacyGroup(
        @Path("group_name") groupName: String,
        @Path("group_secret") groupSecret: String,
        @Path("server_version") serverVersion: String = "3.0"
    ): Response<LegacyGroupDto>

    @PUT("group/{group_name}/secret/{group_secret}/version/{server_version}")
    suspend fun createLegacyGroup(
        @Path("group_name") groupName: String,
        @Path("group_secret") groupSecret: String,
        @Path("server_version") serverVersion: String = "3.0"
    ): Response<LegacyGroupDto>

    /**
     * Sends the same GET to the same path as validateLegacyGroup.
     */
    @GET("group/{group_name}/secret/{group_secret}/version/{server_version}")
    suspend fun getLegacyGroup(
        @Path("group_name") groupName: String,
        @Path("group_secret") groupSecret: String,
        @Path("server_version") serverVersion: String = "3.0"
    ): Response<LegacyGroupDto>

    @GET("users/@me/groups")
    suspend fun getGroups(): Response<GroupsDto>

    @DELETE("groups/{id}/leave")
    suspend fun leaveGroup(@Path("id") id: Long): Response<Unit>

    @DELETE("groups/{id}")
    suspend fun deleteGroup(@Path("id") id: Long): Response<Unit>

    @PUT("groups/{id}")
    suspend fun updateGroupName(@Path("id") id: Long, @Body updateWrappedGroupNameDto: UpdateWrappedGroupNameDto): Response<GroupWrappedDto>

    @PUT("/groups/{id}/owner")
    suspend fun transferGroupOwnership(@Path("id") id: Long, @Body transferGroupOwnershipDto: TransferGroupOwnershipDto): Response<Unit>

    /**
     * The Path annotation value, not the Kotlin parameter name, must match the template
     * placeholder, so id fills groupId here.
     */
    @GET("groups/{groupId}/bans")
    suspend fun getGroupBans(@Path("groupId") id: Long): Response<GroupBansDto>

    /**
     * Ban endpoints address one user in one group by two path ids; only the PUT carries a body.
     */
    @PUT("groups/{groupId}/bans/{userId}")
    suspend fun putGroupBan(
        @Path("groupId") groupId: Long,
        @Path("userId") userId: Long,
        @Body body: CreateGroupBanDto
    ): Response<Unit>

    @DELETE("groups/{groupId}/bans/{userId}")
    suspend fun removeGroupBan(
        @Path("groupId") groupId: Long,
        @Path("userId") userId: Long
    ): Response<Unit>

    @DELETE("groups/{groupId}/members/{userId}")
    suspend fun removeGroupMember(
        @Path("groupId") groupId: Long,
        @Path("userId") userId: Long
    ): Response<Unit>

    @PUT("/users/@me/profile")
    suspend fun updateProfile(@Body updateUsername: UpdateUsernameDto): Response<AuthUserDto>

    @PUT("/auth/email")
    suspend fun updateEmail(@Body updateEmail: UpdateEmailDto): Response<Unit>

    @DELETE("/auth/@me")
    suspend fun deleteAccount(): Response<Unit>

    /**
     * The body is parsed straight into the domain type MapVersionResult, not a DTO.
     */
    @GET("maps/current")
    suspend fun getCurrentMap(): Response<MapVersionResult>

}
