package app.map

import iz.dayzkit.LootWiki

// Opens the first wiki entry matching the query with its articles filtered, or reports that none was found.
class WikiArticleSearch(
    private val viewModel: MainViewModel,
    private val query: String,
    private val notify: Boolean,
    private val titleOnly: Boolean,
    private val filters: List<String>,
) {
    suspend operator fun invoke(): Unit {
        val wiki = viewModel.markerCount.wikiFlow.value as LootWiki?
        val base = wiki?.items?.firstOrNull { item ->
            if (titleOnly) item.name.contains(query, true)
            else item.articles.any { it.title.contains(query, true) }
        }
        // The filter may leave no articles, and the entry still opens.
        val filtered = base?.withArticles(base.articles.filter { ArticleFilter(0, filters).invoke(it) })
        // Null when no wiki is loaded or nothing matched.
        if (filtered != null) {
            viewModel.openLootArticle(filtered, notify)
        } else {
            viewModel.zoomPulse.emit(ArticleNotFound(query))
        }
    }
}
