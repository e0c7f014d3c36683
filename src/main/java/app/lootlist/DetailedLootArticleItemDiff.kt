/*
 * Tells DiffUtil when two loot rows show the same article and when their content is unchanged.
 */
package app.lootlist

import androidx.recyclerview.widget.DiffUtil

object DetailedLootArticleItemDiff : DiffUtil.ItemCallback<DetailedLootArticleItem>() {
    override fun areContentsTheSame(oldItem: DetailedLootArticleItem, newItem: DetailedLootArticleItem) = oldItem == newItem

    /**
     * Rows match by loot article id, so a change to only a flag, such as customLootFilterActive,
     * counts as a content change to the same row.
     */
    override fun areItemsTheSame(oldItem: DetailedLootArticleItem, newItem: DetailedLootArticleItem) = oldItem.article.lootArticle.id == newItem.article.lootArticle.id
}
