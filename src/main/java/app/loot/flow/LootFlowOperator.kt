/*
 * Implements the upstream side of several flow operators in one Flow: tier-item mapping, SKU
 * mapping, running fold and a two-flow combine. The mode picks how collect reads source, subject
 * and extra; the first three hand the downstream collector to a matching wrapping collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.loot.flow

import androidx.appcompat.widget.t3
import app.map.usecase.SkuMappingCollector
import app.purchases.PurchasesManager
import com.galvovel.izurvive.model.LootTier
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.combineInternal
import java.io.Serializable
import kotlin.jvm.internal.Ref

/**
 * Flow shared by several operators; [mode] selects the behaviour of [collect].
 */
class LootFlowOperator private constructor(
    val mode: Int,
    val source: Any?,
    val subject: Any?,
    val extra: Any?
) : Flow<Any?> {

    /**
     * The mode is passed explicitly here; any value other than 0, 1 or 2 makes collect run the
     * combine branch.
     */
    constructor(flow: Flow<*>, subject: Any?, extra: Any?, mode: Int) : this(mode, flow, subject, extra)

    // runningFold: emits the initial value, then every accumulated value
    constructor(initial: Serializable, upstream: Flow<*>, operation: suspend (Any?, Any?) -> Any?) :
        this(2, initial, upstream, operation)

    // combine of two flows
    constructor(flow: Flow<*>, other: Flow<*>, transform: suspend (Any?, Any?) -> Any?) :
        this(3, flow, other, transform)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            0 -> {
                (source as LootCollectorWrapper).collect(LootFlowCollector(collector, subject as LootTier, extra as t3))
            }

            1 -> {
                (source as Flow<*>).collect(SkuMappingCollector(collector, subject as String, extra as PurchasesManager))
            }

            2 -> {
                val accumulator = Ref.ObjectRef<Any?>()
                accumulator.element = source as Serializable
                // The initial value is emitted before upstream is collected, so an empty upstream
                // still yields it.
                collector.emit(accumulator.element)
                (subject as Flow<*>).collect(
                    LootFlowCollector(accumulator, extra as suspend (Any?, Any?) -> Any?, collector)
                )
            }

            else -> {
                val flows = arrayOf(source as Flow<Any?>, subject as Flow<Any?>)
                val transform = extra as suspend (Any?, Any?) -> Any?
                collector.combineInternal(flows, { null }) {
                    // Combine emits only after both flows have emitted once, then on every new
                    // value from either; the null factory hands transform the shared latest-values
                    // array without a copy, and it is read at once here.
                    emit(transform(it[0], it[1]))
                }
            }
        }
    }
}
