/*
 * Keeps a per-map marker store in step with a group websocket connection for four marker shapes:
 * position, polyline, polygon and circle. Reads come only from the four local data sources, merged
 * into one GroupedMarkers stream. Writes go to the websocket first, and only when the server
 * answers with Result.Success are they mirrored into the matching local source. Post and update
 * store the server's returned copy, while delete removes the caller's own marker. Every write runs
 * on ioDispatcher and turns any thrown Exception into Result.Error.Unknown, so callers only ever
 * receive a Result<Unit>.
 */
package com.galvovel.izurvive.data.marker

import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.api.websocket.GroupWebSocketDataSource
import com.galvovel.izurvive.data.database.LocalCircleMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPolygonMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPolylineMarkerDataSource
import com.galvovel.izurvive.data.database.LocalPositionMarkerDataSource
import com.galvovel.izurvive.domain.model.MapData
import com.galvovel.izurvive.model.CircleMarker
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupedMarkers
import com.galvovel.izurvive.model.NewCircleMarker
import com.galvovel.izurvive.model.NewPolygonMarker
import com.galvovel.izurvive.model.NewPolylineMarker
import com.galvovel.izurvive.model.NewPositionMarker
import com.galvovel.izurvive.model.PolygonMarker
import com.galvovel.izurvive.model.PolylineMarker
import com.galvovel.izurvive.model.PositionMarker
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

/**
 * Each local source owns one marker shape; ioDispatcher is the only dispatcher used, both for the
 * observed flow and for every write.
 */
class MarkerRepository(
    private val groupWebSocketDataSource: GroupWebSocketDataSource,
    private val localPositionMarkerDataSource: LocalPositionMarkerDataSource,
    private val localPolylineMarkerDataSource: LocalPolylineMarkerDataSource,
    private val localPolygonMarkerDataSource: LocalPolygonMarkerDataSource,
    private val localCircleMarkerDataSource: LocalCircleMarkerDataSource,
    private val ioDispatcher: CoroutineDispatcher
) {
    /**
     * Merges the four marker stores for one map, all keyed by mapData.baseId, into a single
     * GroupedMarkers stream.
     */
    fun getVisiblMarkersForMap(
        mapData: MapData,
    ): Flow<GroupedMarkers> {
        // combine emits nothing until each of the four flows has emitted once. After that it
        // re-emits a full GroupedMarkers whenever any one of them changes; a new circle, for
        // example, yields a snapshot that also carries the unchanged position, polyline and
        // polygon lists. flowOn moves the four upstream observers onto ioDispatcher while the
        // collector stays in its own context.
        return combine(
            localPositionMarkerDataSource.observeMarkers(mapData.baseId),
            localPolylineMarkerDataSource.observeMarkers(mapData.baseId),
            localPolygonMarkerDataSource.observeMarkers(mapData.baseId),
            localCircleMarkerDataSource.observeMarkers(mapData.baseId)
        ) { positionMarkers, polylineMarkers, polygonMarkers, circleMarkers ->
            GroupedMarkers(positionMarkers, polylineMarkers, polygonMarkers, circleMarkers)
        }.flowOn(ioDispatcher)
    }

    /**
     * Creates a position marker on the server and, on success, stores the server's version
     * locally, so the stored marker carries whatever the server returned rather than the
     * client-built NewPositionMarker.
     */
    suspend fun postPositionMarker(
        positionMarker: NewPositionMarker,
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            // The network call happens first; if it returns a non-success Result, the local db is
            // left untouched.
            val remote =
                groupWebSocketDataSource.createPositionMarker(positionMarker.toNewPositionMarkerDto())
            if (remote is Result.Success) {
                // we have to copy new marker from remote to local db
                localPositionMarkerDataSource.removeAndAddMarker(
                    remote.data.toPosition(), // it clears marker's old copy
                )
            }
            // Drops the returned marker so the caller receives only Result<Unit>; the new marker
            // reaches the UI through the local flow observed in getVisiblMarkersForMap.
            remote.map { }
        } catch (exception: Exception) {
            // Any exception from the DTO mapping, the socket call or the local write lands here.
            // If the local write throws after a remote success, the caller gets this error even
            // though the server already holds the marker.
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same create-then-mirror sequence as postPositionMarker, for polylines, converting the
     * response with toPolyline.
     */
    suspend fun postPolylineMarker(
        polylineMarker: NewPolylineMarker,
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.createPolylineMarker(polylineMarker.toNewPolylineMarkerDto())
            if (remote is Result.Success) {
                // we have to copy new marker from remote to local db
                localPolylineMarkerDataSource.removeAndAddMarker(
                    remote.data.toPolyline(), // it clears marker's old copy
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same create-then-mirror sequence as postPositionMarker, for polygons, converting the
     * response with toPolygon.
     */
    suspend fun postPolygonMarker(
        polygonMarker: NewPolygonMarker,
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.createPolygonMarker(polygonMarker.toNewPolygonMarkerDto())
            if (remote is Result.Success) {
                // we have to copy new marker from remote to local db
                localPolygonMarkerDataSource.removeAndAddMarker(
                    remote.data.toPolygon(), // it clears marker's old copy
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same create-then-mirror sequence as postPositionMarker, for circles, converting the response
     * with toCircle.
     */
    suspend fun postCircleMarker(
        circleMarker: NewCircleMarker,
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.createCircleMarker(circleMarker.toNewCircleMarkerDto())
            if (remote is Result.Success) {
                // we have to copy new marker from remote to local db
                localCircleMarkerDataSource.removeAndAddMarker(
                    remote.data.toCircle(), // it clears marker's old copy
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Sends the edited marker to the server and replaces the local row with the server's answer,
     * so the local copy follows what the server returned rather than the caller's edit.
     */
    suspend fun updatePositionMarker(
        positionMarker: PositionMarker,
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val dto = positionMarker.toPositionMarkerDto().copy()
            val remote = groupWebSocketDataSource.updatePositionMarker(dto)
            if (remote is Result.Success) {
                // we have to copy new marker from remote to local db
                localPositionMarkerDataSource.removeAndAddMarker(
                    remote.data.toPosition(), // it clears marker's old copy
                )
            }
            // The caller learns only success or failure; the updated marker itself arrives through
            // the observed local flow.
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same update sequence as updatePositionMarker for polylines; nothing changes locally unless
     * the server reports success.
     */
    suspend fun updatePolylineMarker(
        polylineMarker: PolylineMarker
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.updatePolylineMarker(polylineMarker.toPolylineMarkerDto())
            if (remote is Result.Success) {
                // we have to copy new marker from remote to local db
                localPolylineMarkerDataSource.removeAndAddMarker(
                    remote.data.toPolyline(), // it clears marker's old copy
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same update sequence as updatePositionMarker for polygons.
     */
    suspend fun updatePolygonMarker(
        polygonMarker: PolygonMarker
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.updatePolygonMarker(polygonMarker.toPolygonMarkerDto())
            if (remote is Result.Success) {
                // we have to copy updated marker from remote to local db
                localPolygonMarkerDataSource.removeAndAddMarker(
                    remote.data.toPolygon(), // it clears marker's old copy
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same update sequence as updatePositionMarker for circles.
     */
    suspend fun updateCircleMarker(
        circleMarker: CircleMarker
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.updateCircleMarker(circleMarker.toCircleMarkerDto())
            if (remote is Result.Success) {
                // we have to copy updated marker from remote to local db
                localCircleMarkerDataSource.removeAndAddMarker(
                    remote.data.toCircle(), // it clears marker's old copy
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Deletes on the server first and removes the local row only once the server reports success,
     * so a failed delete leaves the marker visible on the map.
     */
    suspend fun deletePositionMarker(
        positionMarker: PositionMarker
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.deletePositionMarker(positionMarker.toPositionMarkerDto())
            if (remote is Result.Success) {
                // Removal uses the caller's marker converted with toPosition; the data of the
                // delete response is never read.
                localPositionMarkerDataSource.removeMarker(
                    positionMarker.toPosition(), // it removes the marker from local db
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same delete sequence as deletePositionMarker, for polylines.
     */
    suspend fun deletePolylineMarker(
        polylineMarker: PolylineMarker
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.deletePolylineMarker(polylineMarker.toPolylineMarkerDto())
            if (remote is Result.Success) {
                // As with the other deletes, the local removal is driven by the argument, not by
                // the server response.
                localPolylineMarkerDataSource.removeMarker(
                    polylineMarker.toPolyline(), // it removes the marker from local db
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same delete sequence as deletePositionMarker, for polygons.
     */
    suspend fun deletePolygonMarker(
        polygonMarker: PolygonMarker
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.deletePolygonMarker(polygonMarker.toPolygonMarkerDto())
            if (remote is Result.Success) {
                localPolygonMarkerDataSource.removeMarker(
                    polygonMarker.toPolygon(), // it removes the marker from local db
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Same delete sequence as deletePositionMarker, for circles.
     */
    suspend fun deleteCircleMarker(
        circleMarker: CircleMarker
    ): Result<Unit> = withContext(ioDispatcher) {
        try {
            val remote =
                groupWebSocketDataSource.deleteCircleMarker(circleMarker.toCircleMarkerDto())
            if (remote is Result.Success) {
                localCircleMarkerDataSource.removeMarker(
                    circleMarker.toCircle(), // it removes the marker from local db
                )
            }
            remote.map { }
        } catch (exception: Exception) {
            // Wrapping in RuntimeException keeps the original exception as the cause.
            Result.Error.Unknown(RuntimeException(exception))
        }
    }

    /**
     * Pairs a Group with one GroupWebSocketDataSource.GroupEvent so that both travel together as a
     * single value.
     */
    data class MapGroupMarkersEvent(
        val group: Group,
        val groupEvent: GroupWebSocketDataSource.GroupEvent
    )
}
