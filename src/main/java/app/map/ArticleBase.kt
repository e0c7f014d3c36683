/*
 * Sheet state for an open loot article, holding its page, tiers, optional custom filter and
 * previous state.
 */
package app.map

import iz.dayzkit.DetailedLootArticleBase

data class ArticleBase(override val behavior: FilterState, val lootArticleBase: DetailedLootArticleBase, val articlePage: Int, val lootTiers: List<*>, val customLootFilter: LabelPair?, val previousState: SheetState?) : SheetState(behavior)
