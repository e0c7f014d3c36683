package app.marker.dto

import androidx.appcompat.widget.x_2
import app.sync.MarkerService
import app.flow2.MarkerResult
import app.flow2.Success
import app.flow2.UnknownError
import app.flow2.ValidationResult
import com.galvovel.izurvive.data.api.model.CircleMarkerDto
import com.galvovel.izurvive.model.CircleMarker
import db.CircleMarkerDao
import mapping.toCircle
import kotlin.coroutines.cancellation.CancellationException

/**
 * Syncs a circle marker with the server.
 * @param variant 0 = delete, any other value = update
 * @return Result of the operation as [MarkerResult].
 */
suspend fun syncCircleMarker(services: x_2, marker: CircleMarker, variant: Int): MarkerResult = try {
    with(services) {
        val response = (c as MarkerService).run {
            val dto = marker.toCircleMarkerDto()
            val groupId = dto.groupId.toString()
            when (variant) {
                0 -> deleteMarker(dto, groupId, "circle")
                else -> updateMarker(dto, groupId, "circle", CircleMarkerDto::class.java)
            }
        }
        // Local storage is touched only after the server reports Success; a ValidationResult is
        // passed back as is, leaving the local marker unchanged.
        when (response) {
            is Success -> {
                when (variant) {
                    // Delete passes the local marker, while update passes the DTO the server
                    // returned.
                    0 -> (g as CircleMarkerDao).Z0(marker.toCircle())
                    else -> (g as CircleMarkerDao).X0((response.value as CircleMarkerDto).toCircleMarker())
                }
                Success(Unit)
            }
            is ValidationResult -> response
        }
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception){
    // Any other exception, including a failed cast, becomes UnknownError instead of propagating.
    UnknownError(RuntimeException(e))
}
