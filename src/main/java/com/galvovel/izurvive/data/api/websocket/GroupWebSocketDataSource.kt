/*
 * Turns a Phoenix websocket channel for one group into coroutine calls and a Flow of events about
 * the group's map markers. observeGroup joins the group topic each time connectivity reports
 * connected, and it converts server broadcasts into GroupEvent values. The create, update and
 * delete calls push onto whatever channel is already registered for the group, so they rely on
 * observeGroup having joined first. One shared Gson turns untyped payload maps into DTOs. Replies
 * become a Result: "ok" gives Success, "error" is mapped through parseError and mapError, and
 * timeouts or a missing channel resume the caller with an exception.
 */
package com.galvovel.izurvive.data.api.websocket

import com.google.gson.GsonBuilder
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.SocketConnectivityState
import com.galvovel.izurvive.data.api.model.CircleMarkerDto
import com.galvovel.izurvive.data.api.model.GroupAndMarkersDto
import com.galvovel.izurvive.data.api.model.GroupAndMarkersUpdatedDto
import com.galvovel.izurvive.data.api.model.GroupedMarkersDto
import com.galvovel.izurvive.data.api.model.JoinErrorDto
import com.galvovel.izurvive.data.api.model.NewCircleMarkerDto
import com.galvovel.izurvive.data.api.model.NewPolygonMarkerDto
import com.galvovel.izurvive.data.api.model.NewPolylineMarkerDto
import com.galvovel.izurvive.data.api.model.NewPositionMarkerDto
import com.galvovel.izurvive.data.api.model.PolygonMarkerDto
import com.galvovel.izurvive.data.api.model.PolylineMarkerDto
import com.galvovel.izurvive.data.api.model.PositionMarkerDto
import com.galvovel.izurvive.data.api.model.WebsocketErrorDto
import com.galvovel.izurvive.data.api.websocket.phoenix.PhoenixService
import com.galvovel.izurvive.data.api.websocket.phoenix.describeMessage
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.rx2.asFlow
import org.phoenixframework.Message
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GroupWebSocketDataSource(
    private val phoenixService: PhoenixService,
) {
    /**
     * Payload maps are converted by serialising them with toJsonTree and then binding that tree to
     * a DTO class, so one plain Gson instance serves every message type.
     */
    private val gson = GsonBuilder().create()

    /**
     * Each create/update/delete wrapper only supplies the group id, the payload key for its shape
     * and the DTO class that the reply is read into.
     */
    suspend fun createCircleMarker(dto: NewCircleMarkerDto): Result<CircleMarkerDto> =
        sendCreateMarker(dto, dto.groupId.toString(), "circle", CircleMarkerDto::class.java)

    suspend fun createPolygonMarker(dto: NewPolygonMarkerDto): Result<PolygonMarkerDto> =
        sendCreateMarker(dto, dto.groupId.toString(), "polygon", PolygonMarkerDto::class.java)

    suspend fun createPolylineMarker(dto: NewPolylineMarkerDto): Result<PolylineMarkerDto> =
        sendCreateMarker(dto, dto.groupId.toString(), "polyline", PolylineMarkerDto::class.java)

    suspend fun createPositionMarker(dto: NewPositionMarkerDto): Result<PositionMarkerDto> =
        sendCreateMarker(dto, dto.groupId.toString(), "position", PositionMarkerDto::class.java)

    suspend fun deleteCircleMarker(dto: CircleMarkerDto): Result<Unit> =
        sendDeleteMarker(dto, dto.groupId.toString(), "circle")

    suspend fun deletePolygonMarker(dto: PolygonMarkerDto): Result<Unit> =
        sendDeleteMarker(dto, dto.groupId.toString(), "polygon")

    suspend fun deletePolylineMarker(dto: PolylineMarkerDto): Result<Unit> =
        sendDeleteMarker(dto, dto.groupId.toString(), "polyline")

    suspend fun deletePositionMarker(dto: PositionMarkerDto): Result<Unit> =
        sendDeleteMarker(dto, dto.groupId.toString(), "position")

    /**
     * Unlike observeGroup, this exposes the richer connectivity state rather than the plain
     * connected boolean.
     */
    fun observeConnectivity(): Flow<SocketConnectivityState> = phoenixService.connectivityState.asFlow()

    fun observeGroup(groupId: Long, password: String?): Flow<GroupEvent> {
        // flatMapLatest cancels the previous inner flow on every new connectivity value, which
        // runs awaitClose and leaves the channel. A sequence of true, false, true therefore joins
        // twice and emits InitGroupAndMarkers twice, and emits nothing while disconnected.
        return phoenixService.connectivity.asFlow().flatMapLatest { connected ->
            if (connected) {
                callbackFlow {
                    // Groups joined with a password use the legacy topic
                    val topic = if (password == null) "group:$groupId" else "legacy_group:$groupId"
                    // A null password sends an empty join payload, and a password "abc" sends
                    // {"password": "abc"}.
                    val payload = password?.let { mapOf("password" to it) }.orEmpty()

                    // Any channel already registered for this topic is left first, so the join
                    // below starts from a new channel object.
                    phoenixService.getChannel(topic)?.leave()
                    val groupChannel = phoenixService.joinChannel(topic, payload)

                    groupChannel.onClose { message ->
                        Timber.d("Channel $topic onClose: ${describeMessage(message)}")
                    }
                    groupChannel.onError { message ->
                        Timber.i(RuntimeException("Channel error"), "Channel $topic onError: ${describeMessage(message)}")
                    }

                    // Only the reasons "left" and "kicked" produce an event. A missing or other
                    // reason is ignored and the flow stays open.
                    groupChannel.on("disconnect") { message ->
                        val disconnectPayload = message.payload
                        // trySend does not suspend, and its result is ignored here and in every
                        // other handler, so an event that cannot be delivered is dropped.
                        val reason = disconnectPayload["reason"]
                        if (reason == "left") {
                            trySend(GroupEvent.Error.LeftGroup)
                        } else if (reason == "kicked") {
                            trySend(GroupEvent.Error.KickedFromGroup)
                        }
                    }

                    groupChannel.on("group_updated") { message ->
                        val groupAndMarkers = gson.toJsonTree(message.payload)
                        val groupAndMarkersDto = gson.fromJson(groupAndMarkers, GroupAndMarkersUpdatedDto::class.java)
                        trySend(GroupEvent.UpdateGroup(groupAndMarkersDto))
                    }

                    groupChannel.on("markers_created") { message ->
                        val groupedCreatedMarkers = gson.toJsonTree(message.payload)
                        val markersDto = gson.fromJson(groupedCreatedMarkers, GroupedMarkersDto::class.java)
                        trySend(GroupEvent.CreateMarkers(markersDto))
                    }

                    groupChannel.on("markers_updated") { message ->
                        val groupedUpdatedMarkers = gson.toJsonTree(message.payload)
                        val markersDto = gson.fromJson(groupedUpdatedMarkers, GroupedMarkersDto::class.java)
                        trySend(GroupEvent.UpdateMarkers(markersDto))
                    }

                    groupChannel.on("markers_deleted") { message ->
                        val groupedDeletedMarkers = gson.toJsonTree(message.payload)
                        val markersDto = gson.fromJson(groupedDeletedMarkers, GroupedMarkersDto::class.java)
                        trySend(GroupEvent.DeleteMarkers(markersDto))
                    }

                    // All event handlers are attached before join() is called, so the join reply
                    // and the broadcasts share the same channel.
                    groupChannel.join().receive("ok") { message ->
                        Timber.d("Joined channel ${describeMessage(message)}")
                        // The join reply carries the full group and its markers under "response",
                        // which the client hands over as the message payload.
                        val response = message.payload
                        val groupAndMarkers = gson.toJsonTree(response)
                        val groupAndMarkersDto = gson.fromJson(groupAndMarkers, GroupAndMarkersDto::class.java)
                        trySend(GroupEvent.InitGroupAndMarkers(groupAndMarkersDto))
                    }.receive("error") { message ->
                        Timber.d("Error when joining channel ${describeMessage(message)}")
                        // The error payload is wrapped under "response" so that it matches
                        // JoinErrorDto, whose response field carries the code.
                        val error = gson.toJsonTree(mapOf("response" to message.payload))
                        val errorDto = gson.fromJson(error, JoinErrorDto::class.java)
                        // Only code 403 emits JoinForbidden. Any other code, or a null response,
                        // emits nothing and the flow stays open.
                        when (errorDto.response?.code) {
                            403 -> trySend(GroupEvent.Error.JoinForbidden)
                        }
                    }

                    // Runs when the collector cancels, including when flatMapLatest switches to a
                    // new connectivity value. The channel is left on the object itself and also
                    // through the service by topic, and then the calling thread is blocked for 250
                    // ms.
                    awaitClose {
                        Timber.v("Cancel Channel")
                        groupChannel.leave()
                        phoenixService.leaveChannel(topic)
                        runBlocking { delay(250) }
                    }
                }
            } else {
                // While disconnected, no channel is held and no events flow until connectivity
                // turns true again.
                emptyFlow()
            }
        }
    }

    /**
     * Updates send the full existing marker DTO and read the server's version of it back into the
     * same class.
     */
    suspend fun updateCircleMarker(dto: CircleMarkerDto): Result<CircleMarkerDto> =
        sendUpdateMarker(dto, dto.groupId.toString(), "circle", CircleMarkerDto::class.java)

    suspend fun updatePolygonMarker(dto: PolygonMarkerDto): Result<PolygonMarkerDto> =
        sendUpdateMarker(dto, dto.groupId.toString(), "polygon", PolygonMarkerDto::class.java)

    suspend fun updatePolylineMarker(dto: PolylineMarkerDto) : Result<PolylineMarkerDto> =
        sendUpdateMarker(dto, dto.groupId.toString(), "polyline", PolylineMarkerDto::class.java)

    suspend fun updatePositionMarker(dto: PositionMarkerDto): Result<PositionMarkerDto> =
        sendUpdateMarker(dto, dto.groupId.toString(), "position", PositionMarkerDto::class.java)

    /**
     * NewMarker is the request type and Marker the reply type. A circle, for example, is pushed as
     * {"circle": dto}, and the "ok" payload's "circle" entry is bound to CircleMarkerDto. An
     * "error" reply resumes normally with a Result.Error, while a timeout or a missing channel
     * resumes by throwing.
     */
    private suspend fun <Marker, NewMarker> sendCreateMarker(marker: NewMarker, groupId: String, markerType: String, clazz: Class<Marker>): Result<Marker> =
        suspendCoroutine { cont ->
            val groupChannelName = "group:$groupId"
            val legacyChannelName = "legacy_group:$groupId"
            // The plain group topic is preferred, and the legacy topic is used only when no plain
            // one is registered. This matches observeGroup, which picks the topic by whether a
            // password was given. This lookup is the same in all three senders.
            val channel = phoenixService.getChannel(groupChannelName) ?: phoenixService.getChannel(legacyChannelName)

            if (channel != null) {
                channel.push("create_marker", mapOf(markerType to marker)).receive("ok") { message ->
                    val response = message.payload
                    // If the reply lacks the markerType key, Gson is given a null tree for this
                    // value.
                    val markerJsonTree = gson.toJsonTree(response[markerType])
                    val result = gson.fromJson(markerJsonTree, clazz)
                    cont.resume(Result.Success(result))
                }.receive("error") { message ->
                    cont.resume(parseError(message))
                }.receive("timeout") { message ->
                    cont.resumeWithException(RuntimeException("Timeout when creating marker ${describeMessage(message)}"))
                }
            } else {
                // The message names only the plain topic, even though the legacy topic was also
                // tried.
                cont.resumeWithException(IllegalStateException("No channel $groupChannelName open when creating marker"))
            }
        }

    /**
     * Delete pushes the whole existing marker under its type key and needs nothing from the reply.
     */
    private suspend fun <Marker> sendDeleteMarker(marker: Marker, groupId: String, markerType: String): Result<Unit> =
        suspendCoroutine { cont ->
            val groupChannelName = "group:$groupId"
            val legacyChannelName = "legacy_group:$groupId"
            val channel = phoenixService.getChannel(groupChannelName) ?: phoenixService.getChannel(legacyChannelName)

            if (channel != null) {
                // The body of the "ok" reply is ignored, and success carries only Unit.
                channel.push("delete_marker", mapOf(markerType to marker)).receive("ok") {
                    cont.resume(Result.Success(Unit))
                }.receive("error") { message ->
                    cont.resume(parseError(message))
                }.receive("timeout") { message ->
                    cont.resumeWithException(RuntimeException("Timeout when deleting marker ${describeMessage(message)}"))
                }
            } else {
                cont.resumeWithException(IllegalStateException("No channel $groupChannelName open when deleting marker"))
            }
        }

    /**
     * This has the same flow as sendCreateMarker, except that the request and the result share the
     * type Marker.
     */
    private suspend fun <Marker> sendUpdateMarker(marker: Marker, groupId: String, markerType: String, clazz: Class<Marker>): Result<Marker> =
        suspendCoroutine { cont ->
            val groupChannelName = "group:$groupId"
            val legacyChannelName = "legacy_group:$groupId"
            val channel = phoenixService.getChannel(groupChannelName) ?: phoenixService.getChannel(legacyChannelName)

            if (channel != null) {
                channel.push("update_marker", mapOf(markerType to marker)).receive("ok") { message ->
                    val response = message.payload
                    val markerJsonTree = gson.toJsonTree(response[markerType])
                    val result = gson.fromJson(markerJsonTree, clazz)
                    cont.resume(Result.Success(result))
                }.receive("error") { message ->
                    cont.resume(parseError(message))
                }.receive("timeout") { message ->
                    cont.resumeWithException(RuntimeException("Timeout when updating marker ${describeMessage(message)}"))
                }
            } else {
                cont.resumeWithException(IllegalStateException("No channel $groupChannelName open when updating marker"))
            }
        }

    /**
     * The conversion is wrapped in try, so a payload that does not fit WebsocketErrorDto becomes
     * Unknown carrying that exception instead of failing the caller.
     */
    private fun parseError(message: Message): Result.Error {
        return try {
            // As in the join error handler, the payload is nested under "response" to match the
            // DTO's shape.
            val errorJsonElement = gson.toJsonTree(mapOf("response" to message.payload))
            val errorDto: WebsocketErrorDto = gson.fromJson(errorJsonElement, WebsocketErrorDto::class.java)
            mapError(errorDto)
        } catch (e: Exception) {
            Result.Error.Unknown(e)
        }
    }


    private fun mapError(dto: WebsocketErrorDto): Result.Error {
        // A reason "forbidden" gives Forbidden() and "not_found" gives NotFound. Any other reason
        // gives Unknown wrapping a RuntimeException built from the DTO's toString text.
        return when (dto.response.reason) {
            "forbidden" -> Result.Error.Forbidden()
            "not_found" -> Result.Error.NotFound
            else -> Result.Error.Unknown(RuntimeException(dto.toString()))
        }
    }

    /**
     * These are the events emitted by observeGroup. InitGroupAndMarkers comes from the join "ok"
     * reply, and the update, create and delete events come from broadcasts on the channel.
     */
    sealed class GroupEvent {
        data class InitGroupAndMarkers(val groupAndMarkers: GroupAndMarkersDto): GroupEvent()
        data class UpdateGroup(val groupAndMarkers: GroupAndMarkersUpdatedDto): GroupEvent()
        data class CreateMarkers(val groupedMarkers: GroupedMarkersDto): GroupEvent()
        data class UpdateMarkers(val groupedMarkers: GroupedMarkersDto): GroupEvent()
        data class DeleteMarkers(val groupedMarkers: GroupedMarkersDto): GroupEvent()
        /**
         * These errors come from a "disconnect" message or a join error with code 403. Emitting
         * one does not close the flow.
         */
        sealed class Error: GroupEvent() {
            object JoinForbidden: Error()
            object LeftGroup: Error()
            object KickedFromGroup: Error()
        }
    }
}
