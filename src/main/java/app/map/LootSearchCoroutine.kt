/*
 * Runs a loot search as a coroutine body for a loot view model, with the path picked by caseIndex.
 * Case 0 finds an infected-loot object by case-insensitive name and opens it as an article built
 * from matching wiki entries, or emits a not-found event. Every other value filters all loot items
 * by the query and sends their positions.
 */
package app.map

import com.galvovel.izurvive.model.InfectedLootTypeItem
import com.galvovel.izurvive.model.filterModel
import com.galvovel.izurvive.model.positions
import iz.dayzkit.LootArticleBase
import kotlinx.coroutines.CoroutineScope

/**
 * Loot search work for [viewModel]; case 0 opens the infected loot object named [query],
 * any other case shows the positions of loot matching [query].
 */
class LootSearchCoroutine(
    private val viewModel: LootViewModel,
    private val query: String,
    private val caseIndex: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> {
                // Requires lootState to hold LootState2.Loaded, or this cast throws. A null loot
                // leaves selectObject null.
                val loot = (viewModel.lootState.value as LootState2.Loaded).loot
                val selectObject =
                    loot?.categories
                        ?.flatMap { it.items }
                        ?.filterIsInstance<InfectedLootTypeItem>()
                        ?.flatMap { it.objects }
                        ?.firstOrNull { it.name.equals(query, ignoreCase = true) }
                if (selectObject == null) {
                    viewModel.zoomPulse.emit(ArticleNotFound(query))
                } else {
                    val name = selectObject.name
                    // Each sub-object maps to the first wiki item with the same name, ignoring
                    // case. Sub-objects with no wiki match are dropped, and a null wiki drops them
                    // all.
                    val articles = selectObject.objects.mapNotNull { subObject ->
                        viewModel.lootWiki.value?.items?.firstOrNull {
                            it.name.equals(subObject.name, ignoreCase = true)
                        }
                    }
                    viewModel.openLootArticle(
                        LootArticleBase(
                            name,
                            selectObject.displayName,
                            articles,
                            true
                        ),
                        true
                    )
                }
            }
            else -> {
                val loot = (viewModel.lootState.value as LootState2.Loaded).loot
                val positions =
                    loot?.categories
                        ?.flatMap { it.items }
                        ?.filterModel(query)
                        ?.positions
                        ?: emptyList()
                // The query is stored in searchState before the positions are sent. A null loot
                // still sends an empty list.
                viewModel.searchState.value = ResultHelpers(query)
                viewModel.positionsChannel.send(positions)
            }
        }
    }
}
