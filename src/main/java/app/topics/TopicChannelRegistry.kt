/*
 * Wires a RealtimeSocket to a ChannelStore, registers this registry's callbacks on the socket and
 * starts two background jobs, then serves channel lookups by topic. inbox and outbox are
 * replay-one shared flows merged into queue. Every field is assigned before this is handed to any
 * callback or job, so a callback that fires early finds them set.
 */
package app.topics

import app.download.SuspendJob
import app.map.MergeStep
import app.colorpicker.BoundCallback
import app.loot.flow.CombinedFlow
import app.deferred.ParamsFactory
import iq.RealtimeSocket
import iq.TopicChannel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import m4.StaticCallback
import mp.WebClient
import qn.ChannelStore
import vh.UserStorage

class TopicChannelRegistry(
    blockingArg: String?,
    client: WebClient?,
    clockArg: ChannelStore?,
    globalScopeArg: String?,
    initialTopicsArg: String?,
    watcherArg: UserStorage?,
    computationDispatcher: CoroutineDispatcher
) {
    @JvmField val store: ChannelStore
    @JvmField val inbox: MutableSharedFlow<Any?>
    @JvmField val outbox: MutableSharedFlow<Any?>
    @JvmField val queue: CombinedFlow

    init {
        val params = ParamsFactory(globalScopeArg, initialTopicsArg, watcherArg, 4)
        val socket = RealtimeSocket(blockingArg, params, client)
        store = ChannelStore(socket)
        // The scope is local and built on a SupervisorJob, so a failure in one launched job leaves
        // the other running.
        val scope = CoroutineScope(SupervisorJob() + computationDispatcher)
        inbox = MutableSharedFlow(1)
        outbox = MutableSharedFlow(1)
        queue = CombinedFlow(inbox, outbox, MergeStep(3, null, 1))
        socket.delayFunction = StaticCallback(27)
        socket.addListener(RegistryCallback(this, 0))
        // Callbacks are registered as (ref, callback) pairs on the socket's callback lists
        val closeCallback = RegistryCallback(this, 1)
        val ref = socket.nextRef()
        val callbacks = socket.stateCallbacks
        // plus builds a new list with the pair appended, and that list is assigned back, so the
        // ArrayList held before is left unchanged.
        callbacks.refCallbacks = (callbacks.refCallbacks as ArrayList<Any?>) + Pair(ref, closeCallback)
        socket.addHandler(BoundCallback(14, this))
        val messageCallback = StaticCallback(28)
        val messageRef = socket.nextRef()
        callbacks.refHandlers = (callbacks.refHandlers as ArrayList<Any?>) + Pair(messageRef, messageCallback)
        scope.launch(block = SuspendJob(clockArg, socket, this, null, 24))
        scope.launch(block = SuspendJob(clockArg, watcherArg, socket, null, 25))
    }

    fun getChannel(topic: String): TopicChannel? {
        val current = store
        // Reads under the store's monitor, excluding any writer that locks the same object; an
        // unknown topic gives null.
        synchronized(current) {
            return (current.channels as HashMap<*, *>)[topic] as TopicChannel?
        }
    }
}
