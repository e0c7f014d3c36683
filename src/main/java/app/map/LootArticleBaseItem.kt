/*
 * Adapts a loot article for list display, using its name as the label and its display name as the
 * description.
 */
package app.map

import iz.dayzkit.LootArticleBase

/**
 * List entry that wraps a [LootArticleBase].
 */
data class LootArticleBaseItem(
    val article: LootArticleBase,
) : LabelPair(
    label = article.name,
    description = article.displayName
) {
    override fun toString(): String = "ArticleBase(lootArticleBase=$article)"
}
