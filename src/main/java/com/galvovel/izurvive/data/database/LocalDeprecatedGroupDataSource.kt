/*
 * Reads and deletes the legacy group rows kept in the deprecated group table. getDeprecatedGroups
 * exposes them as a flow of DeprecatedGroup values that refreshes on table changes, and
 * removeDeprecatedGroup deletes one by name on ioDispatcher.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.DeprecatedGroup
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class LocalDeprecatedGroupDataSource(
    private val deprecatedGroupQueries: DeprecatedGroupQueries,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Every mapped column must be non-null: a null name, password, color or used value makes !!
     * throw while the flow is collected. The used column becomes isVisible.
     */
    private fun toDeprecatedGroup(row: Deprecated_group_table): DeprecatedGroup {
        return DeprecatedGroup(
            name = row.name!!,
            password = row.password!!,
            color = row.color!!,
            isVisible = row.used!!,
        )
    }

    /**
     * Duplicate suppression compares the raw rows before conversion, so an unchanged table emits
     * no new list.
     */
    internal fun getDeprecatedGroups(): Flow<List<DeprecatedGroup>> {
        return deprecatedGroupQueries.selectAll()
            .asFlow()
            .flowOn(ioDispatcher)
            .mapToList()
            .distinctUntilChanged()
            .map { groups ->
                groups.map(::toDeprecatedGroup)
            }
    }

    internal suspend fun removeDeprecatedGroup(group: DeprecatedGroup) {
        withContext(ioDispatcher) {
            deprecatedGroupQueries.deleteGroup(group.name)
        }
    }
}
