/*
 * Makes one remote marker-service call for a single position marker, then mirrors a successful
 * outcome into local storage. invoke picks the branch from mode. Both branches convert the marker
 * to a DTO and pass its group id as a string together with the type name "position". The branch
 * result is narrowed to Success(Unit) or the service's own Failure, and any other exception
 * becomes UnknownError.
 */
package app.marker.dto

import androidx.appcompat.widget.x_2
import app.database.PositionTable
import app.flow2.Failure
import app.flow2.MarkerResult
import app.flow2.Success
import app.flow2.UnknownError
import app.mapper.toPositionStyledUseCase
import app.sync.MarkerService
import com.galvovel.izurvive.data.api.model.PositionMarkerDto
import com.galvovel.izurvive.model.PositionMarker
import kotlin.coroutines.cancellation.CancellationException

/**
 * `mode` で挙動を切り替える共通ユースケース。
 *
 *  - mode = 0: マーカーを送信し、成功時にマーカーから作ったエンティティをローカルへ書き込む
 *  - mode = 1: マーカーを送信し、成功時に返された DTO をローカルへ書き込む
 */
class PositionMarkerSyncAction(
    private val deps: x_2,
    private val mode: Int,
    private val positionMarker: PositionMarker
) {
    /** モードを実行し、成功時のみ DB に書き込む。例外は UnknownError に包んで返す。 */
    suspend operator fun invoke(): MarkerResult<Unit> {
        // Any mode other than 0, not only 1, runs runMode1.
        return try {
            when (mode) {
                0 -> runMode0()
                else -> runMode1()
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception, so it is rethrown first; otherwise coroutine
            // cancellation would turn into UnknownError.
            throw e
        } catch (e: Exception) {
            UnknownError(RuntimeException(e))
        }
    }

    /**
     * mode = 0
     */
    private suspend fun runMode0(): MarkerResult<Unit> {
        val dto = positionMarker.toPositionMarkerDto()
        // リモートへ送信
        val result = (deps.c as MarkerService).deleteMarker(
            dto, dto.groupId.toString(), "position"
        )
        // The local write runs only after remote success. If the write throws, invoke reports
        // UnknownError even though the remote call already succeeded.
        if (result is Success) {
            val position = positionMarker.toPositionStyledUseCase()
            (deps.d as PositionTable).Z0(position)
        }
        return when (result) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    /**
     * mode = 1
     */
    private suspend fun runMode1(): MarkerResult<Unit> {
        val dto = positionMarker.toPositionMarkerDto().copy()

        // リモートへ送信
        val result = (deps.c as MarkerService).updateMarker(dto, dto.groupId.toString(), "position", PositionMarkerDto::class.java)

        if (result is Success) {
            // Stores the converted response value rather than the local marker.
            val updatedMarker = result.value.toPositionMarkerUseCase()
            (deps.d as PositionTable).X0(updatedMarker)
        }

        return when (result) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }
}
