/*
 * Shows loot-article search results as a list of category headers and article rows, filtered
 * through SearchSuggestionFilter. getItemViewType maps each item to a layout resource id,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it from the item at
 * the same position. Header text is looked up in string resources by key, with a name generated
 * from the key when none exists. Article rows load an image with Glide and fill the name, variant
 * and description views. Tapping an article row passes its article to clickListener.
 */
package app.map.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.loot.flow.LootMarkerRenderer
import app.map.MapActionCallback
import app.search.filter.SearchSuggestionFilter
import app.ui.binding.ItemSearchLootArticleBinding
import app.ui.binding.ItemSearchLootArticleHeaderBinding
import app.util3.CommonUtils
import com.bumptech.glide.Glide
import com.galvovel.izurvive.R
import java.util.Locale
import log.AppLog

class MapSearchArticlesAdapter(
    val formatter: LootMarkerRenderer,
    val clickListener: MapActionCallback,
) :
    ListAdapter<ArticleItem, RecyclerView.ViewHolder>(SearchItemDiffCallback.ITEM_DIFF), Filterable {

    var query = ""
    var defaultValue: Any = emptyList<Any>()

    /**
     * Each call builds a fresh filter that receives this adapter.
     */
    override fun getFilter(): Filter {
        return SearchSuggestionFilter(this, 1)
    }

    /**
     * viewType is a layout resource id from getItemViewType, so any id other than the two layouts
     * handled here throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.item_search_loot_article -> LootArticleViewHolder(
                ItemSearchLootArticleBinding.inflate(
                    layoutInflater, parent, false
                )
            ) { pos ->
                val item = getItem(pos) as ArticleBaseItem
                // The holder reports the clicked position; the item there must be an
                // ArticleBaseItem or the cast throws.
                clickListener(item.article)
            }

            R.layout.item_search_loot_article_header -> HeaderViewHolder(
                ItemSearchLootArticleHeaderBinding.inflate(
                    layoutInflater, parent, false
                )
            )

            else -> throw IllegalStateException("Unknown viewType $viewType")
        }
    }

    override fun getItemViewType(position: Int): Int = when (val item = getItem(position)) {
        is HeaderItem -> R.layout.item_search_loot_article_header
        is ArticleBaseItem -> R.layout.item_search_loot_article
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Both holder kinds share ArticleViewHolder; a holder of any other type makes this cast
        // throw.
        when (val articleHolder = holder as ArticleViewHolder) {
            is HeaderViewHolder -> {
                val binding = articleHolder.binding
                val headerItem = getItem(position) as HeaderItem
                val subcategory = headerItem.subcategory
                val category = headerItem.category
                val context = formatter.context

                // Produces "<category name> - <subcategory name>"; when the two keys are equal,
                // e.g. both FOOD, only the category name is shown.
                binding.unitView.text = buildString {
                    // Localized category name, falling back to a name built from the key
                    val categoryId = context.resources.getIdentifier(
                        "loot_item_category_" + category.lowercase(Locale.ENGLISH),
                        "string",
                        context.packageName
                    )
                    // getIdentifier returns 0 when no resource has that name; the fallback then
                    // logs an error and shows a name derived from the raw key.
                    val categoryName = if (categoryId != 0) {
                        context.getString(categoryId)
                    } else {
                        AppLog.e("Name for ArticleCategory not found %s", category)
                        CommonUtils.toDisplayName(category)
                    }
                    append(categoryName)
                    if (category != subcategory) {
                        append(" - ")
                        // As for the category, the key is lowercased with Locale.ENGLISH, so the
                        // resource name looked up does not change with the device locale.
                        val subcategoryId = context.resources.getIdentifier(
                            "loot_item_subcategory_" + subcategory.lowercase(Locale.ENGLISH),
                            "string",
                            context.packageName
                        )
                        val subcategoryName = if (subcategoryId != 0) {
                            context.getString(subcategoryId)
                        } else {
                            AppLog.e("Name for ArticleSubCategory not found %s", subcategory)
                            CommonUtils.toDisplayName(subcategory)
                        }
                        append(subcategoryName)
                    }
                }
            }

            is LootArticleViewHolder -> {
                val binding = articleHolder.binding
                val articleItem = (getItem(position) as ArticleBaseItem)
                val article = articleItem.article

                val imageView = binding.imageIv
                val nameView = binding.nameTv
                val variantsView = binding.variantsTv
                with(imageView) {
                    val tiers = article.c
                    // Glide shows the hourglass placeholder while loading and the no-photography
                    // drawable if loading fails.
                    Glide.with(this).load(
                        LootMarkerRenderer(context).getLootImageUrl(article.b, false)
                    ).transform(c7.t_2())
                        .placeholder(R.drawable.ic_hourglass_empty)
                        .error(R.drawable.ic_no_photography)
                        .into(this)
                    // The crafted icon is shown only if at least one element of tiers has n set.
                    CommonUtils.setVisible(binding.craftedIv, tiers.any { it.n })
                    nameView.text = article.b()
                    variantsView.text = article.c()
                    // The variants line is hidden whenever its text is null.
                    CommonUtils.setVisible(variantsView, article.c() != null)
                    // An empty tiers list leaves the description text null.
                    binding.descriptionTv.text = tiers.firstOrNull()?.e
                }
            }
        }
    }

}
