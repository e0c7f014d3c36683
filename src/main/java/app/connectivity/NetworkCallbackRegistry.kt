/*
 * Holds one of several unrelated jobs, fixed by which constructor built it and recorded in
 * variant. Two untyped fields and one boolean are reused by each job: a request tracker that drops
 * requests from weak and strong sets, a type-equality check over two member declarations, a
 * broadcast receiver holder with unregistration, and a connectivity monitor chosen by API level.
 * Each method casts those fields to what its own constructor stored, so it is only valid on
 * matching instances. A volatile, lazily created singleton is built from the application context.
 */
package app.connectivity

import android.content.Context
import android.os.Build
import android.os.Handler
import app.descriptors.MemberDeclaration
import app.descriptors.TypeParameterDeclaration
import app.playback.PlaybackListener
import app.receivers.ChangeListener
import app.receivers.ChangeReceiver
import app.request.TrackedRequest
import app.resolve.DeclarationPairMatcher
import app.resolve.EquivalenceChecker
import app.supplier.MemoizedSupplier
import app.metadata.types.TypeEqualityChecker
import app.typesystem.TypeNode
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

class NetworkCallbackRegistry : TypeEqualityChecker {

    /**
     * 0 is the connectivity monitor, 1 the request tracker, 2 and 4 the receiver holders, 3 the
     * type-equality checker.
     */
    val variant: Int
    val storage: Any?
    val registry: Any?
    var handler: Boolean = false

    @Suppress("UNCHECKED_CAST")
    fun removeRequest(
        request: TrackedRequest?,
    ): Boolean {
        // A null request counts as removed, so callers get true without any set being touched.
        if (request == null) {
            return true
        }

        var wasRemovedFromQueue: Boolean =
            (storage as MutableSet<Any?>).remove(request)

        // registry.remove is the left operand, so it always runs; both sets are pruned even when
        // the weak set already held the request.
        if ((registry as HashSet<Any?>).remove(request) || wasRemovedFromQueue) {
            // The request is cleared only if at least one set held it; e.g. a request only in the
            // weak set is cleared and true is returned.
            request.clear()

            wasRemovedFromQueue = true
        }

        return wasRemovedFromQueue
    }

    /**
     * Only valid for variant 3, where both fields hold member declarations; other variants fail
     * these casts.
     */
    override fun areEqual(first: TypeNode, second: TypeNode): Boolean {
        val flag = handler
        val firstMember = storage as MemberDeclaration
        val secondMember = registry as MemberDeclaration
        if (first == second) {
            return true
        }
        val firstDeclaration = first.declaration()
        val secondDeclaration = second.declaration()
        // Different nodes match only when both resolve to type parameter declarations and the
        // checker deems them equivalent under the stored flag and a matcher over the two members.
        if (firstDeclaration is TypeParameterDeclaration && secondDeclaration is TypeParameterDeclaration) {
            return EquivalenceChecker.instance.typeParametersEquivalent(
                firstDeclaration,
                secondDeclaration,
                flag,
                DeclarationPairMatcher(firstMember, secondMember),
            )
        }
        return false
    }

    fun unregister() {
        val receiver = registry as ChangeReceiver
        val context = storage as Context
        // Unregisters only while the flag is set and then clears it, so a second call does
        // nothing.
        if (handler) {
            context.unregisterReceiver(receiver)
            handler = false
        }
    }

    override fun toString(): String {
        return when (variant) {
            // Variant 1 adds the request count and the flag to the default text; all other
            // variants print the default only.
            1 -> super.toString() + "{" +
                    "numRequests=" + (storage as Set<*>).size +
                    ", isPaused=" + handler +
                    "}"
            else -> super.toString()
        }
    }

    constructor(
        first: MemberDeclaration,
        second: MemberDeclaration,
        flag: Boolean,
    ) {
        variant = 3
        handler = flag
        storage = first
        registry = second
    }

    constructor() {
        variant = 1
        // Tracked requests are held weakly here and strongly in the HashSet, so removeRequest
        // checks both.
        storage = Collections.newSetFromMap(WeakHashMap<TrackedRequest, Boolean>())
        registry = HashSet<TrackedRequest>()
    }

    constructor(context: Context, handler: Handler, listener: ChangeListener) {
        variant = 2
        storage = context.applicationContext
        // The receiver is given this object, so it can reach the context and flag when it runs.
        registry = ChangeReceiver(this, handler, listener, 0)
    }

    constructor(context: Context, handler: Handler, listener: PlaybackListener) {
        variant = 4
        storage = context.applicationContext
        registry = ChangeReceiver(this, handler, listener, 1)
    }

    constructor(context: Context) {
        variant = 0
        registry = HashSet<Any?>()
        // The memoized supplier wraps ContextDependencies, which supplies the connectivity service
        // to whichever monitor is chosen below.
        val dependencies = ContextDependencies(context, 0.toByte())
        val supplier = MemoizedSupplier(dependencies)
        val listener = RegistryConnectivityListener(this)
        // Callback-based monitoring from API 24, broadcast-based before that
        storage = if (Build.VERSION.SDK_INT >= 24) {
            CallbackConnectivityMonitor(supplier, listener)
        } else {
            ReceiverConnectivityMonitor(context, supplier, listener)
        }
    }

    companion object {
        @JvmField
        @Volatile
        var instance: NetworkCallbackRegistry? = null

        @JvmStatic
        fun getInstance(context: Context): NetworkCallbackRegistry {
            // Checked once without the lock and again inside it, so only the first caller builds
            // the instance; later calls ignore their context argument.
            if (instance == null) {
                synchronized(NetworkCallbackRegistry::class.java) {
                    if (instance == null) {
                        instance = NetworkCallbackRegistry(context.applicationContext)
                    }
                }
            }

            return instance!!
        }
    }
}
