/*
 * Runs one of two actions on target, chosen by id: id 0 reports whether the articles row at a
 * position uses the loot article header layout, and any other id passes a loot article to the
 * holder's dataLoader and returns Unit.
 */
package app.map.search

import app.loot.articles.LootSubObjectViewHolder
import com.galvovel.izurvive.R
import handlers.ActionHandler
import iz.dayzkit.LootArticleBase

class SearchCallback(val id: Int, private val target: Any?) :
    ActionHandler {

    override fun invoke(value: Any?): Any {
        return when (id) {
            0 -> {
                val adapter = (target as MapSearchPagerAdapter).articlesAdapter
                val itemType = adapter.getItemViewType((value as Int))
                itemType == R.layout.item_search_loot_article_header
            }
            else -> {
                (target as LootSubObjectViewHolder).dataLoader.invoke(value as LootArticleBase)
                Unit
            }
        }
    }
}
