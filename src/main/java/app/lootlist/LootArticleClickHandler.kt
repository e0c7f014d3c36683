/*
 * Routes clicks from the loot list to the adapter's callbacks, so one function object type serves
 * two event shapes.
 */
package app.lootlist

import iz.dayzkit.LootArticleAttribute

// kind selects the callback: 0 handles a clicked position, any other value forwards an attribute
class LootArticleClickHandler(private val adapter: LootArticleAdapter, private val kind: Int) : (Any) -> Any {
    override fun invoke(e: Any): Any {
        when (kind) {
            0 -> {
                // When kind is 0 the argument must be an Int position, or the cast throws
                // ClassCastException.
                val position = e as Int
                val item = adapter.getItem(position) as DetailedLootArticleItem

                // While the custom loot filter is active, a row click opens the filter instead of
                // navigating to the article.
                if (!item.customLootFilterActive)
                    adapter.navigator.invoke(item.article.lootArticle)
                else
                    adapter.onFilterClick.invoke()

                return Unit
            }

            else -> {
                // Any other kind needs a LootArticleAttribute, which goes to adapter.mapper;
                // whatever mapper returns is discarded and Unit is returned.
                val attribute = e as LootArticleAttribute
                adapter.mapper(attribute)
                return Unit
            }
        }
    }
}
