/*
 * Moves groups from deprecated local storage into current group storage by looking each one up
 * through the legacy group endpoint. Every deprecated group is handled in its own async coroutine
 * on the injected IO dispatcher, and the function returns only after all of them have been
 * awaited.
 */
package com.galvovel.izurvive.data.group

import com.galvovel.izurvive.data.toPercentEncodedBase64
import com.galvovel.izurvive.data.api.rest.GinfoApiService
import com.galvovel.izurvive.data.database.LocalDeprecatedGroupDataSource
import com.galvovel.izurvive.data.database.LocalGroupDataSource
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import timber.log.Timber

class GroupMigrationService(
    private val localGroupDataSource: LocalGroupDataSource,
    private val localDeprecatedDeprecatedGroupDataSource: LocalDeprecatedGroupDataSource,
    private val ginfoApiService: GinfoApiService,
    private val ioDispatcher: CoroutineDispatcher
) {

    /**
     * Migrates deprecated local groups to the current group storage by looking each one up at the API.
     */
    suspend fun migrateDeprecatedGroups(): Unit = withContext(ioDispatcher) {
        // Only the first emission of the flow is read, so groups added after that snapshot wait
        // for a later run.
        localDeprecatedDeprecatedGroupDataSource.getDeprecatedGroups().first().map { deprecatedGroup ->
            async {
                try {
                    // Name and password are sent percent-encoded Base64.
                    val response = ginfoApiService.getLegacyGroup(
                        deprecatedGroup.name.toPercentEncodedBase64(),
                        deprecatedGroup.password.toPercentEncodedBase64()
                    )

                    if (response.isSuccessful) {
                        localGroupDataSource.addGroup(
                            response.body()!!.toLegacyGroup(
                                deprecatedGroup.isVisible,
                                deprecatedGroup.color
                            )
                        )
                        // The deprecated entry is removed only after the migrated group has been
                        // added. If adding throws, the old entry survives for the next run.
                        localDeprecatedDeprecatedGroupDataSource.removeDeprecatedGroup(deprecatedGroup)
                    } else {
                        // A 404 drops the deprecated group without creating a replacement. Any
                        // other error status keeps it so that it can be retried.
                        if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            localDeprecatedDeprecatedGroupDataSource.removeDeprecatedGroup(deprecatedGroup)
                        }
                    }
                } catch (e: Exception) {
                    // Catching inside each async means one group's failure is logged without
                    // making await throw or stopping the other migrations.
                    Timber.e(e, "Group migration error")
                }
            }
        }.map { it.await() }
    }
}
