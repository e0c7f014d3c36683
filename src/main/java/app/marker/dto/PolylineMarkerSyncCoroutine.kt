/*
 * Sends a polyline marker to the server as a delete when variant is 0 and as an update otherwise,
 * each under the "polyline" type with the DTO's groupId as a string. Only a Success reaches the
 * PolylineMarkerDao, which gets the mapped local marker on delete or the server's returned
 * PolylineMarkerDto on update.
 */
package app.marker.dto

import androidx.appcompat.widget.x_2
import app.sync.MarkerService
import app.flow2.MarkerResult
import app.flow2.Success
import app.flow2.UnknownError
import app.flow2.ValidationResult
import com.galvovel.izurvive.data.api.model.PolylineMarkerDto
import com.galvovel.izurvive.model.PolylineMarker
import db.PolylineMarkerDao
import mapping.toPolyline
import kotlin.coroutines.cancellation.CancellationException

/**
 * Syncs a polyline marker with the server.
 * @param variant 0 = delete, any other value = update
 * @return Result of the operation as [MarkerResult].
 */
suspend fun syncPolylineMarker(services: x_2, marker: PolylineMarker, variant: Int): MarkerResult = try {
    with(services) {
        val response = (c as MarkerService).run {
            val dto = marker.toPolylineMarkerDto()
            val groupId = dto.groupId.toString()
            when (variant) {
                0 -> deleteMarker(dto, groupId, "polyline")
                else -> updateMarker(dto, groupId, "polyline", PolylineMarkerDto::class.java)
            }
        }
        when (response) {
            is Success -> {
                when (variant) {
                    0 -> (e as PolylineMarkerDao).Z0(marker.toPolyline())
                    else -> (e as PolylineMarkerDao).X0((response.value as PolylineMarkerDto).toPolylineMarker())
                }
                Success(Unit)
            }
            is ValidationResult -> response
        }
    }
} catch (e: CancellationException) {
    // Cancellation is rethrown before the generic Exception catch, so a cancelled coroutine stays
    // cancelled instead of being reported as UnknownError.
    throw e
} catch (e: Exception){
    UnknownError(RuntimeException(e))
}
