/*
 * Converts marker DTOs from the API into the app's marker entities, one at a time or all four
 * kinds together through toGroupedMarkers. Every shape converter passes its style through
 * toShapeStyle. Coordinate lists are read with index 0 first and index 1 second, mirroring
 * MarkerToDto, which writes latitude then longitude.
 */
package app.marker.dto

import app.database.Circle
import app.database.Polygon2
import app.database.Polyline2
import app.database.Position
import app.shape.GroupedMarkers2
import app.shape.ShapeStyleEntity
import com.galvovel.izurvive.data.api.model.CircleMarkerDto
import com.galvovel.izurvive.data.api.model.GroupedMarkersDto
import com.galvovel.izurvive.data.api.model.PolygonMarkerDto
import com.galvovel.izurvive.data.api.model.PolylineMarkerDto
import com.galvovel.izurvive.data.api.model.PositionMarkerDto
import com.galvovel.izurvive.data.api.model.ShapeStyleDto
import com.galvovel.izurvive.model.LatLng
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType

object DtoToMarker {
    @JvmStatic
    fun toGroupedMarkers(dto: GroupedMarkersDto): GroupedMarkers2 {
        // The four lists are passed positionally as positions, polylines, polygons, circles, and
        // an empty list in the DTO gives an empty list here.
        return GroupedMarkers2(
            dto.positions.map { toPositionMarker(it) },
            dto.polylines.map { toPolylineMarker(it) },
            dto.polygons.map { toPolygonMarker(it) },
            dto.circles.map { toCircleMarker(it) },
        )
    }

    @JvmStatic
    fun toCircleMarker(dto: CircleMarkerDto): Circle {
        // Indexing throws if the coordinate list holds fewer than two values, and any values after
        // the second are ignored.
        return Circle(
            dto.id,
            dto.groupId,
            dto.creatorMembershipId,
            dto.mapNotaId,
            dto.name,
            dto.note,
            toShapeStyle(dto.style),
            dto.coordinate[0],
            dto.coordinate[1],
            dto.radius,
        )
    }

    @JvmStatic
    fun toPolygonMarker(dto: PolygonMarkerDto): Polygon2 {
        return Polygon2(
            dto.id,
            dto.groupId,
            dto.creatorMembershipId,
            dto.mapNotaId,
            dto.name,
            dto.note,
            toShapeStyle(dto.style),
            dto.coordinates.map {
                // Each inner list becomes one LatLng with the vertex order kept, and an inner list
                // shorter than two values throws.
                LatLng(it[0], it[1])
            },
        )
    }

    @JvmStatic
    fun toPolylineMarker(dto: PolylineMarkerDto): Polyline2 {
        return Polyline2(
            dto.id,
            dto.groupId,
            dto.creatorMembershipId,
            dto.mapNotaId,
            dto.name,
            dto.note,
            toShapeStyle(dto.style),
            dto.coordinates.map {
                LatLng(it[0], it[1])
            },
        )
    }

    @JvmStatic
    fun toPositionMarker(dto: PositionMarkerDto): Position {
        // A missing style leaves both colors null, and a missing skin type falls back to
        // SkinType.DEFAULT; otherwise the skin value is converted with toInt before wrapping.
        return Position(
            dto.id,
            dto.groupId,
            dto.creatorMembershipId,
            dto.mapNotaId,
            dto.name,
            dto.note,
            dto.style?.let { toShapeStyle(it) } ?: ShapeStyleEntity(null, null),
            dto.coordinates[0],
            dto.coordinates[1],
            PositionMarkerType.fromApiInt(dto.type),
            dto.skinType?.let { SkinType(it.toInt()) } ?: SkinType.DEFAULT,
        )
    }

    @JvmStatic
    fun toShapeStyle(dto: ShapeStyleDto): ShapeStyleEntity {
        // Both colors are copied as given, so a null stroke or fill stays null.
        return ShapeStyleEntity(
            dto.strokeColor,
            dto.fillColor,
        )
    }
}
