/*
 * Forwards clicks inside a LootArticleView to its optional callbacks. Kind 0 sends a LootArticle
 * to onSetCustomLootFilterClick, and any other kind sends a LootArticleAttribute to
 * onArticleClick. Both branches return Unit whether or not a callback is set.
 */
package app.lootlist

import com.galvovel.izurvive.ui.map.loot.article.LootArticleView
import iz.dayzkit.LootArticle
import iz.dayzkit.LootArticleAttribute

internal class LootArticleViewClickHandler(private val view: LootArticleView, private val kind: Int) : (Any) -> Any {
    override fun invoke(e: Any): Any {
        val view = view
        when (kind) {
            0 -> {
                // The cast runs before the null check, so an argument of the wrong type throws
                // even when no callback is set.
                val lootArticle = e as LootArticle
                LootArticleView.defaultValue
                val callback = view.onSetCustomLootFilterClick
                // A null callback means the click is silently dropped.
                if (callback != null) {
                    callback.invoke(lootArticle)
                    return Unit
                }
                return Unit
            }

            else -> {
                val articleAttribute = e as LootArticleAttribute
                LootArticleView.defaultValue
                val callback = view.onArticleClick
                if (callback != null) {
                    callback.invoke(articleAttribute)
                    return Unit
                }
                return Unit
            }
        }
    }
}
