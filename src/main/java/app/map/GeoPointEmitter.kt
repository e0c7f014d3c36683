package app.map

import kotlinx.coroutines.CoroutineScope
import org.osmdroid.util.GeoPoint

/**
 * Emits the next (`forward = true`) or previous point of the map into
 * [LootViewModel.pointEvents], or nothing if there is no such point.
 */
class GeoPointEmitter(private val forward: Boolean, private val viewModel: LootViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // At either end there is no such point, so nothing is emitted.
        val next: GeoPoint? = viewModel.dataFlowHolder.run { if (!forward) previousPoint() else nextPoint() }
        if (next != null) {
            viewModel.pointEvents.emit(next)
        }
    }
}
