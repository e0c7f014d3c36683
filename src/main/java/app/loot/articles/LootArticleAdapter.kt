/*
 * Shows a flat list of category headers and article rows, fed through ListAdapter with the kind 1
 * article diff callback. getItemViewType returns a layout resource id. onCreateViewHolder inflates
 * that layout, checks each required child view and wraps them in a LootArticleBinding.
 * onBindViewHolder fills the binding's three generic slots according to the holder type. Row
 * clicks go through ArticleItemClickListener, which reads rows back through the public getItem and
 * calls one of the two constructor callbacks.
 */
package app.loot.articles

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import app.colorpicker.GroupActionDispatcher
import app.dispatch3.CollectionUtils
import app.map.search.SearchCallback
import app.ui.binding.LootArticleBinding
import app.util3.CommonUtils
import app.views.ViewLookup
import com.google.android.material.chip.Chip
import com.galvovel.izurvive.R
import iz.dayzkit.LootArticle

internal class LootArticleAdapter(
  internal val onCategoryToggled: GroupActionDispatcher,
  internal val onArticleClicked: SearchCallback
) : ListAdapter<Any, ArticleBaseViewHolder>(ArticleItemDiffCallback(1)) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleBaseViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    when (viewType) {
      R.layout.item_loot_articles_category  -> {
        val view = inflater.inflate(R.layout.item_loot_articles_category, parent, false)
        // missingId always holds the id of the lookup being tried, so the exception names the
        // first child that was absent.
        var missingId = R.id.amount_tv
        val amount = ViewLookup.findChildViewById(R.id.amount_tv, view) as TextView?
        if (amount != null) {
          missingId = R.id.expand_iv
          val expand = ViewLookup.findChildViewById(R.id.expand_iv, view) as ImageView?
          if (expand != null) {
            missingId = R.id.name_chip
            val chip = ViewLookup.findChildViewById(R.id.name_chip, view) as Chip?
            if (chip != null) {
              // Slot order for category rows: first is the amount text, second the expand arrow,
              // third the name chip.
              val binding = LootArticleBinding(view as ConstraintLayout, amount, expand, chip, 1)
              return CategoryViewHolder(binding, ArticleItemClickListener(0, this))
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }

      R.layout.item_loot_articles_article -> {
        val view = inflater.inflate(R.layout.item_loot_articles_article, parent, false)
        var missingId = R.id.description_tv
        val description = ViewLookup.findChildViewById(R.id.description_tv, view) as TextView?
        if (description != null) {
          missingId = R.id.name_tv
          val name = ViewLookup.findChildViewById(R.id.name_tv, view) as TextView?
          if (name != null) {
            missingId = R.id.open_btn
            // The open button is only checked for presence and is not kept in the binding.
            if (ViewLookup.findChildViewById(R.id.open_btn, view) as ImageView? != null) {
              missingId = R.id.variants_tv
              val variants = ViewLookup.findChildViewById(R.id.variants_tv, view) as TextView?
              if (variants != null) {
                // Slot order for article rows: first is the description, second the name, third
                // the variants text.
                val binding = LootArticleBinding(view as ConstraintLayout, description, name, variants, 0)
                return ArticleViewHolder(binding, ArticleItemClickListener(1, this))
              }
            }
          }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }

      else -> error("Unknown viewType $viewType")
    }
  }

  override fun onBindViewHolder(holder: ArticleBaseViewHolder, position: Int) {
    when (holder) {
      is CategoryViewHolder -> {
        val binding = holder.binding
        val item = getItem(position) as CategoryItem
        val amount = item.amount
        val nameChip = binding.thirdView as Chip
        val expand = binding.secondView as ImageView
        val amountView = binding.firstView as TextView
        nameChip.text = CommonUtils.capitalize(item.name)
        // A category with amount 3 shows "(3)". Both the count and the arrow switch visibility on
        // whether the amount is positive.
        amountView.text = "($amount)"
        CommonUtils.setInvisible(amountView, amount > 0)
        // A 180 degree turn around the X axis flips the arrow vertically for expanded categories.
        expand.rotationX = if (item.expanded) 180F else 0F
        CommonUtils.setInvisible(expand, amount > 0)
      }

      is ArticleViewHolder -> {
        val binding = holder.binding
        val item = getItem(position) as ArticleItem
        val article = item.articleBase
        val name = binding.secondView as TextView
        val variants = binding.thirdView as TextView
        name.text = article.name()
        // The text is set before the visibility check, and the view is shown only when variants is
        // non-null.
        variants.text = "(" + article.variants() + ")"
        CommonUtils.setVisible(variants, article.variants() != null)
        // The description comes from the full article looked up by id. When no article is found,
        // the text is set to null and shows empty.
        val description = binding.firstView as TextView
        description.text =
          (CollectionUtils.findArticleById(article.articleId) as LootArticle?)?.description
      }
    }
  }

  /**
   * The returned layout id is also the layout that onCreateViewHolder inflates, so the two methods
   * must list the same ids.
   */
  override fun getItemViewType(position: Int): Int {
    // Every list entry must be an ArticleBaseItem, or the cast throws.
    val item = getItem(position) as ArticleBaseItem
    return when (item) {
      is CategoryItem -> R.layout.item_loot_articles_category
      is ArticleItem -> R.layout.item_loot_articles_article
    }
  }

  // Public so the item click listeners can resolve the clicked position.
  public override fun getItem(position: Int): Any = super.getItem(position)
}
