/*
 * Either no shape is being edited, or exactly one edit marker is.
 */
package com.galvovel.izurvive.ui.map.markers

sealed class EditShapeMarkerState {
    object Inactive : EditShapeMarkerState()
    data class Active(val editShapeMarker: EditShapeMarker) : EditShapeMarkerState()
}
