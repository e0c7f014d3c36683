/*
 * Editable polyline with a stroke color only; editDirectionForward defaults to true and is dropped
 * when converting to saved or new polyline markers.
 */
package com.galvovel.izurvive.ui.map.markers

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership
import org.osmdroid.util.GeoPoint

data class EditPolylineMarker(
    override val id: Long?,
    override val group: Group,
    override val mapNotaId: Long,
    override val creatorMembership: Membership?,
    val name: String?,
    val coordinates: List<GeoPoint>,
    val strokeColor: String,
    val editDirectionForward: Boolean = true,
) : EditShapeMarker()
