/*
 * Adapts each value from an upstream flow for a downstream collector, choosing one conversion by
 * the case index fixed at construction. Each emit casts the raw value to the type its case
 * expects, converts it, and then emits the result, drops the value, or collects a whole inner
 * flow. A value of the wrong type for its case fails with a cast exception.
 */
package app.flow2

import app.billing.BillingResultSuccess
import app.billing.GroupsEmpty
import app.billing.SkuState
import app.box.ValueBox
import app.params.ConfigHolder
import app.params.ParamKeys
import app.params.ParamValue
import app.params.map.ParamMap
import com.galvovel.izurvive.data.api.model.PingDto
import com.galvovel.izurvive.domain.model.MapState
import com.galvovel.izurvive.domain.model.MapStatus
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.Ping
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import app.dispatch3.o_2
import org.osmdroid.util.GeoPoint

/** Transforms each collected value according to [caseIndex] and forwards the result to [downstream]. */
class FlowMapper(
    val downstream: FlowCollector<Any?>,
    val caseIndex: Int
) : FlowCollector<Any?> {

    /**
     * The config argument is ignored and the case is fixed at 14, which wraps the ParamMap entry
     * under ParamKeys.KEY in a ParamValue.
     */
    constructor(downstream: FlowCollector<Any?>, @Suppress("UNUSED_PARAMETER") config: ConfigHolder) : this(downstream, 14)

    /**
     * emitAll suspends the current emit until the inner flow completes, so inner values reach
     * downstream in order before the next outer value.
     */
    suspend fun collectFrom(flow: Flow<Any?>) {
        downstream.emitAll(flow)
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // True only for non-null text holding a non-whitespace character, so "  " and null
            // both give false.
            0 -> downstream.emit(!(value as String?).isNullOrBlank())
            // Coordinate needs at least two entries: index 0 becomes latitude and index 1
            // longitude.
            1 -> downstream.emit((value as PingDto).run { Ping(groupId, mapNotaId, GeoPoint(coordinate[0].toDouble(), coordinate[1].toDouble())) })
            2 -> downstream.emit(ValueBox(value))
            // Null passes through unchanged; otherwise the copy keeps the same members.
            3 -> downstream.emit((value as Group?)?.let { g -> g.run { copy(members = members) } })
            4 -> downstream.emit(!(value as String?).isNullOrBlank())
            5 -> downstream.emit(!(value as String?).isNullOrBlank())
            6 -> downstream.emit(o_2.a1(value as List<*>))
            7 -> downstream.emit(o_2.a1(value as List<*>))
            8 -> downstream.emit(o_2.a1(value as List<*>))
            9 -> downstream.emit(o_2.a1(value as List<*>))
            // Unknown states are dropped, so downstream sees only known states.
            10 -> if ((value as SkuState) != SkuState.SKU_STATE_UNKNOWN) downstream.emit(value)
            11 -> downstream.emit((value as SkuState) == SkuState.SKU_STATE_PENDING)
            12 -> if ((value as SkuState) != SkuState.SKU_STATE_UNKNOWN) downstream.emit(value)
            13 -> downstream.emit((value as SkuState) == SkuState.SKU_STATE_PURCHASED_AND_ACKNOWLEDGED)
            14 -> downstream.emit((value as ParamMap).run { ParamValue(get(ParamKeys.KEY) as String?) })
            // Any non-empty list gives success, whatever its contents.
            15 -> downstream.emit(if ((value as List<*>).isEmpty()) GroupsEmpty("No groups present") else BillingResultSuccess)
            16 -> downstream.emit(!(value as String?).isNullOrBlank())
            // Flattens an inner flow into the downstream collector
            17 -> collectFrom(value as Flow<Any?>)
            // Nulls are dropped instead of forwarded.
            18 -> if (value != null) downstream.emit(value)
            19 -> downstream.emit(o_2.F0(value as List<*>))
            else -> downstream.emit((value as List<*>).any { ((it as MapState).status as? MapStatus.Available)?.version == MapStatus.Available.Version.NotUpToDate })
        }
    }
}
