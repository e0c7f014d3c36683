/*
 * Stores single-point position markers for the generic LocalBaseMarkerDataSource. Deletes and
 * writes go straight to PositionMarkerQueries. Reads map each joined row for a map into a
 * PositionMarker that holds a Group without members or invites, the creator's membership, a type,
 * a skin and one GeoPoint. runTransaction puts a block inside the queries' transaction.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.PositionMarker
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransactionWithoutReturn
import kotlinx.coroutines.CoroutineDispatcher
import org.osmdroid.util.GeoPoint

class LocalPositionMarkerDataSource(
    private val queries: PositionMarkerQueries,
    ioDispatcher: CoroutineDispatcher
) : LocalBaseMarkerDataSource<PositionMarker, Position>(ioDispatcher) {

    override fun deleteMarkerById(id: Long) {
        queries.deletePosition(id)
    }

    override fun deleteGroupMarkers(id: Long) {
        queries.deletePositionsForGroup(id)
    }

    override fun selectVisibleMarkersForMap(mapId: Long): Query<PositionMarker> {
        // The mapper is passed by position here, and the id_ slot after skin is ignored. name!!
        // throws a NullPointerException for a row with a null name, which fails the whole mapping.
        // The marker color is groupColor.color, taken from the group rather than a stored style,
        // so a position marker follows its group's color.
        return queries.selectVisiblePositionsForMap(
            mapId,
            { id, groupId, creatorMembershipId, mapId, name, lat, lng, type, skin, _, groupName, groupDescription, groupVisible, groupEnabled, groupColor, role, creatorId, creatorName, creatorEmail ->
                PositionMarker(
                    id,
                    // group members and invites are not loaded with the marker
                    Group(
                        groupId,
                        groupName,
                        groupDescription,
                        groupVisible,
                        emptyList(),
                        emptyList(),
                        groupEnabled,
                        groupColor
                    ),
                    mapId,
                    creatorMembershipId.createMembership(role, creatorId, creatorName, creatorEmail),
                    name!!,
                    null,
                    groupColor.color,
                    type,
                    skin,
                    GeoPoint(lat, lng)
                )
            }
        )
    }

    override fun runTransaction(body: TransactionWithoutReturn.() -> Unit) {
        queries.transaction { body() }
    }

    /**
     * Gives the base class the row's key.
     */
    override fun Position.getMarkerId(): Long {
        return id
    }

    override fun insertMarker(marker: Position) {
        queries.insertPosition(marker)
    }

    /**
     * Updates use insertOrReplacePosition, unlike insertMarker.
     */
    override fun updateMarker(marker: Position) {
        queries.insertOrReplacePosition(marker)
    }
}
