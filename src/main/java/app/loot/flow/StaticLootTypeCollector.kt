/*
 * Turns each emitted Boolean into a StaticLootTypeItem for one static loot entity and type,
 * forwarding it downstream.
 */
package app.loot.flow

import com.galvovel.izurvive.model.StaticLootItemEntity
import com.galvovel.izurvive.model.StaticLootTypeItem
import kotlinx.coroutines.flow.FlowCollector

class StaticLootTypeCollector(
    val collector: FlowCollector<Any?>,
    val item: StaticLootItemEntity,
    val type: String,
    val min: Int,
    val max: Int,
    val dest: ArrayList<StaticLootTypeItem>
) : FlowCollector<Any?> {

    /**
     * Only the flag varies per emission; name, zIndex, bounds and dest are fixed at construction.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            StaticLootTypeItem(item.name, type, item.zIndex, min, max, value as Boolean, dest)
        )
    }
}
