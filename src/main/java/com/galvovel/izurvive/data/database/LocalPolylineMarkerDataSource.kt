/*
 * Does the same job as the polygon source, but for polyline markers. Deletes and writes pass
 * straight to PolylineMarkerQueries. Reads map each joined row for a map into a PolylineMarker
 * with a Group (no members or invites) and a creator membership. runTransaction runs a block
 * inside the queries' transaction, so grouped writes succeed or fail as one.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.data.rgbaToArgb
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.PolylineMarker
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransactionWithoutReturn
import kotlinx.coroutines.CoroutineDispatcher
import org.osmdroid.util.GeoPoint

class LocalPolylineMarkerDataSource(
    private val queries: PolylineMarkerQueries,
    ioDispatcher: CoroutineDispatcher
) : LocalBaseMarkerDataSource<PolylineMarker, Polyline>(ioDispatcher) {
    override fun deleteMarkerById(id: Long) {
        queries.deletePolyline(id)
    }

    override fun deleteGroupMarkers(id: Long) {
        queries.deletePolylinesForGroup(id)
    }

    /**
     * The slot after coordinates (id_ in the query) is ignored, and groupId builds the Group. A
     * polyline gets only a stroke color: a stored stroke is converted by rgbaToArgb, and a missing
     * one falls back to "#9E9E9E". Any fill in the style is not read. Coordinates keep their
     * stored order as osmdroid GeoPoints.
     */
    override fun selectVisibleMarkersForMap(mapId: Long): Query<PolylineMarker> {
        return queries.selectVisiblePolylinesForMap(
            mapId,
            mapper = { id, groupId, creatorMembershipId, mapId, name, style, coordinates, _, groupName, groupDescription, groupVisible, groupEnabled, groupColor, role, creatorId, creatorName, creatorEmail ->
                PolylineMarker(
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
                    coordinates.map { latLng -> GeoPoint(latLng.lat, latLng.lng) }
                )
            }
        )
    }

    /**
     * A throw inside body rolls back every write made in it.
     */
    override fun runTransaction(body: TransactionWithoutReturn.() -> Unit) {
        queries.transaction {
            body()
        }
    }

    /**
     * Lets the generic base read a Polyline row's key.
     */
    override fun Polyline.getMarkerId(): Long {
        return id
    }

    override fun insertMarker(marker: Polyline) {
        queries.insertPolyline(marker)
    }

    /**
     * Updates use insertOrReplacePolyline; inserts use insertPolyline.
     */
    override fun updateMarker(marker: Polyline) {
        queries.insertOrReplacePolyline(marker)
    }
}
