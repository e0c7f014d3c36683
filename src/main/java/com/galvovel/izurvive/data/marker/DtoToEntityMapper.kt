/*
 * Turns marker DTOs received from the API into the database entities stored locally.
 * toGroupedMarkersEntity runs each of the four shape lists through its own converter. Every
 * converter renames mapNotaId to mapId. Every converter also reads coordinate lists by position,
 * with index 0 as latitude and index 1 as longitude.
 */
package com.galvovel.izurvive.data.marker

import com.galvovel.izurvive.data.api.model.CircleMarkerDto
import com.galvovel.izurvive.data.api.model.GroupedMarkersDto
import com.galvovel.izurvive.data.api.model.PolygonMarkerDto
import com.galvovel.izurvive.data.api.model.PolylineMarkerDto
import com.galvovel.izurvive.data.api.model.PositionMarkerDto
import com.galvovel.izurvive.data.api.model.ShapeStyleDto
import com.galvovel.izurvive.data.database.Circle
import com.galvovel.izurvive.data.database.Polygon
import com.galvovel.izurvive.data.database.Polyline
import com.galvovel.izurvive.data.database.Position
import com.galvovel.izurvive.data.database.model.GroupedMarkersEntity
import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.galvovel.izurvive.model.LatLng
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType

fun GroupedMarkersDto.toGroupedMarkersEntity() = GroupedMarkersEntity(
    positions = positions.map { it.toPosition() },
    polylines = polylines.map { it.toPolyline() },
    polygons = polygons.map { it.toPolygon() },
    circles = circles.map { it.toCircle() },
)

/**
 * The centre list must hold at least two numbers, or the indexing throws. For example, [12.5,
 * 34.0] gives lat 12.5 and lng 34.0.
 */
fun CircleMarkerDto.toCircle(): Circle {
    return Circle(
        id = this.id,
        groupId = this.groupId,
        creatorMembershipId = this.creatorMembershipId,
        mapId = this.mapNotaId,
        name = this.name,
        style = this.style.toShapeStyleEntity(),
        lat = this.coordinate[0].toDouble(),
        lng = this.coordinate[1].toDouble(),
        radius = this.radius,
    )
}

fun PolygonMarkerDto.toPolygon(): Polygon {
    return Polygon(
        id = this.id,
        groupId = this.groupId,
        creatorMembershipId = this.creatorMembershipId,
        mapId = this.mapNotaId,
        name = this.name,
        style = this.style.toShapeStyleEntity(),
        coordinates = this.coordinates.map {
            // Each inner list yields one LatLng, and any elements after the second are ignored.
            LatLng(
                lat = it[0].toDouble(),
                lng = it[1].toDouble(),
            )
        }
    )
}

fun PolylineMarkerDto.toPolyline(): Polyline {
    return Polyline(
        id = this.id,
        groupId = this.groupId,
        creatorMembershipId = this.creatorMembershipId,
        mapId = this.mapNotaId,
        name = this.name,
        style = this.style.toShapeStyleEntity(),
        coordinates = this.coordinates.map {
            // Points are built the same way as polygon vertices, keeping their order.
            LatLng(
                lat = it[0].toDouble(),
                lng = it[1].toDouble(),
            )
        }
    )
}

/**
 * Positions get no style here. The type is decoded with PositionMarkerType.fromApiInt, and a null
 * skinType falls back to SkinType.DEFAULT.
 */
fun PositionMarkerDto.toPosition(): Position {
    return Position(
        id = this.id,
        groupId = this.groupId,
        creatorMembershipId = this.creatorMembershipId,
        mapId = this.mapNotaId,
        name = this.name,
        lat = this.coordinates[0].toDouble(),
        lng = this.coordinates[1].toDouble(),
        type = PositionMarkerType.fromApiInt(this.type),
        skin = this.skinType?.let { SkinType(it) } ?: SkinType.DEFAULT,
    )
}

/**
 * Colours are copied as received, with no argbToRgba step, so the entity keeps the API's values
 * and nulls stay null.
 */
fun ShapeStyleDto.toShapeStyleEntity(): ShapeStyleEntity {
    return ShapeStyleEntity(
        strokeColor = this.strokeColor,
        fillColor = this.fillColor,
    )
}
