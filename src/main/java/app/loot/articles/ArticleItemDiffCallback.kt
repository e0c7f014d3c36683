/*
 * Tells DiffUtil whether two list entries are the same item and whether their contents changed,
 * for sub-object lists or for article rows.
 */
package app.loot.articles

import androidx.recyclerview.widget.DiffUtil

// Kind 0 compares LootSubObject entries, any other kind compares article list items.
internal class ArticleItemDiffCallback(private val kind: Int) : DiffUtil.ItemCallback<Any>() {

  companion object {
    /**
     * Shared kind 0 instance; LootArticleAdapter builds its own kind 1 instance.
     */
    val INSTANCE = ArticleItemDiffCallback(0)
  }

  override fun areContentsTheSame(a: Any, b: Any): Boolean {
    return when (kind) {
      0 -> a as LootSubObject == b as LootSubObject
      else -> a as ArticleBaseItem == b as ArticleBaseItem
    }
  }

  override fun areItemsTheSame(a: Any, b: Any): Boolean {
    return when (kind) {
      0 -> ((a as LootSubObject).name == (b as LootSubObject).name) as Boolean
      else -> if (a is CategoryItem && b is CategoryItem) {
        a.name == b.name
      } else {
        a == b
      }
    }
  }
}
