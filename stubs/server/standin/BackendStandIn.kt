// Stand-in for the app's own backend (it can't be had here): one in-memory server on loopback for runs and
// tests, doing the work the app's callers expect of it: accounts that log in by e-mailed one-time tokens (the
// "mail" is kept here, for a run or a test to read), groups, invites, members, bans, legacy groups, map versions
// and map files over REST, and the group channels of the Phoenix websocket (protocol vsn 2.0.0, array frames)
// with marker pushes broadcast to the group's other sockets.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.net.InetAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

class BackendStandIn : Dispatcher() {

    class User(val id: Long, val uuid: String, var email: String, var username: String, val tag: String) {
        var pendingEmail: String? = null
    }

    class Group(val id: Long, var name: String, val legacy: Boolean, val secret: String? = null) {
        val members = LinkedHashMap<Long, Int>() // user id -> role (0 member, 1 owner)
        val membershipIds = HashMap<Long, Long>() // user id -> membership id
        val bans = LinkedHashMap<Long, String>() // user id -> reason
        var inviteToken: String = UUID.randomUUID().toString().replace("-", "").take(12)
        val markers = mapOf("position" to LinkedHashMap<Long, JsonObject>(), "polyline" to LinkedHashMap(),
            "polygon" to LinkedHashMap(), "circle" to LinkedHashMap())
    }

    class MapFile(val variationId: Long, val bytes: ByteArray, val md5: String, val description: String?)

    private val gson = Gson()
    private val ids = AtomicLong(100)
    private val server = MockWebServer()
    val users = LinkedHashMap<Long, User>()
    val groups = LinkedHashMap<Long, Group>()
    private val accessTokens = HashMap<String, Long>()
    private val loginTokens = HashMap<String, Long>()
    private val emailTokens = HashMap<String, Long>()
    /** The last one-time token mailed to each address: what the user would find in the login or confirmation mail. */
    val mailbox = HashMap<String, String>()
    val mapFiles = LinkedHashMap<String, MapFile>()
    /** Bytes of a map file sent per 100 ms, so that a run or a test sees a download's progress; 0 sends at full speed. */
    var mapFileThrottle = 0L
    private val sockets = ArrayList<Connection>()

    fun start(): BackendStandIn {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        return this
    }

    fun stop() = server.shutdown()

    /** The channel topics the open sockets have joined, for a run or a test to wait on. */
    val joinedTopics: List<String> get() = synchronized(this) { sockets.flatMap { it.topics } }

    /** The REST base URL, and the root of the absolute paths. */
    val baseUrl: String get() = server.url("/").toString()
    val socketUrl: String get() = "ws://127.0.0.1:${server.port}/socket/websocket"
    fun mapFileUrl(name: String) = server.url("/files/$name").toString()

    /** Serves a map file and lists it in `GET maps/current`. */
    fun publishMap(name: String, variationId: Long, bytes: ByteArray, description: String? = null) {
        val md5 = java.security.MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        mapFiles[name] = MapFile(variationId, bytes, md5, description)
    }

    /** An account made the way a user makes one and confirmed by its mailed link; returns its access token. */
    fun createConfirmedUser(email: String, username: String): String {
        val user = newUser(email, username)
        val token = UUID.randomUUID().toString()
        accessTokens[token] = user.id
        return token
    }

    private fun newUser(email: String, username: String): User {
        val id = ids.incrementAndGet()
        return User(id, UUID.randomUUID().toString(), email, username, "%04d".format(id % 10000)).also { users[id] = it }
    }

    private fun mail(email: String, tokens: HashMap<String, Long>, userId: Long) {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = userId
        mailbox[email] = token
    }

    // ---- REST ----

    override fun dispatch(request: RecordedRequest): MockResponse = synchronized(this) {
        val url = request.requestUrl!!
        // Retrofit escapes the '%' of an already percent-encoded path value (legacy group names), so decode
        // until nothing encoded is left.
        val path = url.encodedPathSegments.map { var s = it; while ('%' in s) s = URLDecoder.decode(s, "UTF-8"); s }
        val method = request.method!!
        val body = request.body.readUtf8().let { if (it.isBlank()) JsonObject() else JsonParser.parseString(it).asJsonObject }
        val me = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()?.let { accessTokens[it] }?.let { users[it] }
        when {
            path == listOf("socket", "websocket") -> {
                val user = url.queryParameter("token")?.let { accessTokens[it] }?.let { users[it] }
                MockResponse().withWebSocketUpgrade(Connection(user))
            }
            path.size == 2 && path[0] == "files" -> mapFiles[path[1]]?.let { file ->
                MockResponse().setBody(Buffer().write(file.bytes))
                    .apply { if (mapFileThrottle > 0) throttleBody(mapFileThrottle, 100, java.util.concurrent.TimeUnit.MILLISECONDS) }
            }
                ?: MockResponse().setResponseCode(404)
            path == listOf("maps", "current") -> json(200, JsonObject().apply {
                add("maps", JsonArray().apply {
                    mapFiles.forEach { (name, file) ->
                        add(JsonObject().apply {
                            addProperty("variation_id", file.variationId)
                            addProperty("map_hash", file.md5)
                            addProperty("version_description", file.description)
                            addProperty("downloadurl", mapFileUrl(name))
                            addProperty("backupurl", mapFileUrl(name))
                        })
                    }
                })
            })
            path.firstOrNull() == "auth" -> auth(method, path.drop(1), body, me)
            path.firstOrNull() == "users" && path.getOrNull(1) == "@me" -> when {
                me == null -> MockResponse().setResponseCode(401)
                path.getOrNull(2) == "groups" -> json(200, JsonObject().apply {
                    add("groups", JsonArray().apply { groups.values.filter { me.id in it.members && !it.legacy }.forEach { add(groupJson(it)) } })
                })
                path.getOrNull(2) == "profile" && method == "PUT" -> {
                    val username = body.getAsJsonObject("user")?.get("username")?.asString.orEmpty()
                    if (username.length < 3) validation("username", "should be at least 3 character(s)")
                    else { me.username = username; json(200, authUserJson(me)) }
                }
                else -> MockResponse().setResponseCode(404)
            }
            path.firstOrNull() == "invites" && path.size == 2 -> {
                val group = groups.values.firstOrNull { it.inviteToken == path[1] && !it.legacy }
                if (group == null) MockResponse().setResponseCode(404)
                else json(200, JsonObject().apply { addProperty("token", path[1]); add("group", previewJson(group)) })
            }
            path.firstOrNull() == "group" && path.size == 6 -> legacy(method, path[1], path[3])
            path.firstOrNull() == "groups" -> if (me == null) MockResponse().setResponseCode(401) else groups(method, path.drop(1), body, me)
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun auth(method: String, path: List<String>, body: JsonObject, me: User?): MockResponse {
        val email = body.get("email")?.takeUnless { it.isJsonNull }?.asString
        return when (method to path.firstOrNull()) {
            "POST" to "register" -> {
                val username = body.get("username")?.asString.orEmpty()
                when {
                    email.isNullOrBlank() || !email.contains("@") -> validation("email", "has invalid format")
                    users.values.any { it.email.equals(email, true) } -> validation("email", "has already been taken")
                    username.length < 3 -> validation("username", "should be at least 3 character(s)")
                    else -> { mail(email, loginTokens, newUser(email, username).id); MockResponse().setResponseCode(201) }
                }
            }
            "POST" to "login" -> {
                if (email.isNullOrBlank() || !email.contains("@")) validation("email", "has invalid format")
                else {
                    // The server answers alike for unknown addresses, and mails only a known one.
                    users.values.firstOrNull { it.email.equals(email, true) }?.let { mail(it.email, loginTokens, it.id) }
                    MockResponse().setResponseCode(204)
                }
            }
            "POST" to "token" -> exchange(loginTokens, body) { it }
            "POST" to "confirm_email" -> exchange(emailTokens, body) { user ->
                user.pendingEmail?.let { user.email = it }
                user.pendingEmail = null
                user
            }
            "DELETE" to "logout" -> {
                accessTokens.values.removeAll { it == me?.id }
                MockResponse().setResponseCode(if (me == null) 401 else 204)
            }
            "PUT" to "email" -> when {
                me == null -> MockResponse().setResponseCode(401)
                else -> {
                    val newEmail = body.getAsJsonObject("user")?.get("email")?.asString.orEmpty()
                    when {
                        !newEmail.contains("@") -> validation("email", "has invalid format")
                        users.values.any { it.email.equals(newEmail, true) } -> validation("email", "has already been taken")
                        else -> { me.pendingEmail = newEmail; mail(newEmail, emailTokens, me.id); MockResponse().setResponseCode(204) }
                    }
                }
            }
            "DELETE" to "@me" -> {
                if (me == null) MockResponse().setResponseCode(401)
                else {
                    users.remove(me.id)
                    accessTokens.values.removeAll { it == me.id }
                    groups.values.forEach { it.members.remove(me.id) }
                    groups.values.removeAll { !it.legacy && it.members.values.none { role -> role == 1 } }
                    MockResponse().setResponseCode(204)
                }
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun exchange(tokens: HashMap<String, Long>, body: JsonObject, apply: (User) -> User): MockResponse {
        val user = body.get("token")?.asString?.let { tokens.remove(it) }?.let { users[it] }
            ?: return json(403, errors("invalid or expired token"))
        apply(user)
        val access = UUID.randomUUID().toString()
        accessTokens[access] = user.id
        return json(200, JsonObject().apply { addProperty("token", access); add("user", authUserJson(user)) })
    }

    private fun groups(method: String, path: List<String>, body: JsonObject, me: User): MockResponse {
        if (path.isEmpty() && method == "POST") {
            val name = body.getAsJsonObject("group")?.get("name")?.asString.orEmpty()
            if (name.length < 3) return validation("name", "should be at least 3 character(s)")
            val group = Group(ids.incrementAndGet(), name, legacy = false).also { groups[it.id] = it }
            join(group, me, role = 1)
            return json(200, JsonObject().apply { add("group", groupJson(group)) })
        }
        if (path == listOf("join") && method == "POST") {
            val group = groups.values.firstOrNull { it.inviteToken == body.get("token")?.asString && !it.legacy }
                ?: return MockResponse().setResponseCode(404)
            if (me.id in group.bans) return json(403, errors("you are banned from this group"))
            if (me.id !in group.members) join(group, me, role = 0)
            broadcastGroup(group)
            return json(200, JsonObject().apply { add("group", groupJson(group)) })
        }
        val group = path.firstOrNull()?.toLongOrNull()?.let { groups[it] } ?: return MockResponse().setResponseCode(404)
        val myRole = group.members[me.id] ?: return json(403, errors("not a member"))
        val userId = path.getOrNull(2)?.toLongOrNull()
        return when {
            path.size == 2 && path[1] == "leave" && method == "DELETE" -> {
                group.members.remove(me.id)
                disconnect(group, me.id, "left")
                if (group.members.values.none { it == 1 }) groups.remove(group.id) else broadcastGroup(group)
                MockResponse().setResponseCode(204)
            }
            path.size == 1 && method == "DELETE" -> {
                if (myRole != 1) return json(403, errors("only the owner can delete the group"))
                groups.remove(group.id)
                group.members.keys.toList().forEach { disconnect(group, it, "left") }
                MockResponse().setResponseCode(204)
            }
            myRole != 1 -> json(403, errors("only the owner can manage members"))
            path.size == 2 && path[1] == "bans" && method == "GET" -> json(200, JsonObject().apply {
                add("bans", JsonArray().apply {
                    group.bans.forEach { (id, reason) ->
                        users[id]?.let { add(JsonObject().apply { addProperty("reason", reason); add("user", userJson(it)) }) }
                    }
                })
            })
            path.size == 3 && path[1] == "bans" && userId != null && method == "PUT" -> {
                group.bans[userId] = body.get("reason")?.asString.orEmpty()
                if (group.members.remove(userId) != null) { disconnect(group, userId, "kicked"); broadcastGroup(group) }
                MockResponse().setResponseCode(204)
            }
            path.size == 3 && path[1] == "bans" && userId != null && method == "DELETE" -> {
                group.bans.remove(userId); MockResponse().setResponseCode(204)
            }
            path.size == 3 && path[1] == "members" && userId != null && method == "DELETE" -> {
                if (group.members.remove(userId) == null) return MockResponse().setResponseCode(404)
                disconnect(group, userId, "kicked")
                broadcastGroup(group)
                MockResponse().setResponseCode(204)
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun join(group: Group, user: User, role: Int) {
        group.members[user.id] = role
        group.membershipIds[user.id] = ids.incrementAndGet()
    }

    /** Legacy groups: name and secret travel percent-encoded base64 in the path; PUT creates, GET joins. */
    private fun legacy(method: String, encodedName: String, encodedSecret: String): MockResponse {
        val name = String(Base64.getDecoder().decode(encodedName))
        val secret = String(Base64.getDecoder().decode(encodedSecret))
        val existing = groups.values.firstOrNull { it.legacy && it.name == name }
        return when (method) {
            "PUT" -> if (existing != null) MockResponse().setResponseCode(400) else {
                val group = Group(ids.incrementAndGet(), name, legacy = true, secret = secret).also { groups[it.id] = it }
                json(201, legacyJson(group))
            }
            "GET" -> when {
                existing == null -> MockResponse().setResponseCode(404)
                existing.secret != secret -> MockResponse().setResponseCode(403)
                else -> json(200, legacyJson(existing))
            }
            else -> MockResponse().setResponseCode(405)
        }
    }

    // ---- JSON shapes ----

    private fun json(code: Int, body: JsonElement) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun errors(message: String) = JsonObject().apply {
        add("errors", JsonArray().apply { add(JsonObject().apply { addProperty("message", message) }) })
    }

    private fun validation(attribute: String, message: String) = json(400, JsonObject().apply {
        add("errors", JsonArray().apply {
            add(JsonObject().apply {
                addProperty("attribute", attribute)
                add("errors", JsonArray().apply {
                    add(JsonObject().apply {
                        // The app's error DTO requires details.validation (the kind of rule broken).
                        val kind = when { "taken" in message -> "unsafe_unique"; "format" in message -> "format"; else -> "length" }
                        add("details", JsonObject().apply { addProperty("validation", kind) })
                        addProperty("message", message)
                    })
                })
                add("message", JsonNull.INSTANCE)
                add("reason", JsonNull.INSTANCE)
            })
        })
    })

    private fun userJson(user: User) = JsonObject().apply {
        addProperty("id", user.id); addProperty("username", user.username); addProperty("tag", user.tag)
    }

    private fun authUserJson(user: User) = userJson(user).apply { addProperty("uuid", user.uuid); addProperty("email", user.email) }

    private fun previewJson(group: Group) = JsonObject().apply {
        addProperty("id", group.id); addProperty("name", group.name); addProperty("legacy", group.legacy)
    }

    private fun legacyJson(group: Group) = JsonObject().apply {
        addProperty("id", group.id); addProperty("name", group.name); addProperty("secret", group.secret)
    }

    private fun groupJson(group: Group) = previewJson(group).apply {
        addProperty("marker_create_permissions", 0)
        addProperty("marker_edit_permissions", 0)
        add("members", JsonArray().apply {
            group.members.forEach { (userId, role) ->
                users[userId]?.let { user ->
                    add(JsonObject().apply { addProperty("id", group.membershipIds[userId]); addProperty("role", role); add("user", userJson(user)) })
                }
            }
        })
        add("invites", JsonArray().apply {
            add(JsonObject().apply { addProperty("token", group.inviteToken); addProperty("default_membership_role", 0) })
        })
    }

    private fun markersJson(group: Group, only: Map<String, List<JsonObject>>? = null) = JsonObject().apply {
        group.markers.forEach { (type, markers) ->
            add("${type}s", JsonArray().apply { (only?.get(type) ?: if (only == null) markers.values.toList() else emptyList()).forEach { add(it) } })
        }
    }

    // ---- Phoenix channels ----

    private fun broadcastGroup(group: Group) =
        broadcast(group, null, "group_updated", JsonObject().apply { add("group", groupJson(group)) })

    private fun disconnect(group: Group, userId: Long, reason: String) =
        sockets.filter { it.user?.id == userId }.forEach { socket ->
            socket.topics.filter { topicGroup(it) == group.id }.forEach { topic ->
                socket.send(null, null, topic, "disconnect", JsonObject().apply { addProperty("reason", reason) })
                socket.topics.remove(topic)
            }
        }

    private fun broadcast(group: Group, except: Connection?, event: String, payload: JsonObject) =
        sockets.filter { it !== except }.forEach { socket ->
            socket.topics.filter { topicGroup(it) == group.id }.forEach { socket.send(null, null, it, event, payload) }
        }

    private fun topicGroup(topic: String) = topic.substringAfter(':').toLongOrNull()

    private inner class Connection(val user: User?) : WebSocketListener() {
        val topics = HashSet<String>()
        private var socket: WebSocket? = null

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            synchronized(this@BackendStandIn) { sockets += this }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            synchronized(this@BackendStandIn) { sockets -= this }
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            synchronized(this@BackendStandIn) { sockets -= this }
        }

        fun send(joinRef: String?, ref: String?, topic: String, event: String, payload: JsonElement) {
            socket?.send(gson.toJson(JsonArray().apply {
                add(joinRef); add(ref); add(topic); add(event); add(payload)
            }))
        }

        private fun reply(frame: JsonArray, status: String, response: JsonObject) = send(
            frame[0].takeUnless { it.isJsonNull }?.asString, frame[1].takeUnless { it.isJsonNull }?.asString, frame[2].asString,
            "phx_reply", JsonObject().apply { addProperty("status", status); add("response", response) })

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(this@BackendStandIn) {
            val frame = JsonParser.parseString(text).asJsonArray
            val topic = frame[2].asString
            val payload = frame[4].takeIf { it.isJsonObject }?.asJsonObject ?: JsonObject()
            val group = topicGroup(topic)?.let { groups[it] }
            // A heartbeat gets an ok reply on whatever topic it names. A Phoenix socket answers
            // heartbeats only on the topic phoenix, and answers one on a topic it has not joined
            // with an unmatched-topic error.
            when (frame[3].asString) {
                "heartbeat" -> reply(frame, "ok", JsonObject())
                "phx_join" -> {
                    val allowed = group != null && when {
                        topic.startsWith("legacy_group:") -> group.legacy && payload.get("password")?.asString == group.secret
                        else -> !group.legacy && user != null && user.id in group.members
                    }
                    if (!allowed) reply(frame, "error", JsonObject().apply { addProperty("code", 403) })
                    else {
                        topics += topic
                        reply(frame, "ok", JsonObject().apply { add("group", groupJson(group!!)); add("markers", markersJson(group)) })
                    }
                }
                "phx_leave" -> { topics -= topic; reply(frame, "ok", JsonObject()) }
                "create_marker", "update_marker", "delete_marker" -> {
                    val type = payload.keySet().firstOrNull { it in (group?.markers?.keys ?: emptySet()) }
                    val marker = type?.let { payload.getAsJsonObject(it) }
                    // A marker event on a topic this socket has not joined gets reason forbidden
                    // here. A Phoenix socket answers any event on an unjoined topic with reason
                    // unmatched topic before channel code runs.
                    if (group == null || topic !in topics || type == null || marker == null) {
                        reply(frame, "error", JsonObject().apply { addProperty("reason", "forbidden") })
                        return@synchronized
                    }
                    val store = group.markers.getValue(type)
                    val event = frame[3].asString
                    if (event != "create_marker" && marker.get("id")?.asLong?.let { it in store } != true) {
                        reply(frame, "error", JsonObject().apply { addProperty("reason", "not_found") })
                        return@synchronized
                    }
                    when (event) {
                        "create_marker" -> {
                            marker.addProperty("id", ids.incrementAndGet())
                            marker.addProperty("creator_membership_id", user?.let { group.membershipIds[it.id] })
                            store[marker.get("id").asLong] = marker
                        }
                        "update_marker" -> store[marker.get("id").asLong] = marker
                        else -> store.remove(marker.get("id").asLong)
                    }
                    reply(frame, "ok", JsonObject().apply { add(type, marker) })
                    val broadcastEvent = mapOf("create_marker" to "markers_created", "update_marker" to "markers_updated",
                        "delete_marker" to "markers_deleted").getValue(event)
                    broadcast(group, this, broadcastEvent, markersJson(group, mapOf(type to listOf(marker))))
                }
                else -> reply(frame, "error", JsonObject().apply { addProperty("reason", "unknown event") })
            }
        }
    }
}
