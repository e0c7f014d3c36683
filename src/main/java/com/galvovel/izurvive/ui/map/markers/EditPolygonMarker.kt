/*
 * Editable polygon holding its vertex list, stroke and fill colors; a null id means unsaved, and
 * the vertex list goes unchanged into saved or new polygon markers.
 */
package com.galvovel.izurvive.ui.map.markers

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership
import org.osmdroid.util.GeoPoint

data class EditPolygonMarker(
    override val id: Long?,
    override val group: Group,
    override val mapNotaId: Long,
    override val creatorMembership: Membership?,
    val name: String?,
    val coordinates: List<GeoPoint>,
    val strokeColor: String,
    val fillColor: String,
) : EditShapeMarker()
