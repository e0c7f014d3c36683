package app.map

import com.galvovel.izurvive.data.api.model.LegacyGroupDto
import com.galvovel.izurvive.model.DeprecatedGroup
import app.group.GroupRepository2
import kotlinx.coroutines.withContext

/**
 * Migrates a deprecated group to the current group format through the legacy group API.
 */
class BackgroundTask(
    val receiver: GroupRepository2,
    val argument: DeprecatedGroup
) {
    /**
     * Asks the server for the deprecated group's current data. On success it saves the converted
     * group and deletes the deprecated record. On a 404 it only deletes. Any other result keeps
     * the record.
     */
    suspend fun migrateGroup() {
        val repository = receiver
        val localDataSource = repository.localDeprecatedGroupDataSource
        val groupData = argument

        try {
            // The name and password each pass through pl.f_2.M before they are sent.
            val apiResponse = repository.ginfoApiService.getLegacyGroup(
                pl.f_2.M(groupData.name),
                pl.f_2.M(groupData.password),
                "3.0"
            )

            if (apiResponse.a.r) {
                // A body of any other type throws here, and the catch below handles it, so nothing
                // is saved or deleted.
                val v20Group = apiResponse.b as LegacyGroupDto
                // Visibility and color come from the local deprecated group, not the server
                // response.
                val finalGroup = android.support.v4.media.session.h_2.G(
                    v20Group,
                    groupData.isVisible,
                    groupData.color
                )
                // Saving comes before deleting, so a failed delete leaves the group in both stores
                // rather than in neither.
                repository.localGroupDataSource.saveGroup(finalGroup)
                withContext(localDataSource.dispatcher) {
                    localDataSource.delete(groupData)
                }
            } else {
                // The group no longer exists on the server.
                if (apiResponse.a.e == 404) {
                    withContext(localDataSource.dispatcher) {
                        localDataSource.delete(groupData)
                    }
                }
            }
        } catch (e: Exception) {
            // The error is logged and not rethrown, so callers never see a failure.
            mq.b_2.a.c(e, "Group migration error")
        }
    }
}
