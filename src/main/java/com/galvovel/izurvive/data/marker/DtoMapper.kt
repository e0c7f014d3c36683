/*
 * Converts the app's marker models into the request bodies for the marker API, with one extension
 * function per shape. Markers that already exist carry their id and creator membership id. The New
 * variants leave both out, since they describe markers the server has not stored yet. Every
 * function reduces the group to its id and passes colours through argbToRgba. It also flattens
 * each LatLng into a two-element list of latitude, then longitude.
 */
package com.galvovel.izurvive.data.marker

import com.galvovel.izurvive.data.argbToRgba
import com.galvovel.izurvive.data.api.model.CircleMarkerDto
import com.galvovel.izurvive.data.api.model.NewCircleMarkerDto
import com.galvovel.izurvive.data.api.model.NewPolygonMarkerDto
import com.galvovel.izurvive.data.api.model.NewPolylineMarkerDto
import com.galvovel.izurvive.data.api.model.NewPositionMarkerDto
import com.galvovel.izurvive.data.api.model.PolygonMarkerDto
import com.galvovel.izurvive.data.api.model.PolylineMarkerDto
import com.galvovel.izurvive.data.api.model.PositionMarkerDto
import com.galvovel.izurvive.data.api.model.ShapeStyleDto
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.NewCircleMarker
import com.galvovel.izurvive.model.NewPolygonMarker
import com.galvovel.izurvive.model.NewPolylineMarker
import com.galvovel.izurvive.model.NewPositionMarker
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker
import com.galvovel.izurvive.model.PositionMarkerType

/**
 * A circle is one centre plus a radius, so the centre becomes a single list: a centre at 12.5,
 * 34.0 is sent as [12.5, 34.0]. The radius is copied unchanged.
 */
fun CircleMarker.toCircleMarkerDto(): CircleMarkerDto {
    // creatorMembership is optional. When it is null, creatorMembershipId is sent as null, and the
    // other existing-marker mappers do the same.
    return CircleMarkerDto(
        id = this.id,
        groupId = this.group.id,
        mapNotaId = this.mapNotaId,
        creatorMembershipId = this.creatorMembership?.id,
        name = this.name,
        note = this.note,
        style = ShapeStyleDto(
            strokeColor = this.strokeColor.argbToRgba(),
            fillColor = this.fillColor.argbToRgba(),
        ),
        coordinate = listOf(this.coordinate.latitude, this.coordinate.longitude),
        radius = this.radius,
    )
}

/**
 * Each polygon vertex becomes its own two-element list, in model order, so a triangle gives three
 * pairs. An empty vertex list is sent as an empty list.
 */
fun PolygonMarker.toPolygonMarkerDto(): PolygonMarkerDto {
    return PolygonMarkerDto(
        id = this.id,
        groupId = this.group.id,
        mapNotaId = this.mapNotaId,
        creatorMembershipId = this.creatorMembership?.id,
        name = this.name,
        note = this.note,
        style = ShapeStyleDto(
            strokeColor = this.strokeColor.argbToRgba(),
            fillColor = this.fillColor.argbToRgba(),
        ),
        coordinates = this.coordinates.map { listOf(it.latitude, it.longitude) },
    )
}

/**
 * The style always carries fillColor as null, and only the stroke colour goes through argbToRgba.
 */
fun PolylineMarker.toPolylineMarkerDto(): PolylineMarkerDto {
    return PolylineMarkerDto(
        id = this.id,
        groupId = this.group.id,
        mapNotaId = this.mapNotaId,
        creatorMembershipId = this.creatorMembership?.id,
        name = this.name,
        note = this.note,
        style = ShapeStyleDto(
            strokeColor = this.strokeColor.argbToRgba(),
            fillColor = null
        ),
        coordinates = this.coordinates.map { listOf(it.latitude, it.longitude) },
    )
}

/**
 * The type is encoded with PositionMarkerType.toApiInt and the skin is sent as skinType.id.
 * strokeColor is null because only the fill colour is sent.
 */
fun PositionMarker.toPositionMarkerDto(): PositionMarkerDto {
    return PositionMarkerDto(
        id = this.id,
        groupId = this.group.id,
        mapNotaId = this.mapNotaId,
        creatorMembershipId = this.creatorMembership?.id,
        name = this.name,
        note = this.note,
        type = PositionMarkerType.toApiInt(this.type),
        style = ShapeStyleDto(
            strokeColor = null,
            fillColor = this.fillColor.argbToRgba(),
        ),
        skinType = this.skinType.id,
        coordinates = listOf(this.coordinate.latitude, this.coordinate.longitude),
    )
}

/**
 * This is the same circle mapping minus id and creatorMembershipId.
 */
fun NewCircleMarker.toNewCircleMarkerDto(): NewCircleMarkerDto {
    return NewCircleMarkerDto(
        groupId = this.group.id,
        mapNotaId = this.mapNotaId,
        name = this.name,
        note = this.note,
        style = ShapeStyleDto(
            strokeColor = this.strokeColor.argbToRgba(),
            fillColor = this.fillColor.argbToRgba(),
        ),
        coordinate = listOf(this.coordinate.latitude, this.coordinate.longitude),
        radius = this.radius,
    )
}

/**
 * Vertices are flattened exactly as in toPolygonMarkerDto, so created and updated polygons share
 * one coordinate layout.
 */
fun NewPolygonMarker.toNewPolygonMarkerDto(): NewPolygonMarkerDto {
    return NewPolygonMarkerDto(
        groupId = this.group.id,
        mapNotaId = this.mapNotaId,
        name = this.name,
        note = this.note,
        style = ShapeStyleDto(
            strokeColor = this.strokeColor.argbToRgba(),
            fillColor = this.fillColor.argbToRgba()
        ),
        coordinates = this.coordinates.map { listOf(it.latitude, it.longitude) },
    )
}

/**
 * As in toPolylineMarkerDto, fillColor is fixed at null.
 */
fun NewPolylineMarker.toNewPolylineMarkerDto(): NewPolylineMarkerDto {
    return NewPolylineMarkerDto(
        groupId = this.group.id,
        mapNotaId = this.mapNotaId,
        name = this.name,
        note = this.note,
        style = ShapeStyleDto(
            strokeColor = this.strokeColor.argbToRgba(),
            fillColor = null,
        ),
        coordinates = this.coordinates.map { listOf(it.latitude, it.longitude) },
    )
}

/**
 * This uses the same type encoding, skin id and null stroke colour as toPositionMarkerDto, without
 * the server-side identifiers.
 */
fun NewPositionMarker.toNewPositionMarkerDto(): NewPositionMarkerDto {
    return NewPositionMarkerDto(
        groupId = this.group.id,
        mapNotaId = this.mapNotaId,
        name = this.name,
        note = this.note,
        type = PositionMarkerType.toApiInt(this.type),
        style = ShapeStyleDto(
            strokeColor = null,
            fillColor = this.fillColor.argbToRgba(),
        ),
        skinType = this.skinType.id,
        coordinates = listOf(this.coordinate.latitude, this.coordinate.longitude)
    )
}
