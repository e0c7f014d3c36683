package com.galvovel.izurvive.data.api.websocket.phoenix

import com.galvovel.izurvive.data.SocketConnectivityState
import com.galvovel.izurvive.data.api.websocket.phoenix.lifecycle.PhoenixLifecycle
import com.galvovel.izurvive.data.user.UserStorage
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.BehaviorSubject
import okhttp3.OkHttpClient
import org.phoenixframework.Channel
import org.phoenixframework.Socket
import timber.log.Timber

/**
 * One Phoenix socket for the whole app. It is connected while the lifecycle is started and
 * disconnected otherwise. The connect parameters are read again on every connect, so a new access
 * token is sent after a login.
 */
class PhoenixService(
    socketUrl: String,
    okHttpClient: OkHttpClient,
    lifecycle: PhoenixLifecycle,
    packageName: String,
    certificateFingerprint: String,
    userStorage: UserStorage,
) {
    private val socket = Socket(
        url = socketUrl,
        paramsClosure = {
            listOfNotNull(
                userStorage.accessToken?.let { "token" to it },
                "package_name" to packageName,
                "sha1" to certificateFingerprint,
            ).toMap()
        },
        client = okHttpClient,
    )

    private val channels = HashMap<String, Channel>()

    private val required = BehaviorSubject.createDefault(false)

    private val connected = BehaviorSubject.createDefault(false)

    /**
     * True while the socket is open.
     */
    val connectivity: Observable<Boolean> = connected.distinctUntilChanged()

    val connectivityState: Observable<SocketConnectivityState> = Observable.combineLatest(
        required.distinctUntilChanged(),
        connectivity,
        BiFunction { isRequired: Boolean, isActive: Boolean -> SocketConnectivityState(isRequired, isActive) }
    )

    init {
        socket.onOpen { connected.onNext(true) }
        socket.onClose { connected.onNext(false) }
        socket.onError { throwable, _ ->
            Timber.d(throwable, "Socket error")
            connected.onNext(false)
        }
        Flowable.fromPublisher(lifecycle).subscribe { state ->
            val started = state is PhoenixLifecycle.State.Started
            required.onNext(started)
            if (started) {
                socket.connect()
            } else {
                socket.disconnect()
                connected.onNext(false)
            }
        }
    }

    fun getChannel(topic: String): Channel? = synchronized(channels) { channels[topic] }

    /**
     * Creates the channel of the topic on the socket and keeps it under its topic. The caller joins
     * it after binding its handlers.
     */
    fun joinChannel(topic: String, payload: Map<String, Any>): Channel = synchronized(channels) {
        socket.channel(topic, payload).also { channels[topic] = it }
    }

    fun leaveChannel(topic: String) {
        synchronized(channels) { channels.remove(topic) }?.let { socket.remove(it) }
    }
}
