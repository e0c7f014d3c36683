/*
 * Sends marker and ping requests over a group's channel and suspends until a reply callback
 * resumes the caller. Each operation looks up the channel under "group:<id>" and falls back to
 * "legacy_group:<id>". When neither exists it fails at once with IllegalStateException; otherwise
 * it sends its event with ok, error and timeout callbacks that each hold the continuation. Error
 * replies can be turned into a ValidationResult through handleErrorReply and mapErrorReason, and
 * the shared gson also serves ChannelMessageHandler.
 */
package app.sync

import app.flow2.Forbidden
import app.flow2.NotFound
import app.flow2.UnknownError
import app.flow2.ValidationResult
import app.topics.TopicChannelRegistry
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galvovel.izurvive.data.api.model.NewPingDto
import com.galvovel.izurvive.data.api.model.WebsocketErrorDetailDto
import kotlin.coroutines.suspendCoroutine

class MarkerService(val phoenixService: TopicChannelRegistry) {
    /**
     * Default Gson with no adapters; reply parsing here and the channel handlers both decode
     * through this one instance.
     */
    val gson: Gson = GsonBuilder().create();

    suspend fun createMarker(
        articleId: Any,
        groupId: String,
        lang: String,
        markerDto: Class<*>,
    ): Any {
        // The ok, error and timeout callbacks share cont, and a second resume on it throws
        // IllegalStateException; if none of them fires, the caller stays suspended.
        return suspendCoroutine { cont ->
            val groupTopic = "group:$groupId"
            val legacyTopic = "legacy_group:$groupId"
            val channel =
                phoenixService
                    .getChannel(groupTopic)
                    ?: phoenixService.getChannel(legacyTopic)

            if (channel != null) {
                // The payload is a single pair keyed by the lang argument, with articleId as its
                // value.
                val push = iq.g_2.c(
                    channel,
                    "create_marker",
                    ml.a0_2.T(
                        lang to articleId
                    )
                )
                // MapsAdapter gets kind 0 here and kind 1 in updateMarker; that number is the only
                // argument that differs between the two calls.
                push.a(
                    "ok",
                    MapsAdapter(
                        lang,
                        this@MarkerService,
                        markerDto,
                        cont,
                        0
                    )
                )
                push.a("error", ReplyCallback(0, cont, this@MarkerService))
                push.a("timeout", ResumeCallback(cont, 0))
            } else {
                // The message names only the group: topic, although the legacy topic was tried
                // too.
                cont.resumeWith(
                    Result.failure(
                        IllegalStateException(
                            "No channel $groupTopic open when creating marker",
                        )
                    )
                )
            }
        }
    }

    /**
     * createPing sends the whole NewPingDto under the "ping" key, and its topic comes from
     * ping.groupId.
     */
    suspend fun createPing(ping: NewPingDto): Any {
        return suspendCoroutine { cont ->
            val groupTopic = "group:${ping.groupId}"
            val legacyTopic = "legacy_group:${ping.groupId}"
            val channel =
                phoenixService
                    .getChannel(groupTopic)
                    ?: phoenixService.getChannel(legacyTopic)

            if (channel != null) {
                val push = iq.g_2.c(
                    channel,
                    "create_ping",
                    ml.a0_2.T(
                        "ping" to ping
                    )
                )
                // The ok reply uses the two-argument ReplyCallback form, while error replies pass
                // a code: 0 for create, 2 for ping, 3 for delete and 4 for update.
                push.a(
                    "ok",
                    ReplyCallback(
                        this@MarkerService,
                        cont,
                    )
                )
                push.a("error", ReplyCallback(2, cont, this@MarkerService))
                push.a("timeout", ResumeCallback(cont, 1))
            } else {
                cont.resumeWith(
                    Result.failure(
                        IllegalStateException(
                            "No channel $groupTopic open when creating ping",
                        )
                    )
                )
            }
        }
    }

    suspend fun deleteMarker(
        articleId: Any,
        groupId: String,
        lang: String,
    ): Any {
        return suspendCoroutine { cont ->
            val groupTopic = "group:$groupId"
            val legacyTopic = "legacy_group:$groupId"
            val channel =
                phoenixService.getChannel(groupTopic) ?: phoenixService.getChannel(legacyTopic)

            if (channel != null) {
                val push = iq.g_2.c(
                    channel,
                    "delete_marker",
                    ml.a0_2.T(
                        lang to articleId
                    )
                )
                // Delete hands its ok reply to a ResumeCallback rather than a parsing adapter; the
                // ResumeCallback numbers differ per use, running 0 to 4 across the four
                // operations.
                push.a("ok", ResumeCallback(cont, 2))
                push.a("error", ReplyCallback(3, cont, this@MarkerService))
                push.a("timeout", ResumeCallback(cont, 3))
            } else {
                cont.resumeWith(
                    Result.failure(
                        IllegalStateException(
                            "No channel $groupTopic open when deleting marker",
                        )
                    )
                )
            }
        }
    }

    suspend fun updateMarker(
        articleId: Any,
        groupId: String,
        lang: String,
        markerDto: Class<*>,
    ): Any {
        return suspendCoroutine { cont ->
            val groupTopic = "group:$groupId"
            val legacyTopic = "legacy_group:$groupId"
            val channel =
                phoenixService.getChannel(groupTopic) ?: phoenixService.getChannel(legacyTopic)
            if (channel != null) {
                val push = iq.g_2.c(
                    channel,
                    "update_marker",
                    ml.a0_2.T(
                        lang to articleId
                    )
                )
                push.a(
                    "ok",
                    MapsAdapter(
                        lang,
                        this@MarkerService,
                        markerDto,
                        cont,
                        1
                    )
                )
                push.a("error", ReplyCallback(4, cont, this@MarkerService))
                push.a("timeout", ResumeCallback(cont, 4))
            } else {
                cont.resumeWith(
                    Result.failure(
                        IllegalStateException(
                            "No channel $groupTopic open when updating marker",
                        )
                    )
                )
            }
        }
    }

    companion object {

        @JvmStatic
        fun handleErrorReply(service: MarkerService, error: iq.j_2): ValidationResult {
            val gson = service.gson

            // Any exception while converting or mapping becomes UnknownError carrying that
            // exception, including a null DTO failing Kotlin's non-null check on errorDetails.
            return try {
                val errorDetails: WebsocketErrorDetailDto =
                    gson.fromJson(gson.toJsonTree(error.a()), WebsocketErrorDetailDto::class.java)
                mapErrorReason(errorDetails)
            } catch (e: Exception) {
                UnknownError(e)
            }
        }


        @JvmStatic
        fun mapErrorReason(errorDetails: WebsocketErrorDetailDto): ValidationResult {
            // lowercase() uses the invariant locale, so "NOT_FOUND" maps to NotFound and
            // "Forbidden" to Forbidden(null); any other reason, such as "timeout", wraps the DTO's
            // toString in a RuntimeException.
            return when (errorDetails.reason.lowercase()) {
                "forbidden" -> Forbidden(null)
                "not_found" -> NotFound
                else -> UnknownError(RuntimeException(errorDetails.toString()))
            }
        }
    }
}
