/*
 * Reads and writes polygon markers in the local SQLDelight database for the generic
 * LocalBaseMarkerDataSource, which receives the IO dispatcher. Deletes and writes go straight to
 * PolygonMarkerQueries. Reads run one query per map, and its mapper turns each joined row into a
 * PolygonMarker with a Group (no members or invites) and a creator membership. runTransaction
 * wraps a block in the queries' own transaction, so several writes commit or roll back together.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.data.rgbaToArgb
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.PolygonMarker
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransactionWithoutReturn
import kotlinx.coroutines.CoroutineDispatcher
import org.osmdroid.util.GeoPoint

class LocalPolygonMarkerDataSource(
    private val queries: PolygonMarkerQueries,
    ioDispatcher: CoroutineDispatcher
) : LocalBaseMarkerDataSource<PolygonMarker, Polygon>(ioDispatcher) {
    override fun deleteMarkerById(id: Long) {
        queries.deletePolygon(id)
    }

    override fun deleteGroupMarkers(id: Long) {
        queries.deletePolygonsForGroup(id)
    }

    /**
     * The slot after coordinates, id_ in the query, is dropped with _, and the Group is built from
     * groupId. Stored colors go through rgbaToArgb. A null stroke falls back to "#9E9E9E" and a
     * null fill to "#00000000", so each marker always gets both colors as strings.
     */
    override fun selectVisibleMarkersForMap(mapId: Long): Query<PolygonMarker> {
        return queries.selectVisiblePolygonsForMap(
            mapId,
            mapper = { id, groupId, creatorMembershipId, mapId, name, style, coordinates, _, groupName, groupDescription, groupVisible, groupEnabled, groupColor, role, creatorId, creatorName, creatorEmail ->
                PolygonMarker(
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
                    name,
                    null,
                    style.strokeColor?.rgbaToArgb() ?: "#9E9E9E",
                    style.fillColor?.rgbaToArgb() ?: "#00000000",
                    coordinates.map { latLng -> GeoPoint(latLng.lat, latLng.lng) }
                )
            }
        )
    }

    /**
     * If body throws, SQLDelight rolls the transaction back and the exception propagates to the
     * caller.
     */
    override fun runTransaction(body: TransactionWithoutReturn.() -> Unit) {
        queries.transaction {
            body()
        }
    }

    /**
     * Gives the generic base a way to read the key of a Polygon row without knowing its type.
     */
    override fun Polygon.getMarkerId(): Long {
        return id
    }

    override fun insertMarker(marker: Polygon) {
        queries.insertPolygon(marker)
    }

    /**
     * Updates go through insertOrReplacePolygon, while insertMarker uses plain insertPolygon.
     */
    override fun updateMarker(marker: Polygon) {
        queries.insertOrReplacePolygon(marker)
    }
}
