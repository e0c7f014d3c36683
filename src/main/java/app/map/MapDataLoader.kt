/*
 * Turns each upstream value into an inner flow picked by variant, then forwards everything that
 * flow emits to the collector, so one class can serve three different switching transforms.
 * Variant 0 reads the value as a Boolean and only observes the "pref_grid" preference when it is
 * true. Variant 1 turns a non-null MapData into a download-backed MapDataFlow that runs on the
 * event source's dispatcher. Any other variant pairs the loot loaded for the MapData with the view
 * model's article filter. A null MapData gets a ValueFlow of empty values instead of a pipeline.
 */
package app.map

import com.galvovel.izurvive.domain.model.MapData
import app.download.BackgroundTask
import flows.LootTransform
import app.download.SentinelEmitter
import flows.ValueFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import loot.CombinedFlow
import loot.LootBlock
import app.mapdownload.MapDownloadFlowCoroutine
import operators.MappedFlow
import preferences.PreferenceFlows
import settings.GridPreferences

/**
 * Latest-value transforms used by [LootViewModel]: each upstream value is turned into an inner
 * flow whose items are all forwarded to the collector.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class MapDataLoader(private val viewModel: LootViewModel, private val variant: Int) :
    suspend (FlowCollector<Any?>, Any?) -> Unit {
    /**
     * Each branch casts value to the type its variant expects, so a variant paired with the wrong
     * upstream, such as variant 0 receiving a MapData, fails with a cast exception.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        val result: Flow<Any?> = when (variant) {
            0 -> {
                // Follows the grid preference only while the grid is shown.
                if (value as Boolean) {
                    PreferenceFlows.observe((viewModel.settings.store as GridPreferences).preferences, "pref_grid")
                } else {
                    flow(SentinelEmitter(2, null, 1))
                }
            }
            1 -> {
                // A null is accepted here and selects the fallback branch, rather than failing the
                // cast.
                val mapData = value as MapData?
                if (mapData != null) {
                    val source = viewModel.eventSource
                    // flowOn moves the mapped flow and its transformLatest step onto the event
                    // source's dispatcher; transformLatest cancels an unfinished download step
                    // when a newer value arrives.
                    MapDataFlow(
                        MappedFlow(16, flow(BackgroundTask(28, source, mapData, null)), source)
                            .transformLatest(MapDownloadFlowCoroutine(null, source, 7))
                            .flowOn(source.dispatcher as CoroutineDispatcher),
                        mapData,
                        0
                    )
                } else {
                    ValueFlow(16, Pair(null, null))
                }
            }
            else -> {
                val mapData = value as MapData?
                if (mapData != null) {
                    val lootSource = viewModel.lootSource
                    // transformLatest cancels an unfinished LootTransform run whenever the mapped
                    // loot flow emits again.
                    CombinedFlow(
                        MappedFlow(5, flow(LootBlock(lootSource, mapData, null, 0)), lootSource)
                            .transformLatest(LootTransform(3, lootSource, mapData, null)),
                        viewModel.articleFilter,
                        CombineBlock(3, null, 0)
                    )
                } else {
                    ValueFlow(16, LoadedLoot(null, null))
                }
            }
        }
        // emitAll suspends until the chosen inner flow completes or this invocation is cancelled.
        collector.emitAll(result)
    }
}
