package app.loot.flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

/**
 * mode decides what target must be: a FlowCollector<Boolean> for 0, a Channel for anything else. A
 * mismatch fails with ClassCastException on the first emit.
 */
class FlowAdapter(
    private val index: Int,
    private val mode: Int,
    private val target: Any
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Forwards the flag stored under index, treating a missing entry as enabled
                @Suppress("UNCHECKED_CAST")
                val collector = target as FlowCollector<Boolean>
                @Suppress("UNCHECKED_CAST")
                val flags = value as Map<Int, Boolean?>
                collector.emit(flags[index] ?: true)
            }

            else -> {
                // Sends the value tagged with its index, then yields to the other producers
                @Suppress("UNCHECKED_CAST")
                val channel = target as Channel<IndexedValue<Any?>>
                // send suspends while the channel buffer is full, which holds this producer back.
                channel.send(IndexedValue(index, value))
                yield()
            }
        }
    }
}
