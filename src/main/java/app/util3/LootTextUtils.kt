/*
 * Maps each kind of StateFlow item to strings from a LootMarkerRenderer, one for a primary line
 * and one for a secondary line. Both when expressions are exhaustive over three item types and
 * test them in order.
 */
package app.util3

import app.loot.flow.LootMarkerRenderer
import app.map.ArticleItem
import app.map.LootArticleBaseItem
import app.map.ModelItem
import app.map.StateFlow

fun StateFlow.getLootPrimaryText(lootResourceProvider: LootMarkerRenderer): String? {
    return when (this) {
        is LootArticleBaseItem -> null
        is ArticleItem -> article.id?.let { lootResourceProvider.getLootImageUrl(it, false) }
        is ModelItem -> null
    }
}

fun StateFlow.getLootSecondaryText(lootResourceProvider: LootMarkerRenderer): String? {
    return when (this) {
        is LootArticleBaseItem -> lootResourceProvider.getLootImageUrl(this.article.name, false)
        is ArticleItem -> lootResourceProvider.getLootImageUrl(article.name, false)
        is ModelItem -> lootResourceProvider.getLootItemImageUrl(model)
    }
}
