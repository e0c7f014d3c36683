/*
 * Runs PhoenixService against a local MockWebServer that upgrades the request to a WebSocket and
 * answers each join. The test starts the lifecycle, joins a channel and waits on a latch for the
 * ok reply. Only then does it read the recorded upgrade request, so the URL checks run once the
 * socket is up. It checks the query parameters, the reply, the last connectivity state and the
 * channel lookup. Finally it leaves the channel and stops the lifecycle to see both undone.
 */
package com.galvovel.izurvive.data.api.websocket.phoenix

import com.galvovel.izurvive.data.SocketConnectivityState
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycleRegistry
import com.galvovel.izurvive.data.user.UserStorage
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class PhoenixServiceTest {

  private val server = MockWebServer()

  /**
   * UserStorage stub in which only the access token has a value; the other fields are null and
   * every observe method returns an empty flow.
   */
  private class TokenStorage(override var accessToken: String?) : UserStorage {
    override var id: Long? = null
    override var email: String? = null
    override var tag: String? = null
    override var username: String? = null
    override fun observeId(emitCurrent: Boolean): Flow<Long?> = emptyFlow()
    override fun observeEmail(emitCurrent: Boolean): Flow<String?> = emptyFlow()
    override fun observeUsername(emitCurrent: Boolean): Flow<String?> = emptyFlow()
    override fun observeTag(emitCurrent: Boolean): Flow<String?> = emptyFlow()
    override fun observeAccessToken(emitCurrent: Boolean): Flow<String?> = emptyFlow()
  }

  @After
  fun tearDown() {
    server.shutdown()
  }

  @Test
  fun `a started lifecycle connects with the token, package and fingerprint, and a channel joins`() {
    // The server answers every join with an ok reply in the client's array framing.
    server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
      override fun onMessage(webSocket: WebSocket, text: String) {
        val frame = JsonParser.parseString(text).asJsonArray
        // Element 3 of a frame names the event. Only joins are answered, and the reply repeats
        // elements 0 to 2 of the join frame. The id 1 in this reply is expected as 1.0 below,
        // since payload numbers arrive as Double.
        if (frame[3].asString == "phx_join") {
          webSocket.send("[${frame[0]},${frame[1]},${frame[2]},\"phx_reply\",{\"status\":\"ok\",\"response\":{\"group\":{\"id\":1}}}]")
        }
      }

      // Completes the close handshake with the normal closure code 1000 when the client starts
      // closing.
      override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        webSocket.close(1000, null)
      }
    }))
    server.start()
    val lifecycle = PhoenixLifecycleRegistry()
    val service = PhoenixService(
      "ws://${server.hostName}:${server.port}/socket/websocket",
      OkHttpClient(),
      lifecycle,
      "com.example.app",
      "AB:CD",
      TokenStorage("secret")
    )
    // Keeps every state the service publishes; copy-on-write because the subscriber may add from
    // another thread while the test reads.
    val states = CopyOnWriteArrayList<SocketConnectivityState>()
    service.connectivityState.subscribe { states.add(it) }
    val joined = CountDownLatch(1)
    val replies = CopyOnWriteArrayList<Any?>()

    // The lifecycle is moved to Started before the channel is joined, and the state check below
    // then expects required = true.
    lifecycle.onNext(PhoenixLifecycle.State.Started)
    val channel = service.joinChannel("group:1", emptyMap())
    channel.join().receive("ok") { message ->
      replies.add(message.status to message.payload)
      joined.countDown()
    }

    // Waits up to 10 seconds for the ok reply before the upgrade request is taken from the server.
    assertTrue(joined.await(10, TimeUnit.SECONDS))
    val url = server.takeRequest().requestUrl!!
    assertEquals("/socket/websocket", url.encodedPath)
    assertEquals("secret", url.queryParameter("token"))
    assertEquals("com.example.app", url.queryParameter("package_name"))
    assertEquals("AB:CD", url.queryParameter("sha1"))
    // The client hands over a reply's "response" as the message payload, and its status apart.
    assertEquals(listOf("ok" to mapOf("group" to mapOf("id" to 1.0))), replies.toList())
    assertEquals(SocketConnectivityState(required = true, active = true), states.last())
    assertEquals(channel, service.getChannel("group:1"))

    // The channel is left before the lifecycle stops; afterwards the topic has no channel and the
    // last state is neither required nor active.
    service.leaveChannel("group:1")
    lifecycle.onNext(PhoenixLifecycle.State.Stopped("No groups present"))

    assertNull(service.getChannel("group:1"))
    assertEquals(SocketConnectivityState(required = false, active = false), states.last())
  }
}
