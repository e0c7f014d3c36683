/*
 * Declares the database calls for polygon rows: insert, insert-or-replace, delete by id, delete
 * all of a group, and a select of visible polygons for one map. It extends Transacter, so callers
 * can group these calls in one transaction.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.LatLng
import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface PolygonMarkerQueries : Transacter {
    fun insertPolygon(polygon: Polygon)
    fun insertOrReplacePolygon(polygon: Polygon)
    fun deletePolygon(id: Long)
    fun deletePolygonsForGroup(groupId: Long)
    /**
     * Each result row is handed to mapper, and the generic T lets the caller choose the output
     * type. Polygon columns come first, then id_, then group columns, then creator fields. The
     * role and creator fields are nullable, like creatorMembershipId.
     */
    fun <T : Any> selectVisiblePolygonsForMap(
        mapId: Long,
        mapper: (
            id: Long,
            groupId: Long,
            creatorMembershipId: Long?,
            mapId: Long,
            name: String?,
            style: ShapeStyleEntity,
            coordinates: List<LatLng>,
            id_: Long,
            groupName: String,
            groupDescription: String?,
            groupVisible: Boolean,
            groupEnabled: Boolean,
            groupColor: GroupColor,
            role: MemberRole?,
            creatorId: Long?,
            creatorName: String?,
            creatorEmail: String?
        ) -> T
    ): Query<T>
}
