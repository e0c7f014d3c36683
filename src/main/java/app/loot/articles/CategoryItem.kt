/*
 * Category header row with its name, item count and expanded state.
 */
package app.loot.articles

internal data class CategoryItem(val name: String, val amount: Int, val expanded: Boolean) : ArticleBaseItem()
