/*
 * Decodes one kind of channel envelope and emits the matching event onto a producer. Each instance
 * is bound to a kind: 1 to 5 map the group, marker and ping events that ChannelJoiner registers, 0
 * handles a failed join, and any other value handles a successful one. Payloads pass through the
 * service's Gson, first into a JSON tree and then into the target DTO.
 */
package app.sync

import com.galvovel.izurvive.data.api.model.GroupAndMarkersDto
import com.galvovel.izurvive.data.api.model.GroupAndMarkersUpdatedDto
import com.galvovel.izurvive.data.api.model.GroupedMarkersDto
import com.galvovel.izurvive.data.api.model.JoinErrorResponseDto
import com.galvovel.izurvive.data.api.model.WrappedPingDto
import iq.j_2
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

class ChannelMessageHandler(
    private val service: MarkerService,
    private val sink: ProducerScope<*>,
    private val kind: Int
) : (j_2) -> Unit {

    override fun invoke(envelope: j_2) {
        when (kind) {
            0 -> {
                mq.b_2.a.e("Error when joining channel ${o6.a_2.X(envelope)}")
                // Only a 403 code emits ClassEntry; other codes, or a body that Gson turns into
                // null, send nothing.
                val payload = service.gson.toJsonTree(envelope.a())
                val errorBody = service.gson.fromJson(payload, JoinErrorResponseDto::class.java)
                // 403: access to the group was refused
                if (errorBody?.code == 403) {
                    (sink as SendChannel<Any>).trySend(ClassEntry)
                }
            }

            1 -> {
                // trySend never suspends: when the producer is closed or its buffer is full, the
                // event is dropped and the result is ignored.
                val payload = service.gson.toJsonTree(envelope.a())
                // The !! throws inside the callback if Gson yields null for the payload, so
                // nothing is sent.
                val updated = service.gson.fromJson(payload, GroupAndMarkersUpdatedDto::class.java)!!
                (sink as SendChannel<Any>).trySend(GroupUpdated(updated))
            }

            2 -> {
                val payload = service.gson.toJsonTree(envelope.a())
                val grouped = service.gson.fromJson(payload, GroupedMarkersDto::class.java)!!
                (sink as SendChannel<Any>).trySend(MarkersCreated(grouped))
            }

            3 -> {
                val payload = service.gson.toJsonTree(envelope.a())
                // markers_updated is emitted as MapsViewHolder, carrying the same
                // GroupedMarkersDto shape as create and delete.
                val grouped = service.gson.fromJson(payload, GroupedMarkersDto::class.java)!!
                (sink as SendChannel<Any>).trySend(MapsViewHolder(grouped))
            }

            4 -> {
                val payload = service.gson.toJsonTree(envelope.a())
                val grouped = service.gson.fromJson(payload, GroupedMarkersDto::class.java)!!
                (sink as SendChannel<Any>).trySend(MarkersDeleted(grouped))
            }

            5 -> {
                val payload = service.gson.toJsonTree(envelope.a())
                val wrapped = service.gson.fromJson(payload, WrappedPingDto::class.java)
                (sink as SendChannel<Any>).trySend(PingCreated(wrapped.ping))
            }

            else -> {
                mq.b_2.a.e("Joined channel ${o6.a_2.X(envelope)}")
                val payload = service.gson.toJsonTree(envelope.a())
                val joined = service.gson.fromJson(payload, GroupAndMarkersDto::class.java)!!
                (sink as SendChannel<Any>).trySend(GroupJoined(joined))
            }
        }
    }
}
