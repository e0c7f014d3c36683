/*
 * Converts the four in-memory marker models into their database entities, with one extension
 * function per shape. Each function copies the same identity fields: id, group id, the optional
 * creator membership id, mapNotaId as mapId, and name. The functions differ only in how geometry
 * and style are stored.
 */
package com.galvovel.izurvive.data.marker

import com.galvovel.izurvive.data.argbToRgba
import com.galvovel.izurvive.data.database.Circle
import com.galvovel.izurvive.data.database.Polygon
import com.galvovel.izurvive.data.database.Polyline
import com.galvovel.izurvive.data.database.Position
import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.LatLng
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker

/**
 * A missing creatorMembership gives a null creatorMembershipId rather than failing. The single
 * centre coordinate is flattened into separate lat and lng columns. Stroke and fill colors both go
 * through argbToRgba before being stored in the style.
 */
fun CircleMarker.toCircle(): Circle {
    return Circle(
        id = id,
        groupId = group.id,
        creatorMembershipId = creatorMembership?.id,
        mapId = mapNotaId,
        name = name,
        style = ShapeStyleEntity(
            strokeColor.argbToRgba(),
            fillColor.argbToRgba()
        ),
        lat = coordinate.latitude,
        lng = coordinate.longitude,
        radius = radius
    )
}

/**
 * Each vertex is copied into a new LatLng in the same order, so an empty coordinate list stays
 * empty.
 */
fun PolygonMarker.toPolygon(): Polygon {
    return Polygon(
        id = id,
        groupId = group.id,
        creatorMembershipId = creatorMembership?.id,
        mapId = mapNotaId,
        name = name,
        style = ShapeStyleEntity(
            strokeColor.argbToRgba(),
            fillColor.argbToRgba()
        ),
        coordinates = coordinates.map { LatLng(it.latitude, it.longitude) }
    )
}

/**
 * A polyline stores only a stroke color; the fill slot of its style is always null.
 */
fun PolylineMarker.toPolyline(): Polyline {
    return Polyline(
        id = id,
        groupId = group.id,
        creatorMembershipId = creatorMembership?.id,
        mapId = mapNotaId,
        name = name,
        style = ShapeStyleEntity(
            strokeColor.argbToRgba(),
            null
        ),
        coordinates = coordinates.map { LatLng(it.latitude, it.longitude) })
}

/**
 * Positions carry no style. The marker's skinType is stored under the entity field skin, next to
 * its type.
 */
fun PositionMarker.toPosition(): Position {
    return Position(
        id = id,
        groupId = group.id,
        creatorMembershipId = creatorMembership?.id,
        mapId = mapNotaId,
        name = name,
        lat = coordinate.latitude,
        lng = coordinate.longitude,
        type = type,
        skin = skinType
    )
}
