/*
 * Keeps the user's groups in a local store and changes them through the group server. Reads come
 * only from the local store, and getGroup, getGroups and refreshGroups return a Flow. Server calls
 * mostly go through resultMapper.safeMapToResultWith, and their answer is written to the local
 * store only on Result.Success. The enabled flag and colour are kept locally and carried over
 * whenever a server group is mapped. Legacy groups take a separate path that sends a
 * Base64-encoded name and secret and reads the raw response itself.
 */
package com.galvovel.izurvive.data.group

import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.api.model.CreateGroupBanDto
import com.galvovel.izurvive.data.api.model.CreateGroupDto
import com.galvovel.izurvive.data.api.model.CreateWrappedGroupDto
import com.galvovel.izurvive.data.api.model.GroupBanDto
import com.galvovel.izurvive.data.api.model.JoinGroupDto
import com.galvovel.izurvive.data.api.model.TransferGroupOwnershipDto
import com.galvovel.izurvive.data.api.model.UpdateGroupNameDto
import com.galvovel.izurvive.data.api.model.UpdateWrappedGroupNameDto
import com.galvovel.izurvive.data.api.rest.GinfoApiService
import com.galvovel.izurvive.data.api.rest.JsonApiResultMapper
import com.galvovel.izurvive.data.database.LocalGroupDataSource
import com.galvovel.izurvive.data.toPercentEncodedBase64
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupBan
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.Invite
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class GroupRepository(
    private val ginfoApiService: GinfoApiService,
    private val localGroupDataSource: LocalGroupDataSource,
    private val lastUsedGroupStorage: LastUsedGroupStorage,
    private val resultMapper: JsonApiResultMapper
) {
    /**
     * Reads only the local store, so a server-side change shows up here only after refreshGroups
     * or another write has stored it.
     */
    fun getGroup(groupId: Long): Flow<Group?> =
        localGroupDataSource.getGroup(groupId = groupId)

    fun getGroups(): Flow<List<Group>> = localGroupDataSource.getGroups()

    /**
     * Returns the group name that setLastUsedGroup stored, not a group id.
     */
    fun getLastUsedGroup(): String? = lastUsedGroupStorage.getLastUsedGroup()

    suspend fun refreshGroups(): Result<List<Group>> {
        // first() takes one snapshot of the local list, which serves both for the merge and as the
        // expected state given to replaceNonLegacyGroups.
        val currentGroups = localGroupDataSource.getGroups().first()
        // Groups already known locally keep their enabled flag and colour; new ones are enabled
        val result = resultMapper.safeMapToResultWith(
            call = { ginfoApiService.getGroups() },
            mapper = { it.groups.map { groupDto -> groupDto.toGroup(currentGroups.firstOrNull { it.id == groupDto.id }?.enabled ?: true, currentGroups.firstOrNull { it.id == groupDto.id }?.color ?: GroupColor.DEFAULT_COLOR) } }
        )
        // The local store changes only on success. On error the cached groups stay as they were.
        // Legacy groups are never touched here, since only non-legacy groups are replaced. When the
        // store changed meanwhile (a join, another refresh), this answer may be the older one: ask
        // again rather than overwrite.
        if (result is Result.Success && !localGroupDataSource.replaceNonLegacyGroups(result.data, expected = currentGroups)) {
            // The retry takes a new snapshot and calls the server again, and its result is what
            // the caller gets.
            return refreshGroups()
        }
        return result
    }

    /**
     * Removes the group locally only, with no server call; leaveGroup and deleteGroup also tell
     * the server.
     */
    suspend fun removeGroup(group: Group) {
        localGroupDataSource.removeGroup(group.id)
    }

    /**
     * A local-only setting, which refreshGroups and renameGroup carry over when they map server
     * groups.
     */
    suspend fun updateGroupColor(group: Group, color: GroupColor) {
        localGroupDataSource.updateGroupColor(group, color)
    }

    suspend fun updateGroupEnabled(group: Group, enabled: Boolean) {
        localGroupDataSource.updateGroupEnabled(group, enabled)
    }

    /**
     * Stores group.name, which getLastUsedGroup returns later.
     */
    public fun setLastUsedGroup(group: Group) {
        lastUsedGroupStorage.setLastUsedGroup(group.name)
    }

    /**
     * A lookup only, with no change to the local store.
     */
    suspend fun getInvite(token: String): Result<Invite> {
        return resultMapper.safeMapToResultWith(
            call = { ginfoApiService.getInvite(token = token) },
            mapper = { it.toInvite() }
        )
    }

    /**
     * The mapper discards the response body, so a success carries Unit.
     */
    suspend fun leaveGroup(groupId: Long): Result<Unit> {
        val result = resultMapper.safeMapToResultWith(
            call = { ginfoApiService.leaveGroup(id = groupId) },
            mapper = { }
        )

        // The group is dropped locally only after the server confirms, so on error it stays
        // listed.
        if (result is Result.Success) {
            localGroupDataSource.removeGroup(groupId)
        }

        return result
    }

    suspend fun deleteGroup(groupId: Long): Result<Unit> {
        val result = resultMapper.safeMapToResultWith(
            call = { ginfoApiService.deleteGroup(id = groupId) },
            mapper = { }
        )

        // Same rule as leaveGroup: the local copy goes only when the server call succeeded.
        if (result is Result.Success) {
            localGroupDataSource.removeGroup(groupId)
        }

        return result
    }

    suspend fun renameGroup(groupId: Long, name: String): Result<Group> {
        // Read before the call so that the renamed group keeps its local enabled flag and colour;
        // if the group isn't stored, it gets true and DEFAULT_COLOR.
        val current = localGroupDataSource.getGroup(groupId).first()
        val result = resultMapper.safeMapToResultWith(
            call = { ginfoApiService.updateGroupName(groupId, UpdateWrappedGroupNameDto(UpdateGroupNameDto(name))) },
            mapper = { it.group.toGroup(current?.enabled ?: true, current?.color ?: GroupColor.DEFAULT_COLOR) }
        )
        if (result is Result.Success) {
            // Replaces the stored group with the server's version, which carries the new name.
            localGroupDataSource.replaceGroup(result.data)
        }
        return result
    }

    suspend fun transferOwnership(groupId: Long, userId: Long): Result<Unit> {
        val result = resultMapper.safeMapToResultWith(
            call = { ginfoApiService.transferGroupOwnership(groupId, TransferGroupOwnershipDto(userId)) },
            mapper = { }
        )
        // The roles changed on the server; the stored group takes them from a refresh.
        if (result is Result.Success) {
            // The refresh result is ignored, so the caller gets the transfer result even if the
            // refresh fails.
            refreshGroups()
        }
        return result
    }

    /**
     * The colour comes from the caller and the group starts enabled, because it is new to the
     * local store.
     */
    suspend fun joinGroup(token: String, color: GroupColor): Result<Group> {
        val result = resultMapper.safeMapToResultWith(
            call = { ginfoApiService.joinGroup(JoinGroupDto(token)) },
            mapper = { it.group.toGroup(enabled = true, color = color) }
        )

        if (result is Result.Success) {
            localGroupDataSource.addGroup(result.data)
        }

        return result
    }

    /**
     * Like joinGroup: the server assigns the group, and the caller's colour and enabled = true are
     * applied locally.
     */
    suspend fun createGroup(name: String, color: GroupColor): Result<Group> {
        val result = resultMapper.safeMapToResultWith(
            call = {
                ginfoApiService.createGroup(
                    CreateWrappedGroupDto(
                        group = CreateGroupDto(
                            name = name
                        )
                    )
                )
            },
            mapper = { it.group.toGroup(enabled = true, color = color) }
        )

        if (result is Result.Success) {
            localGroupDataSource.addGroup(result.data)
        }

        return result
    }

    suspend fun joinLegacyGroup(name: String, secret: String, color: GroupColor): Result<Group> {
        return try {
            // Name and secret go through toPercentEncodedBase64 before they are sent.
            val response = ginfoApiService.validateLegacyGroup(
                groupName = name.toPercentEncodedBase64(),
                groupSecret = secret.toPercentEncodedBase64()
            )

            if (response.isSuccessful) {
                // The !! throws on an empty body, and the catch below turns that into
                // Result.Error.Unknown.
                val wrapped = response.body()!!
                val group = wrapped.toLegacyGroup(enabled = true, color = color)

                // Stored locally only on a successful response, with enabled = true and the
                // caller's colour.
                localGroupDataSource.addGroup(group)

                Result.Success(group)
            } else when (response.code()) {
                404 -> Result.Error.NotFound
                403 -> Result.Error.Forbidden()
                else -> Result.Error.Unknown(RuntimeException("Error joining group with code ${response.code()}"))
            }
        } catch (throwable: Exception) {
            // An Exception from the request, the body, the mapping or addGroup is wrapped in a
            // RuntimeException.
            Result.Error.Unknown(exception = RuntimeException(throwable))
        }
    }

    suspend fun createLegacyGroup(name: String, secret: String, color: GroupColor): Result<Group> {
        return try {
            val response = ginfoApiService.createLegacyGroup(
                groupName = name.toPercentEncodedBase64(),
                groupSecret = secret.toPercentEncodedBase64()
            )

            if (response.isSuccessful) {
                // As in joinLegacyGroup, a missing body throws here and the catch turns it into
                // Result.Error.Unknown.
                val wrapped = response.body()!!
                val group = wrapped.toLegacyGroup(enabled = true, color = color)

                localGroupDataSource.addGroup(group)

                Result.Success(group)
            } else when (response.code()) {
                // For creation, 400 is read as AlreadyExists; every other failing code is Unknown.
                400 -> Result.Error.AlreadyExists
                else -> Result.Error.Unknown(RuntimeException("Error creating group with code ${response.code()}"))
            }
        } catch (throwable: Exception) {
            Result.Error.Unknown(exception = RuntimeException(throwable))
        }
    }

    /**
     * The bans are fetched fresh and are not cached locally.
     */
    suspend fun getBans(groupId: Long): Result<List<GroupBan>> {
        return resultMapper.safeMapToResultWith(
            call = { ginfoApiService.getGroupBans(id = groupId) },
            mapper = { it.bans.map(GroupBanDto::toGroupBan) },
        )
    }

    /**
     * reason may be null and is passed unchanged in CreateGroupBanDto.
     */
    suspend fun banUser(groupId: Long, userId: Long, reason: String?): Result<Unit> {
        return resultMapper.safeMapToResultWith(
            call = { ginfoApiService.putGroupBan(groupId = groupId, userId = userId, CreateGroupBanDto(reason)) },
            mapper = { },
        )
    }

    /**
     * A server call only; nothing in the local store changes.
     */
    suspend fun unbanUser(groupId: Long, userId: Long): Result<Unit> {
        return resultMapper.safeMapToResultWith(
            call = { ginfoApiService.removeGroupBan(groupId = groupId, userId = userId) },
            mapper = { },
        )
    }

    /**
     * Removes the member on the server only; the stored group is unchanged until it is refreshed.
     */
    suspend fun kickUser(groupId: Long, userId: Long): Result<Unit> {
        return resultMapper.safeMapToResultWith(
            call = { ginfoApiService.removeGroupMember(groupId = groupId, userId = userId) },
            mapper = { },
        )
    }
}
