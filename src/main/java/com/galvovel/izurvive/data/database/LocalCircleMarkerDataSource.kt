/*
 * Binds the marker base class to the circle tables through the generated CircleMarkerQueries. Its
 * read query turns each joined row into a CircleMarker with a group, an optional creator
 * membership and display colours. Group replacement writes with insertCircle, single-entity
 * updates with insertOrReplaceCircle, and both run inside queries.transaction.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.data.rgbaToArgb
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.Group
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransactionWithoutReturn
import kotlinx.coroutines.CoroutineDispatcher
import org.osmdroid.util.GeoPoint

class LocalCircleMarkerDataSource(
    private val queries: CircleMarkerQueries,
    ioDispatcher: CoroutineDispatcher,
) : LocalBaseMarkerDataSource<CircleMarker, Circle>(ioDispatcher) {

    /**
     * Group members and invites are empty lists because the row carries none, and note is always
     * null. A missing stroke colour falls back to grey #9E9E9E and a missing fill to the fully
     * transparent 8-digit ARGB value #00000000; present colours pass through rgbaToArgb.
     */
    override fun selectVisibleMarkersForMap(mapId: Long): Query<CircleMarker> {
        // The mapper takes columns by position, so its parameter order must match the query's
        // select list; one column is ignored.
        return queries.selectVisibleCirclesForMap(
            mapId = mapId,
            mapper = { circleMarkerId,
                       groupId,
                       membershipId,
                       circleMapId,
                       name,
                       styleRaw,
                       centerLat,
                       centerLng,
                       radius,
                       _,
                       groupName,
                       groupDescription,
                       groupHasPassword,
                       groupReadOnly,
                       groupColor,
                       userRole,
                       userId,
                       userName,
                       userEmail ->

                val group = Group(
                    id = groupId,
                    name = groupName,
                    password = groupDescription,
                    isLegacy = groupHasPassword,
                    members = listOf(),
                    invites = listOf(),
                    enabled = groupReadOnly,
                    color = groupColor,
                )

                val membership = membershipId.createMembership(
                    role = userRole,
                    userId = userId,
                    userName = userName,
                    userTag = userEmail,
                )

                val color = styleRaw.strokeColor?.rgbaToArgb() ?: "#9E9E9E"
                val fillColor = styleRaw.fillColor?.rgbaToArgb() ?: "#00000000"

                CircleMarker(
                    id = circleMarkerId,
                    group = group,
                    mapNotaId = circleMapId,
                    creatorMembership = membership,
                    name = name,
                    note = null,
                    strokeColor = color,
                    fillColor = fillColor,
                    coordinate = GeoPoint(centerLat, centerLng),
                    radius = radius,
                )
            }
        )
    }

    override fun deleteMarkerById(id: Long) {
        queries.deleteCircle(id)
    }

    override fun deleteGroupMarkers(groupId: Long) {
        queries.deleteCirclesForGroup(groupId)
    }

    override fun Circle.getMarkerId(): Long {
        return id
    }

    /**
     * Passing false for noEnclosing lets this run inside an already open transaction instead of
     * failing.
     */
    override fun runTransaction(body: TransactionWithoutReturn.() -> Unit) {
        queries.transaction(false, body)
    }

    /**
     * Plain insert, used after replaceMarkersForGroup has cleared the group's rows.
     */
    override fun insertMarker(marker: Circle) {
        queries.insertCircle(marker)
    }

    /**
     * A conflicting existing row is replaced, so removeAndAddMarkers can both add and overwrite
     * circles.
     */
    override fun updateMarker(marker: Circle) {
        queries.insertOrReplaceCircle(marker)
    }

}
