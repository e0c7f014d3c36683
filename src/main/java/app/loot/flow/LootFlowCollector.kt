/*
 * Implements the downstream side of several flow operators in one collector. Each constructor
 * fixes a mode and packs its arguments into target, subject and extra, whose meaning depends on
 * the mode, and emit casts them back. State such as the last key or the accumulator lives in
 * caller-owned Ref holders, so it persists across emits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "UNCHECKED_CAST")

package app.loot.flow

import androidx.appcompat.widget.t3
import com.galvovel.izurvive.model.LootTier
import com.galvovel.izurvive.model.LootTierItem
import kotlinx.coroutines.flow.DistinctFlowImpl
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * Collector shared by several flow operators; [mode] selects the behaviour of [emit].
 */
class LootFlowCollector private constructor(
    val mode: Int,
    val target: Any?,
    val subject: Any?,
    val extra: Any?
) : FlowCollector<Any?> {

    // Wraps each emitted flag into a LootTierItem for the given tier
    constructor(collector: FlowCollector<Any?>, tier: LootTier, host: t3) : this(0, collector, tier, host)

    // distinctUntilChanged: forwards a value only when its key differs from the previous one
    constructor(distinct: DistinctFlowImpl<*>, previousKey: Ref.ObjectRef<Any?>, collector: FlowCollector<Any?>) :
        this(1, collector, distinct, previousKey)

    // dropWhile: skips values until the predicate first fails
    constructor(matched: Ref.BooleanRef, collector: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) :
        this(2, collector, matched, predicate)

    // runningFold: emits every new accumulator value
    constructor(accumulator: Ref.ObjectRef<Any?>, operation: suspend (Any?, Any?) -> Any?, collector: FlowCollector<Any?>) :
        this(3, collector, accumulator, operation)

    // Emits to the collector inside the given context without dispatching
    constructor(collector: FlowCollector<Any?>, emitContext: CoroutineContext) :
        this(4, emitContext, threadContextElements(emitContext), emitTo(collector))

    /**
     * Modes 0 to 3 forward to the FlowCollector in target; any other mode emits inside the context
     * held in target.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val tier = subject as LootTier
                // A tier without a display name gets its label from getLootTierText for its tier
                // number.
                val visible = value as Boolean
                (target as FlowCollector<Any?>).emit(
                    LootTierItem(
                        tier.tier,
                        tier.color,
                        tier.displayName ?: ((extra as t3).f as LootTierTextProvider).getLootTierText(tier.tier),
                        visible
                    )
                )
            }

            1 -> {
                val previousKey = extra as Ref.ObjectRef<Any?>
                val distinct = subject as DistinctFlowImpl<Any?>
                val key = distinct.keySelector(value)
                val previous = previousKey.element
                // NULL means no key has been seen yet, so the first value passes even with a null
                // key; later values pass only when not equivalent to the last forwarded key.
                if (previous === NULL || !distinct.areEquivalent(previous, key)) {
                    previousKey.element = key
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            2 -> {
                // After the predicate first fails, the flag stays set and the predicate is not
                // called again; for x < 3 and values 1, 2, 3, 1 the output is 3, 1.
                if ((subject as Ref.BooleanRef).element) {
                    (target as FlowCollector<Any?>).emit(value)
                } else if (!(extra as suspend (Any?) -> Boolean)(value)) {
                    (subject as Ref.BooleanRef).element = true
                    (target as FlowCollector<Any?>).emit(value)
                }
            }

            3 -> {
                val accumulator = subject as Ref.ObjectRef<Any?>
                // With a sum operation over values 1 and 2 and an accumulator starting at 0, this
                // emits 1 then 3.
                accumulator.element = (extra as suspend (Any?, Any?) -> Any?)(accumulator.element, value)
                (target as FlowCollector<Any?>).emit((subject as Ref.ObjectRef<Any?>).element)
            }

            else -> {
                // Passes the thread-context element count that the constructor computed once, so
                // it is not recounted on each emit.
                withContextUndispatched(target as CoroutineContext, value, subject as Any, extra as suspend (Any?) -> Unit)
            }
        }
    }

    private companion object {
        fun emitTo(collector: FlowCollector<Any?>): suspend (Any?) -> Unit = { collector.emit(it) }
    }
}
