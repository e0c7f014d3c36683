/*
 * Builds API DTOs from the app's marker models, with one function per marker kind for existing
 * markers and one for new markers. The existing-marker versions carry the marker id and the
 * creator membership id, which is null when the marker has no creator membership. The New versions
 * send neither of these and otherwise carry the same data. Colors go through
 * ColorUtils.toHexString, and each coordinate becomes a two-element list of latitude then
 * longitude. Circles and polygons send stroke and fill, polylines send only stroke, and position
 * markers send only fill.
 */
package app.marker.dto

import app.coroutine.ColorUtils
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

object MarkerToDto {
    @JvmStatic
    fun toCircleMarkerDto(marker: CircleMarker): CircleMarkerDto {
        // Arguments are positional in the DTO constructor's order, where mapNotaId comes before
        // the creator membership id, so reordering them would put values into the wrong fields.
        return CircleMarkerDto(
            marker.id,
            marker.group.id,
            marker.mapNotaId,
            marker.creatorMembership?.id,
            marker.name,
            marker.note,
            ShapeStyleDto(ColorUtils.toHexString(marker.strokeColor), ColorUtils.toHexString(marker.fillColor)),
            listOf(marker.coordinate.latitude, marker.coordinate.longitude),
            marker.radius,
        )
    }

    @JvmStatic
    fun toPolygonMarkerDto(marker: PolygonMarker): PolygonMarkerDto {
        return PolygonMarkerDto(
            marker.id,
            marker.group.id,
            marker.mapNotaId,
            marker.creatorMembership?.id,
            marker.name,
            marker.note,
            ShapeStyleDto(ColorUtils.toHexString(marker.strokeColor), ColorUtils.toHexString(marker.fillColor)),
            marker.coordinates.map {
                // Vertex order is kept as the model holds it, and an empty coordinate list gives
                // an empty list.
                listOf(it.latitude, it.longitude)
            },
        )
    }

    @JvmStatic
    fun toPolylineMarkerDto(marker: PolylineMarker): PolylineMarkerDto {
        // Fill is sent as null because only the stroke color of a polyline is carried over.
        return PolylineMarkerDto(
            marker.id,
            marker.group.id,
            marker.mapNotaId,
            marker.creatorMembership?.id,
            marker.name,
            marker.note,
            ShapeStyleDto(ColorUtils.toHexString(marker.strokeColor), null),
            marker.coordinates.map {
                listOf(it.latitude, it.longitude)
            },
        )
    }

    @JvmStatic
    fun toPositionMarkerDto(marker: PositionMarker): PositionMarkerDto {
        // The type goes through PositionMarkerType.toApiInt, the counterpart of the fromApiInt
        // used in DtoToMarker, and the skin is sent by its id.
        return PositionMarkerDto(
            marker.id,
            marker.group.id,
            marker.mapNotaId,
            marker.creatorMembership?.id,
            marker.name,
            marker.note,
            ShapeStyleDto(null, ColorUtils.toHexString(marker.fillColor)),
            PositionMarkerType.toApiInt(marker.type),
            marker.skinType.id,
            listOf(marker.coordinate.latitude, marker.coordinate.longitude),
        )
    }

    @JvmStatic
    fun toNewCircleMarkerDto(marker: NewCircleMarker): NewCircleMarkerDto {
        // Unlike toCircleMarkerDto, no marker id and no creator membership are sent, only the
        // group id, mapNotaId and the marker's content.
        return NewCircleMarkerDto(
            marker.group.id,
            marker.mapNotaId,
            marker.name,
            marker.note,
            ShapeStyleDto(ColorUtils.toHexString(marker.strokeColor), ColorUtils.toHexString(marker.fillColor)),
            listOf(marker.coordinate.latitude, marker.coordinate.longitude),
            marker.radius,
        )
    }

    @JvmStatic
    fun toNewPolygonMarkerDto(marker: NewPolygonMarker): NewPolygonMarkerDto {
        return NewPolygonMarkerDto(
            marker.group.id,
            marker.mapNotaId,
            marker.name,
            marker.note,
            ShapeStyleDto(ColorUtils.toHexString(marker.strokeColor), ColorUtils.toHexString(marker.fillColor)),
            marker.coordinates.map {
                listOf(it.latitude, it.longitude)
            },
        )
    }

    @JvmStatic
    fun toNewPolylineMarkerDto(marker: NewPolylineMarker): NewPolylineMarkerDto {
        return NewPolylineMarkerDto(
            marker.group.id,
            marker.mapNotaId,
            marker.name,
            marker.note,
            ShapeStyleDto(ColorUtils.toHexString(marker.strokeColor), null),
            marker.coordinates.map {
                listOf(it.latitude, it.longitude)
            },
        )
    }

    @JvmStatic
    fun toNewPositionMarkerDto(marker: NewPositionMarker): NewPositionMarkerDto {
        // Same as toPositionMarkerDto except that no marker id or creator membership is sent.
        return NewPositionMarkerDto(
            marker.group.id,
            marker.mapNotaId,
            marker.name,
            marker.note,
            ShapeStyleDto(null, ColorUtils.toHexString(marker.fillColor)),
            PositionMarkerType.toApiInt(marker.type),
            marker.skinType.id,
            listOf(marker.coordinate.latitude, marker.coordinate.longitude),
        )
    }
}
