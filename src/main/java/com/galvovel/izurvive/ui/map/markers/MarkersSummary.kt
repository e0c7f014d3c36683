/*
 * Bundles what the map shows into one snapshot and converts shape markers to and from their
 * editable forms. toEditShapeMarker dispatches a stored marker to the matching private converter.
 * The reverse converters rebuild a stored marker when the edit marker has an id, or a new marker
 * when it has none. Every reverse converter sets note to null, because the edit forms carry no
 * note.
 */
package com.galvovel.izurvive.ui.map.markers

import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.NewCircleMarker
import com.galvovel.izurvive.model.NewPolygonMarker
import com.galvovel.izurvive.model.NewPolylineMarker
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.model.ShapeMarker

/**
 * Holds the position and three shape lists, plus the single shape under edit and the current
 * distance measurement, each null when absent.
 */
data class MarkersSummary(
    val positionMarkers: List<PositionMarker>,
    val polylineMarkers: List<PolylineMarker>,
    val polygonMarkers: List<PolygonMarker>,
    val circleMarkers: List<CircleMarker>,
    val editShapeMarker: EditShapeMarker?,
    val distanceMeasure: DistanceMeasure?,
)

/**
 * This when needs no else branch because it covers every ShapeMarker subtype. Adding a subtype
 * stops this from compiling until a branch is added.
 */
fun ShapeMarker.toEditShapeMarker(): EditShapeMarker =
    when (this) {
        is CircleMarker -> toEditCircleMarker()
        is PolygonMarker -> toEditPolygonMarker()
        is PolylineMarker -> toEditPolylineMarker()
    }

/**
 * Precondition: id, coordinate and radius must be non-null, or !! throws NullPointerException. For
 * example, an unsaved circle with a null id throws here and must use toNewCircleMarker instead.
 */
fun EditCircleMarker.toCircleMarker(): CircleMarker =
    CircleMarker(
        id = this.id!!,
        group = this.group,
        mapNotaId = this.mapNotaId,
        creatorMembership = this.creatorMembership,
        name = this.name,
        note = null,
        strokeColor = this.strokeColor,
        fillColor = this.fillColor,
        coordinate = this.coordinate!!,
        radius = this.radius!!,
    )

/**
 * Needs a non-null id; editDirectionForward has no counterpart in PolylineMarker and is discarded.
 */
fun EditPolylineMarker.toPolylineMarker(): PolylineMarker =
    PolylineMarker(
        id = this.id!!,
        group = this.group,
        mapNotaId = this.mapNotaId,
        creatorMembership = this.creatorMembership,
        name = this.name,
        note = null,
        strokeColor = this.strokeColor,
        coordinates = this.coordinates,
    )

fun EditPolygonMarker.toPolygonMarker(): PolygonMarker =
    PolygonMarker(
        id = this.id!!,
        group = this.group,
        mapNotaId = this.mapNotaId,
        creatorMembership = this.creatorMembership,
        name = this.name,
        note = null,
        strokeColor = this.strokeColor,
        fillColor = this.fillColor,
        coordinates = this.coordinates,
    )

/**
 * Used for unsaved circles: no id or creatorMembership is passed, but coordinate and radius must
 * still be non-null, or !! throws.
 */
fun EditCircleMarker.toNewCircleMarker(): NewCircleMarker =
    NewCircleMarker(
        group = this.group,
        mapNotaId = this.mapNotaId,
        name = this.name,
        note = null,
        strokeColor = this.strokeColor,
        fillColor = this.fillColor,
        coordinate = this.coordinate!!,
        radius = this.radius!!,
    )

/**
 * No null checks are made, so an empty coordinate list is passed on as is.
 */
fun EditPolylineMarker.toNewPolylineMarker(): NewPolylineMarker =
    NewPolylineMarker(
        group = this.group,
        mapNotaId = this.mapNotaId,
        name = this.name,
        note = null,
        strokeColor = this.strokeColor,
        coordinates = this.coordinates,
    )

fun EditPolygonMarker.toNewPolygonMarker(): NewPolygonMarker =
    NewPolygonMarker(
        group = this.group,
        mapNotaId = this.mapNotaId,
        name = this.name,
        note = null,
        strokeColor = this.strokeColor,
        fillColor = this.fillColor,
        coordinates = this.coordinates,
    )

/**
 * The stored note is not copied, and the reverse converters set it to null.
 */
private fun CircleMarker.toEditCircleMarker(): EditCircleMarker =
    EditCircleMarker(
        id = this.id,
        group = this.group,
        mapNotaId = this.mapNotaId,
        creatorMembership = this.creatorMembership,
        name = this.name,
        coordinate = this.coordinate,
        radius = this.radius,
        strokeColor = this.strokeColor,
        fillColor = this.fillColor,
    )

/**
 * editDirectionForward keeps its default of true, so every polyline starts editing in the forward
 * direction.
 */
private fun PolylineMarker.toEditPolylineMarker(): EditPolylineMarker =
    EditPolylineMarker(
        id = this.id,
        group = this.group,
        mapNotaId = this.mapNotaId,
        creatorMembership = this.creatorMembership,
        name = this.name,
        strokeColor = this.strokeColor,
        coordinates = this.coordinates,
    )

private fun PolygonMarker.toEditPolygonMarker(): EditPolygonMarker =
    EditPolygonMarker(
        id = this.id,
        group = this.group,
        mapNotaId = this.mapNotaId,
        creatorMembership = this.creatorMembership,
        name = this.name,
        strokeColor = this.strokeColor,
        fillColor = this.fillColor,
        coordinates = this.coordinates,
    )
