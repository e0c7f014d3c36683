/*
 * Sends a polygon marker's delete (variant 0) or update (any other variant) to the server through
 * the MarkerService in services, and only after a Success passes a polygon to the
 * PolygonMarkerDao. A ValidationResult is returned unchanged, and any non-cancellation exception
 * becomes UnknownError.
 */
package app.marker.dto

import androidx.appcompat.widget.x_2
import app.sync.MarkerService
import app.flow2.MarkerResult
import app.flow2.Success
import app.flow2.UnknownError
import app.flow2.ValidationResult
import com.galvovel.izurvive.data.api.model.PolygonMarkerDto
import com.galvovel.izurvive.model.PolygonMarker
import db.PolygonMarkerDao
import mapping.toPolygon
import kotlin.coroutines.cancellation.CancellationException

/**
 * Syncs a polygon marker with the server.
 * @param variant 0 = delete, any other value = update
 * @return Result of the operation as [MarkerResult].
 */
suspend fun syncPolygonMarker(services: x_2, marker: PolygonMarker, variant: Int): MarkerResult = try {
    with(services) {
        val response = (c as MarkerService).run {
            val dto = marker.toPolygonMarkerDto()
            val groupId = dto.groupId.toString()
            when (variant) {
                0 -> deleteMarker(dto, groupId, "polygon")
                else -> updateMarker(dto, groupId, "polygon", PolygonMarkerDto::class.java)
            }
        }
        when (response) {
            is Success -> {
                when (variant) {
                    // The delete branch maps the caller's own marker because its response value is
                    // unused, while the update branch stores the DTO the server returned, so local
                    // data matches the server's version.
                    0 -> (f as PolygonMarkerDao).Z0(marker.toPolygon())
                    else -> (f as PolygonMarkerDao).X0((response.value as PolygonMarkerDto).toPolygonMarker())
                }
                Success(Unit)
            }
            is ValidationResult -> response
        }
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception){
    UnknownError(RuntimeException(e))
}
