/*
 * Holds an article row's binding and click listener, and gives the row's root a kind 9
 * ClickListener wrapping this holder.
 */
package app.loot.articles

import androidx.constraintlayout.widget.ConstraintLayout
import app.boarding.ClickListener
import app.ui.binding.LootArticleBinding

internal class ArticleViewHolder(val binding: LootArticleBinding, val clickListener: ArticleItemClickListener) : ArticleBaseViewHolder(binding.root as ConstraintLayout) {

  init {
    (binding.root as ConstraintLayout).setOnClickListener(ClickListener(9, this))
  }
}
