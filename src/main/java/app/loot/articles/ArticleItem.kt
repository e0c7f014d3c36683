/*
 * Wraps one loot article base as an article row of the list.
 */
package app.loot.articles

import iz.dayzkit.LootArticleBase

internal data class ArticleItem(val articleBase: LootArticleBase) : ArticleBaseItem()
