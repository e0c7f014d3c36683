/*
 * Base for local marker stores: a subclass supplies table-specific queries through the protected
 * hooks. This class turns those hooks into a per-map observable stream and into write operations.
 * Reads go through selectVisibleMarkersForMap, which yields finished Marker objects, while writes
 * take raw MarkerEntity rows. Every write switches to ioDispatcher and wraps its whole batch in
 * runTransaction, so each batch is applied as one unit.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.model.User
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransactionWithoutReturn
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

abstract class LocalBaseMarkerDataSource<Marker : Any, MarkerEntity>(
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Re-emits the visible markers whenever the query reports a change; distinctUntilChanged drops
     * a result equal to the previous list, such as after a write that only touched another map.
     */
    fun observeMarkers(mapId: Long): Flow<List<Marker>> {
        return selectVisibleMarkersForMap(mapId)
            .asFlow()
            .flowOn(ioDispatcher)
            .mapToList()
            .distinctUntilChanged()
    }

    protected fun Long?.createMembership(
        role: MemberRole?,
        userId: Long?,
        userName: String?,
        userTag: String?,
    ): Membership? {
        val membershipId = this
        // The five values belong together: if any one is null, no membership is built, so a partly
        // filled row yields null instead of a User with missing fields.
        if (
            membershipId == null ||
            role == null ||
            userId == null ||
            userName == null ||
            userTag == null
        ) {
            return null
        }

        val membershipUser = User(
            id = userId,
            username = userName,
            tag = userTag,
        )

        return Membership(
            id = membershipId,
            role = role,
            user = membershipUser,
        )
    }


    suspend fun removeAndAddMarker(marker: MarkerEntity) {
        removeAndAddMarkers(listOf(marker))
    }

    /**
     * Each entity goes through updateMarker, not insertMarker; an empty list opens a transaction
     * that writes nothing.
     */
    suspend fun removeAndAddMarkers(markers: List<MarkerEntity>) {
        withContext(ioDispatcher) {
            runTransaction {
                markers.forEach { marker ->
                    updateMarker(marker)
                }
            }
        }
    }

    suspend fun removeMarker(marker: MarkerEntity) {
        removeMarkers(listOf(marker))
    }

    suspend fun removeMarkers(markers: List<MarkerEntity>) {
        withContext(ioDispatcher) {
            runTransaction {
                markers.forEach { marker ->
                    deleteMarkerById(marker.getMarkerId())
                }
            }
        }
    }

    suspend fun replaceMarkersForGroup(
        groupId: Long,
        markers: List<MarkerEntity>,
    ) {
        withContext(ioDispatcher) {
            runTransaction {
                // Doing the delete and the inserts in one transaction means readers never see the
                // group empty or half-filled; if the entities belong to groupId, inserting before
                // the delete would remove them again.
                deleteGroupMarkers(groupId)
                markers.forEach { marker ->
                    insertMarker(marker)
                }

            }
        }
    }

    protected abstract fun selectVisibleMarkersForMap(mapId: Long): Query<Marker>

    protected abstract fun deleteMarkerById(id: Long)
    protected abstract fun deleteGroupMarkers(groupId: Long)
    protected abstract fun MarkerEntity.getMarkerId(): Long
    protected abstract fun runTransaction(body: TransactionWithoutReturn.() -> Unit)

    protected abstract fun insertMarker(marker: MarkerEntity)
    protected abstract fun updateMarker(marker: MarkerEntity)
}
