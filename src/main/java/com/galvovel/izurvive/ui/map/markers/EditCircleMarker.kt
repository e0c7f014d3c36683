/*
 * Editable circle whose name, center and radius may still be null; a null id means the marker is
 * unsaved (see EditShapeMarker.isUnsaved).
 */
package com.galvovel.izurvive.ui.map.markers

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Membership
import org.osmdroid.util.GeoPoint

data class EditCircleMarker(
    override val id: Long?,
    override val group: Group,
    override val mapNotaId: Long,
    override val creatorMembership: Membership?,
    val name: String?,
    val coordinate: GeoPoint?,
    val radius: Double?,
    val strokeColor: String,
    val fillColor: String,
) : EditShapeMarker()
