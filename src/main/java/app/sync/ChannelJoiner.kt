/*
 * Joins a group's channel and forwards its events into a coroutine producer. join chooses a topic,
 * then creates and records a fresh channel for it under the connection's lock. It pairs each event
 * name with a ChannelLogger or a ChannelMessageHandler whose kind selects the decoding, then
 * suspends in awaitClose until the producer closes and releases the topic.
 */
package app.sync

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ChannelJoiner(
    private val groupId: Long,
    private val password: String?,
    private val service: MarkerService
) {
    suspend fun join(scope: ProducerScope<*>) {
        // A password selects the legacy topic: group 42 with a password joins "legacy_group:42",
        // and without one it joins "group:42".
        val topic = if (password == null) {
            "group:$groupId"
        } else {
            "legacy_group:$groupId"
        }
        val bootstrapParams = when {
            password != null -> ml.a0_2.R("password" to password)
            else -> emptyMap<String, Any>()
        }
        var activeChannel = service.phoenixService.getChannel(topic)
        activeChannel?.let { iq.g_2.a(it) }
        val connection = service.phoenixService.connection
        // Creates the channel on the socket and records it under its topic
        val channel = synchronized(connection) {
            connection.releaseTopic(topic)
            val socket = connection.socket as iq.p_2
            val created = iq.g_2(topic, { bootstrapParams }, socket)
            socket.o = socket.o + created
            (connection.channels as HashMap<String, iq.g_2>)[topic] = created
            created
        }
        channel.b("phx_close", ChannelLogger(topic, 0))
        channel.b("phx_error", ChannelLogger(topic, 1))
        // Closing the scope ends the awaitClose below, which then releases the topic.
        channel.b("disconnect") { scope.close() }
        channel.b("group_updated", ChannelMessageHandler(service, scope, 1))
        channel.b("markers_created", ChannelMessageHandler(service, scope, 2))
        channel.b("markers_updated", ChannelMessageHandler(service, scope, 3))
        channel.b("markers_deleted", ChannelMessageHandler(service, scope, 4))
        channel.b("ping_created", ChannelMessageHandler(service, scope, 5))
        // Join the channel; this may only happen once per channel
        val timeout = channel.f
        if (channel.g) {
            throw IllegalStateException("Tried to join channel multiple times. `join()` can only be called once per channel")
        }
        channel.f = timeout
        channel.g = true
        iq.g_2.d(channel)
        val push = channel.h
        // Kind 6 falls to the handler's else branch and emits GroupJoined, while kind 0 handles a
        // refused join.
        push.a("ok", ChannelMessageHandler(service, scope, 6))
        push.a("error", ChannelMessageHandler(service, scope, 0))
        scope.awaitClose {
            iq.g_2.a(channel)
            service.phoenixService.connection.releaseTopic(topic)
        }
    }
}
