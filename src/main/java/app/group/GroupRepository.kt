/*
 * Coordinates group operations between the remote API and the local group store, and reports
 * outcomes as MarkerResult values. createGroup and joinGroup call the API directly, map HTTP
 * status codes to result types and upsert the returned group. The other calls hand suspend call
 * objects to the dispatcher's safeApiCall or safeApiCallMapped and act only on Success. After a
 * success the local store is upserted, updated on its own dispatcher, or has the group deleted by
 * ID; non-success results leave local data untouched.
 */
package app.group

import android.support.v4.media.session.h_2
import app.callbacks.ItemPositionCallback
import app.flow2.BadRequest
import app.flow2.Forbidden
import app.flow2.MarkerResult
import app.flow2.NotFound
import app.flow2.Success
import app.flow2.UnknownError
import app.flow2.ValidationResult
import app.lambdas.RepositoryApiCall
import app.map.SuspendTask
import app.map.loot.TileDrawCoroutine
import app.network.ApiScope
import app.text.encodeToUtf8
import auth.ApiService
import com.galvovel.izurvive.data.api.model.GroupWrappedDto
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * ginfoApiService is public because call objects such as GroupCallLambda and RenameGroupLambda
 * reach it through this repository.
 */
class GroupRepository(
    val ginfoApiService: ApiService,
    val localGroupDataSource: app.database.GroupRepository,
    val settings: LastUsedPreferences,
    val dispatcher: ApiScope
) {
    suspend fun createGroup(
        nickname: String,
        position: String,
        color: GroupColor
    ): MarkerResult<Group> {
        try {
            val response = ginfoApiService.createGroup(
                nickname.encodeToUtf8(),
                position.encodeToUtf8(),
                "3.0"
            )

            if (response.isSuccessful) {
                // If the body is null, the !! below throws, and the catch turns that into
                // UnknownError.
                val groupDto = response.body()
                val group = h_2.G(groupDto!!, true, color)
                // The group is stored locally before Success is returned, so the cache already
                // holds it.
                localGroupDataSource.upsertGroup(group)
                return Success(group)
            } else {
                // Only 400 has its own result; any other failing code, such as 500, becomes
                // UnknownError with the code in its message.
                return when (response.code()) {
                    400 -> BadRequest
                    else -> UnknownError(RuntimeException("Error creating group with code ${response.code()}"))
                }
            }
        } catch (e: Exception) {
            // Any exception thrown during the request or the local write is wrapped and returned,
            // not rethrown.
            return UnknownError(RuntimeException(e))
        }
    }

    suspend fun joinGroup(
        nickname: String,
        position: String,
        color: GroupColor
    ): MarkerResult<Group> {
        try {
            val response = ginfoApiService.joinGroup(
                nickname.encodeToUtf8(),
                position.encodeToUtf8(),
                "3.0"
            )

            if (response.isSuccessful) {
                val groupDto = response.body()
                val group = h_2.G(groupDto!!, true, color)
                localGroupDataSource.upsertGroup(group)
                return Success(group)
            } else {
                // 403 gives Forbidden with no payload, and 404 gives NotFound; every other failing
                // code gives UnknownError.
                return when (response.code()) {
                    403 -> Forbidden(null)
                    404 -> NotFound
                    else -> UnknownError(RuntimeException("Error joining group with code ${response.code()}"))
                }
            }
        } catch (e: Exception) {
            return UnknownError(RuntimeException(e))
        }
    }

    suspend fun getGroups(): MarkerResult<List<Group>> {
        // first() suspends until the local store emits once, giving a single snapshot of the
        // stored groups.
        val items = localGroupDataSource.observeAllGroups().first()
        val result = dispatcher.safeApiCallMapped(
            RepositoryApiCall(this, null, 1),
            ItemPositionCallback(2, items)
        )
        return if (result is Success) {
                // withContext suspends until the local task finishes, so the caller gets the
                // result only after the local write.
                withContext(
                    localGroupDataSource.dispatcher,
                    SuspendTask(15, localGroupDataSource, result.value, null)
                )
            result
        } else {
            result
        }
    }

    suspend fun renameGroup(
        groupId: Long,
        nickname: String
    ): MarkerResult<Unit?> {
        val result = dispatcher.safeApiCall(
            RenameGroupLambda(
                repository = this,
                groupId = groupId,
                groupName = nickname
            )
        )
        // A ValidationResult is returned as is, and nothing is written locally.
        return when(result) {
            is Success -> {
                // The name written locally comes from the server response, not from the nickname
                // argument.
                val groupName = (result.value as GroupWrappedDto).group.name
                withContext(
                    localGroupDataSource.dispatcher,
                    TileDrawCoroutine(localGroupDataSource, groupName, groupId, null)
                )
                // The response DTO is dropped; callers only learn that the rename succeeded.
                Success(Unit)
            }
            is ValidationResult -> result
        }
    }

    suspend fun fetchGroup(
        nickname: String,
        color: GroupColor
    ): MarkerResult<Group> {
        // Call kind 2 is paired with mapper kind 0, while fetchOrCreateGroup uses kinds 0 and 1.
        val result = dispatcher.safeApiCallMapped(
            GroupCreateJoinCoroutine(this, nickname, null, 2),
            ProducerLambda(color, 0)
        )
        if (result is Success) {
            localGroupDataSource.upsertGroup(result.value)
            return result
        }
        return result
    }

        suspend fun fetchOrCreateGroup(
        nickname: String,
        color: GroupColor
    ): MarkerResult<Group> {
        val result = dispatcher.safeApiCallMapped(
            GroupCreateJoinCoroutine(this, nickname, null, 0),
            ProducerLambda(color, 1)
        )
        if (result is Success) {
            localGroupDataSource.upsertGroup(result.value)
            return result
        }
        return result
    }

    /**
     * Returns the stored lastUsedColor setting unchanged.
     */
    fun getLastGroupId(): String = settings.lastUsedColor

    suspend fun fetchGroupById(groupId: Long): MarkerResult<Group> {
        val result = dispatcher.safeApiCallMapped(
            DelayCoroutine(this, groupId, null, 0),
            DtoMapper(4)
        )
        if (result is Success) {
            // On success the local copy with this ID is deleted, not updated with the fetched
            // group.
            localGroupDataSource.deleteGroup(groupId)
            return result
        }
        return result
    }

    suspend fun refreshGroupById(groupId: Long): MarkerResult<Group> {
        // 0b10 is binary for 2, so this differs from fetchGroupById in call kind 2 and mapper kind
        // 5.
        val result = dispatcher.safeApiCallMapped(
            DelayCoroutine(this, groupId, null, 0b10),
            DtoMapper(5)
        )
        if (result is Success) {
            localGroupDataSource.deleteGroup(groupId)
            return result
        }
        return result
    }

}
