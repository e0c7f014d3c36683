/*
 * Handles row clicks from LootArticleAdapter: kind 0 toggles a category's expansion, and any other
 * kind reports the clicked article to the adapter's article callback.
 */
package app.loot.articles

import app.functions.ActionHandler

internal class ArticleItemClickListener(private val kind: Int, private val adapter: LootArticleAdapter) : ActionHandler {

  override fun invoke(value: Any?): Any {
    // The incoming value must be the adapter position of the clicked row.
    val position = value as Int
    when (kind) {
      0 -> {
        val item = adapter.getItem(position) as CategoryItem
        // Passes the negated flag, so tapping a collapsed category asks for it to expand.
        adapter.onCategoryToggled.invoke(item.name, !item.expanded)
      }

      else -> {
        val article = (adapter.getItem(position) as ArticleItem).articleBase
        adapter.onArticleClicked.invoke(article)
      }
    }
    return Unit
  }
}
