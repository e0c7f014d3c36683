/*
 * Holds one row of the detailed loot list: an article plus its display flags, compared field by
 * field as a data class.
 */
package app.lootlist

import com.galvovel.izurvive.model.DetailedLootArticle

data class DetailedLootArticleItem(
    val article: DetailedLootArticle,
    val showFullPageName: Boolean,
    val lootTiers: List<*>,
    val customLootFilterVisible: Boolean,
    val customLootFilterActive: Boolean
)
