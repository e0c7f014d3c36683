/*
 * Renders detailed loot article pages inside a RecyclerView by binding each
 * DetailedLootArticleItem into one inflated layout. Fixed views are filled directly, while the
 * dynamic containers (attribute sections, table rows, nutrition grid, recipes and chip groups) are
 * cleared before new views are added to them. Image URLs and fallback tier names come from the
 * injected LootMarkerRenderer, and Glide loads each image with the base class image as fallback.
 * Clicks flow outward: attribute views call the holder's clickHandler, which the adapter routes to
 * navigator with a class name, and the filter button calls onFilterClick.
 */
package app.lootlist

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.toColorInt
import androidx.recyclerview.widget.ListAdapter

import c7.t_2

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.loot.article.LootArticleAttributeView

import app.format.formatValue
import app.image.loadItem
import app.imaging.RoundedCornersTransformation
import app.loot.flow.LootMarkerRenderer
import app.ui.binding.ItemMapLootArticleAttributeBinding
import app.ui.binding.ItemMapLootArticleTableAttributeBinding
import app.ui.binding.LayoutMapLootDisplayArticleBinding
import app.ui.binding.NutritionValueBinding
import app.util.capitalize
import app.util.dpToPx
import app.util.getLootCategoryColor
import app.util.getLootUsageColor
import app.util.getThemeColor
import app.util.setVisible

import iz.dayzkit.DetailedLootRecipeIngredientItem
import iz.dayzkit.LootArticleAttribute

/**
 * Binds DetailedLootArticleItem values to ArticleViewHolder instances; the ListAdapter base uses
 * DetailedLootArticleItemDiff to decide which positions need rebinding when a new list is
 * submitted. lootResourceProvider supplies image URLs and tier names, navigator receives a class
 * name to open, and onFilterClick is called from the filter button.
 */
internal class LootArticleAdapter(
    private val lootResourceProvider: LootMarkerRenderer,
    private val navigator: (String) -> Unit,
    private val onFilterClick: () -> Unit,
    private val mapper: (String) -> Unit
) : ListAdapter<DetailedLootArticleItem, ArticleViewHolder>(DetailedLootArticleItemDiff) {

    /**
     * Inflates with attachToParent false because RecyclerView attaches the item view itself; the
     * two click callbacks are passed as method references so the holder can report clicks without
     * knowing about navigator.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        val binding = LayoutMapLootDisplayArticleBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return ArticleViewHolder(
            binding = binding,
            clickHandler = this::onClickArticle,
            atClickHandler = this::onATClickArticle
        )
    }

    /**
     * Opens the attribute by its own class name.
     */
    private fun onClickArticle(item: LootArticleAttribute) {
        navigator(item.className)
    }

    /**
     * Opens the base class instead; when baseClassName is null the elvis return exits and
     * navigator is not called.
     */
    private fun onATClickArticle(item: LootArticleAttribute) {
        navigator(item.baseClassName ?: return)
    }

    /**
     * Builds the whole page for one position in a fixed order: header and filter button, image,
     * size facts, table rows, attribute sections, nutrition grid, recipes, then the four chip
     * groups. Each block sets both visibility and content, so a recycled holder is overwritten
     * with the new article rather than appended to.
     */
    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val item = getItem(position)
        val article = item.article
        val lootArticle = article.lootArticle
        val recipes = article.recipes
        val plantType = article.plantType
        val repairableWithKits = article.repairableWithKits
        val resourceFrom = article.resourceFrom
        val nutritions = lootArticle.nutritions

        // The context taken from the root view is used below for inflating, theme lookups and
        // colors.
        with(holder.binding) {
            val context = root.context

            descriptionTv.text = lootArticle.description
            // The filter button is shown only when the item allows a custom loot filter; its label
            // comes from buttonText on the article.
            with(filterBtn) {
                setVisible(visible = item.customLootFilterVisible)
                text = lootArticle.buttonText()
                // Text and icon share one tint: the theme's primary text color while the filter is
                // inactive, the tertiary color while it is active.
                val color = ColorStateList.valueOf(
                    context.getThemeColor(
                        if (item.customLootFilterActive.not()) {
                            android.R.attr.textColorPrimary
                        } else {
                            com.google.android.material.R.attr.colorTertiary
                        }
                    )
                )
                setTextColor(color)
                this.iconTint = color
                // Setting the listener on every bind replaces the one left from the holder's
                // previous item.
                setOnClickListener { onFilterClick() }
            }

            // Both URLs ask for the high-resolution image; the fallback exists only when the
            // article has a base class, otherwise loadItem receives null.
            val imageUrl = lootResourceProvider.getLootImageUrl(lootArticle.className, highRes = true)
            val fallbackImageUrl = lootArticle
                .baseClassName
                ?.let { lootResourceProvider.getLootImageUrl(it, highRes = true) }

            // The corner radius is 16 dp converted to pixels and truncated to Int, so on a 2.0
            // density screen it is 32 px. The placeholder shows while loading and the error
            // drawable when loading fails.
            val retrieveOptions = RequestOptions()
                .transform(t_2(), RoundedCornersTransformation(16.dpToPx().toInt()))
                .placeholder(R.drawable.image_loot_loading)
                .error(R.drawable.image_loot_missing)

            // Glide is scoped to the ImageView, and a new into() on the same view replaces any
            // request still running from an earlier bind.
            Glide
                .with(imageIv)
                .loadItem(
                    imageView = imageIv,
                    primaryUrl = imageUrl,
                    fallbackUrl = fallbackImageUrl,
                    requestOptions = retrieveOptions
                )
                .into(imageIv)

            craftedChip.setVisible(visible = lootArticle.crafted)
            // Weight and the two size rows are shown only when their value is present.
            weightTitleTv.setVisible(visible = lootArticle.weight != null)
            weightValueTv.setVisible(visible = lootArticle.weight != null)
            // Weight is divided by 1000 and printed with three decimals, so 1250 becomes "1.250
            // kg"; format uses the default locale, which may print a comma as the decimal
            // separator.
            weightValueTv.text = "%.3f kg".format(lootArticle.weight?.div(1000f))
            itemSizeTitleTv.setVisible(visible = lootArticle.itemSize != null)
            itemSizeValueTv.setVisible(visible = lootArticle.itemSize != null)
            // Dimensions are joined with x, so a size of [2, 3] reads "2x3".
            itemSizeValueTv.text = lootArticle.itemSize?.joinToString("x")
            itemsCargoSizeTitleTv.setVisible(visible = lootArticle.cargoSize != null)
            itemsCargoSizeValueTv.setVisible(visible = lootArticle.cargoSize != null)
            itemsCargoSizeValueTv.text = lootArticle.cargoSize?.joinToString("x")

            // Title and container visibility follow the list, and addAttributeRows fills the
            // container only when the list is non-empty.
            resourceFromTitleTv.setVisible(
                visible = resourceFrom.isNotEmpty()
            )
            resourceFromValuesContainer.setVisible(
                visible = resourceFrom.isNotEmpty()
            )

            addAttributeRows(
                holder = holder,
                container = resourceFromValuesContainer,
                attributes = resourceFrom
            )

            repairableWithKitsTitleTv.setVisible(visible = repairableWithKits.isNotEmpty())
            repairableWithKitsValuesContainer.setVisible(visible = repairableWithKits.isNotEmpty())
            addAttributeRows(
                holder = holder,
                container = repairableWithKitsValuesContainer,
                attributes = repairableWithKits
            )

            // The single optional plant type is wrapped with listOfNotNull so it can reuse the row
            // builder; a null type gives an empty list and adds nothing.
            plantTypeTitleTv.setVisible(visible = plantType != null)
            plantTypeValuesContainer.setVisible(visible = plantType != null)
            addAttributeRows(
                holder = holder,
                container = plantTypeValuesContainer,
                attributes = listOfNotNull(plantType)
            )

            // The container is emptied once, then each addAttributeSection call appends its own
            // titled section in call order; sections with empty lists are skipped, so only
            // non-empty headings appear.
            with(attributesContainer) {
                removeAllViews()
                // Infected-specific entries come before the general ones because the lists are
                // concatenated in that order.
                holder.addAttributeSection(R.string.item_attribute_spawn_attachments, article.infectedSpawnAttachments + article.spawnAttachments)
                holder.addAttributeSection(R.string.item_attribute_spawn_cargos, article.infectedSpawnCargos + article.spawnCargos)
                // isAlsoSpawn picks between the also and only wording of the two spawn-cargo-from
                // titles; the lists shown are the same either way.
                holder.addAttributeSection(if (lootArticle.isAlsoSpawn) R.string.item_attribute_spawn_cargo_from_also else R.string.item_attribute_spawn_cargo_from_only, article.spawnCargoFrom)
                holder.addAttributeSection(if (lootArticle.isAlsoSpawn) R.string.item_attribute_infected_spawn_cargo_from_also else R.string.item_attribute_infected_spawn_cargo_from_only, article.infectedSpawnCargoFrom)
                // Titles repeat here: ammunition and used in are reused for the weapon-side and
                // magazine-side lists, and each non-empty list still produces its own section.
                holder.addAttributeSection(R.string.item_attribute_ammunition, article.chamberableFrom)
                holder.addAttributeSection(R.string.item_attribute_used_in, article.ammunitionForWeapons)
                holder.addAttributeSection(R.string.item_attribute_ammunition, article.ammoItems)
                holder.addAttributeSection(R.string.item_attribute_used_in, article.ammunitionForMagazines)
                holder.addAttributeSection(R.string.item_attribute_magazines, article.magazines)
                holder.addAttributeSection(R.string.item_attribute_used_in, article.magazineFor)
                holder.addAttributeSection(R.string.item_attribute_attachments, article.attachments)
                holder.addAttributeSection(R.string.item_attribute_attachment_for, article.inventorySlots)
                holder.addAttributeSection(R.string.item_attribute_contains, article.resources)
                holder.addAttributeSection(R.string.item_attribute_repairs, article.repairs)
                holder.addAttributeSection(R.string.item_attribute_skinning, article.skinningResults)
                holder.addAttributeSection(R.string.item_attribute_from_skinning, article.fromSkinning)
                // cropsType is optional, so listOfNotNull turns it into zero or one entries.
                holder.addAttributeSection(R.string.item_attribute_grows, listOfNotNull(article.cropsType))
                holder.addAttributeSection(R.string.item_attribute_grown_by, article.cropFrom)
                holder.addAttributeSection(R.string.item_attribute_required_seed, article.requiredSeeds)
                holder.addAttributeSection(R.string.item_attribute_trap_for, article.trapFor)
                holder.addAttributeSection(R.string.item_attribute_trapped_by, article.trappedBy)
            }

            // A null nutrition list counts as empty.
            val nutritionsVisible = nutritions?.isNotEmpty() ?: false
            nutritionsTitleTv.setVisible(visible = nutritionsVisible)
            nutritionsContainer.setVisible(visible = nutritionsVisible)
            nutritionsContainer.removeAllViews()

            // A single entry without a stage is shown without the stage column
            val noStages = nutritions?.let { it.size == 1 && it[0]?.stage == null } ?: false
            // The grid width must match the cells added per entry below, four with a stage column
            // and three without, so that cells wrap into rows correctly.
            nutritionsContainer.columnCount = if (noStages) 3 else 4

            val inflater = LayoutInflater.from(context)

            // Header row: one title per column, skipping the stage title at index 0 when the stage
            // column is dropped, so the number of titles always equals columnCount.
            listOf(
                R.string.item_attribute_stage,
                R.string.item_attribute_energy,
                R.string.item_attribute_water,
                R.string.item_attribute_stomach,
            ).forEachIndexed { idx, retrieveTitle ->
                if (!(noStages && idx == 0)) {
                    // Inflated against the grid but unattached, so its layout params are built for
                    // the grid; addView then attaches it before its text is set.
                    val titleView1 =
                        inflater.inflate(
                            R.layout.item_loot_article_nutrition_title,
                            nutritionsContainer,
                            false
                        )

                    nutritionsContainer.addView(titleView1)
                    (titleView1 as TextView).setText(retrieveTitle)
                }
            }

            // Each entry adds one cell per column: stage unless dropped, then energy, water and
            // stomach. Two staged entries give 4 titles plus 8 values, three rows of four; a
            // single stageless entry gives 3 titles plus 3 values, two rows of three.
            nutritions?.forEach { nutritionValue ->
                if (!noStages) {
                    // No addView follows these inflate calls, so every value cell depends on the
                    // two-argument inflate attaching it to nutritionsContainer.
                    with(NutritionValueBinding.inflate(inflater, nutritionsContainer)) {
                        unitView.apply {
                            // Stage names are aligned to the start, unlike the numeric cells.
                            this.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                            text = nutritionValue.stage
                        }

                    }
                }

                NutritionValueBinding.inflate(inflater, nutritionsContainer).apply {
                    // Values go through formatValue and get their unit: kcal for energy, ml for
                    // water and stomach.
                    unitView.text = "${nutritionValue.energy.formatValue()} kcal"
                }

                NutritionValueBinding.inflate(inflater, nutritionsContainer).apply {
                    unitView.text = "${nutritionValue.water.formatValue()} ml"
                }

                NutritionValueBinding.inflate(inflater, nutritionsContainer).apply {
                    unitView.text = "${nutritionValue.stomach.formatValue()} ml"
                }

            }

            recipesTitleTv.setVisible(
                visible = recipes.isNotEmpty()
            )
            recipesContainer.setVisible(
                visible = recipes.isNotEmpty()
            )
            recipesContainer.removeAllViews()
            // Each recipe becomes a vertical block: a bold name followed by a wrapping flex row of
            // ingredient groups, plus icons, an optional equals icon and the results column.
            recipes.forEach { recipe ->
                val recipeContainer = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    // Only the top padding changes, to 8 dp; the other sides keep the layout's
                    // current values.
                    setPadding(
                        paddingLeft,
                        8.dpToPx().toInt(),
                        paddingRight,
                        paddingBottom
                    )
                }

                recipesContainer.addView(recipeContainer)

                val displayName = TextView(context).apply {
                    setTypeface(typeface, Typeface.BOLD)
                    text = recipe.displayName
                }
                recipeContainer.addView(displayName)

                // Wrapping lets a long recipe continue on the next line, and centered alignment
                // lines icons up with the groups.
                val mainContainer = FlexboxLayout(context).apply {
                    flexWrap = FlexWrap.WRAP
                    alignItems = AlignItems.CENTER
                }

                // Each group stacks its items vertically, and every item in it shows the group's
                // single quantity.
                recipe.ingredients.forEachIndexed { index, ingredients ->
                    val ingredientsContainer = LinearLayout(context).apply {
                        orientation = LinearLayout.VERTICAL
                        gravity = Gravity.CENTER_HORIZONTAL
                    }

                    ingredients.ingredients.forEach { item ->
                        val ingredientContainer = LootArticleAttributeView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            ).apply {

                                // Each item gets 8 dp of top margin; the other margins keep the
                                // values from the fresh params.
                                setMargins(
                                    leftMargin,
                                    8.dpToPx().toInt(),
                                    rightMargin,
                                    bottomMargin
                                )
                            }
                        }
                        val quantity = ingredients.quantity
                        // Base ingredients are drawn from their display name and a low-resolution
                        // URL from a LootMarkerRenderer built on the view's context; Attribute
                        // ingredients bind the full attribute without best value or expanded
                        // details.
                        when (item) {
                            is DetailedLootRecipeIngredientItem.Base -> {
                                val displayName = item.displayName
                                ingredientContainer.bindFields(
                                    displayName,
                                    LootMarkerRenderer(ingredientContainer.context).getLootImageUrl(
                                        className = item.name,
                                        highRes = false
                                    ),
                                    null,
                                    quantity,
                                    null,
                                    null,
                                    false,
                                    null
                                )
                            }
                            is DetailedLootRecipeIngredientItem.Attribute -> {
                                ingredientContainer.bind(
                                    item = item.ingredient,
                                    showBestValue = false,
                                    expanded = false
                                )
                            }
                        }

                        // The click handler decides by ingredient kind whether to rebind and
                        // forward to clickHandler or to navigate by name.
                        ingredientContainer.setOnClickListener {
                            onClickRecipeIngredient(
                                holder = holder,
                                ingredientView = ingredientContainer,
                                item = item
                            )
                        }

                        ingredientsContainer.addView(ingredientContainer)
                    }
                    mainContainer.addView(ingredientsContainer)

                    // A plus icon follows every group except the last, so three groups read A + B
                    // + C.
                    if (index < recipe.ingredients.lastIndex) {
                        val addImage = ImageView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                24.dpToPx().toInt(), 24.dpToPx().toInt()
                            )
                            this.imageTintList = ColorStateList.valueOf(
                                context.getThemeColor(
                                    com.google.android.material.R.attr.colorOnSurface
                                )
                            )

                            setImageResource(R.drawable.ic_add)
                        }
                        mainContainer.addView(addImage)
                    }
                }

                // The equals icon appears only when both sides of the recipe have something to
                // show.
                if (recipe.ingredients.isNotEmpty() && recipe.results.isNotEmpty()) {
                    val equalImage = ImageView(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            24.dpToPx().toInt(), 24.dpToPx().toInt()
                        )
                        this.imageTintList = ColorStateList.valueOf(
                            context.getThemeColor(
                                com.google.android.material.R.attr.colorOnSurface
                            )
                        )

                        setImageResource(R.drawable.ic_equal)
                    }
                    mainContainer.addView(equalImage)
                }

                // Results are stacked in one vertical column; a plus icon sits between consecutive
                // results, and a click on a result goes straight to clickHandler.
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                }.also { resultsContainer ->
                    recipe.results.forEachIndexed { index, lootArticleAttribute ->
                        val attributeContainer = LootArticleAttributeView(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        }

                        attributeContainer.bind(
                            item = lootArticleAttribute,
                            showBestValue = false,
                            expanded = false
                        )

                        attributeContainer.setOnClickListener {
                            holder.clickHandler(lootArticleAttribute)
                        }

                        resultsContainer.addView(attributeContainer)

                        if (index < recipe.results.lastIndex) {
                            val addImage = ImageView(context).apply {
                                layoutParams = LinearLayout.LayoutParams(
                                    24.dpToPx().toInt(), 24.dpToPx().toInt()
                                )
                                this.imageTintList = ColorStateList.valueOf(
                                    context.getThemeColor(
                                        com.google.android.material.R.attr.colorOnSurface
                                    )
                                )

                                setImageResource(R.drawable.ic_add)
                            }
                            resultsContainer.addView(addImage)
                        }
                    }
                    mainContainer.addView(resultsContainer)
                }
                recipeContainer.addView(mainContainer)
            }

            usagesTitleTv.setVisible(
                visible = lootArticle.usages.isNotEmpty()
            )
            usagesCg.setVisible(
                visible = lootArticle.usages.isNotEmpty()
            )
            // Each chip group is emptied before its chips are rebuilt from the article.
            usagesCg.removeAllViews()

            // Usage chips use white text on a per-usage background resource from
            // getLootUsageColor, with capitalized text.
            lootArticle
                .usages
                .map { usage ->
                    val textColor = context.getColor(R.color.white)
                    val chipColor = context.getLootUsageColor(usage)
                    Chip(
                        context,
                        null,
                        R.attr.chipLootUsageStyle
                    ).apply {
                        text = usage.capitalize()
                        setTextColor(textColor)
                        setChipBackgroundColorResource(chipColor)
                    }
                }
                .forEach {
                    usagesCg.addView(it)
                }

            categoriesTitleTv.setVisible(
                visible = lootArticle.categories.isNotEmpty()
            )
            categoriesCg.setVisible(
                visible = lootArticle.categories.isNotEmpty()
            )
            categoriesCg.removeAllViews()

            // Category chips use black text on a per-category background resource.
            lootArticle
                .categories
                .map { category ->
                    val textColor = context.getColor(R.color.black)
                    val chipColor = context.getLootCategoryColor(category)
                    Chip(
                        context,
                        null,
                        R.attr.chipLootCategoryStyle
                    ).apply {
                        text = category.capitalize()
                        setTextColor(textColor)
                        setChipBackgroundColorResource(chipColor)
                    }
                }
                .forEach {
                    categoriesCg.addView(it)
                }

            tagsTitleTv.setVisible(
                visible = lootArticle.tags.isNotEmpty()
            )
            tagsCg.setVisible(
                visible = lootArticle.tags.isNotEmpty()
            )
            tagsCg.removeAllViews()

            // Every tag chip shares the loot_tag_default background.
            lootArticle
                .tags
                .map { tag ->
                    val textColor = context.getColor(R.color.black)
                    val chipColor = R.color.loot_tag_default
                    Chip(
                        context,
                        null,
                        R.attr.chipLootTagStyle
                    ).apply {
                        text = tag.capitalize()
                        setTextColor(textColor)
                        setChipBackgroundColorResource(chipColor)
                    }
                }
                .forEach {
                    tagsCg.addView(it)
                }

            tiersTitleTv.setVisible(
                visible = lootArticle.tiers.isNotEmpty()
            )
            tiersCg.setVisible(
                visible = lootArticle.tiers.isNotEmpty()
            )
            tiersCg.removeAllViews()

            // Each tier is looked up in the item's lootTiers by its tier value; the first match
            // supplies the color and the display name.
            lootArticle
                .tiers
                .map { tier ->
                    val tierItem = item.lootTiers.find { it.tier == tier }
                    // toColorInt parses the string with Color.parseColor, which throws
                    // IllegalArgumentException on an unrecognised format; a missing tier item or
                    // color leaves tierColor and chipColor null. Alpha 64 of 255 is about 25
                    // percent, so #FF0000 becomes 0x40FF0000.
                    val tierColor = tierItem
                        ?.color
                        ?.toColorInt()
                        ?.let { ColorStateList.valueOf(it) }

                    // Chip background is the tier color at reduced alpha
                    val chipColor = tierColor
                        ?.defaultColor
                        ?.let { ColorUtils.setAlphaComponent(it, 64) }
                        ?.let { ColorStateList.valueOf(it) }

                    // Without a matching tier item the text falls back to getLootTierText.
                    val tierDisplayName = tierItem
                        ?.displayName
                        ?: lootResourceProvider.getLootTierText(tier)

                    // Text uses colorOnSurface so it stays readable over the translucent tier
                    // background.
                    val textColor = context.getThemeColor(
                        com.google.android.material.R.attr.colorOnSurface
                    )

                    Chip(
                        context,
                        null,
                        R.attr.chipLootTierStyle
                    ).apply {
                        text = tierDisplayName.capitalize()
                        setTextColor(textColor)
                        // chipColor may be null here; the stroke is overwritten only when a tier
                        // color exists, otherwise the style's stroke remains.
                        setChipBackgroundColor(chipColor)
                        tierColor?.let {
                            chipStrokeColor = it
                        }
                    }
                }
                .forEach {
                    tiersCg.addView(it)
                }
        }
    }

    /**
     * Attribute ingredients are rebound on the clicked view with the same flags used when the
     * recipe was built, then reported to clickHandler; Base ingredients carry only a name, which
     * is passed to navigator directly.
     */
    private fun onClickRecipeIngredient(
        holder: ArticleViewHolder,
        ingredientView: LootArticleAttributeView,
        item: DetailedLootRecipeIngredientItem
    ) {
        when (item) {
            is DetailedLootRecipeIngredientItem.Attribute -> {
                ingredientView.bind(
                    item = item.ingredient,
                    showBestValue = false,
                    expanded = false
                )

                holder.clickHandler(item.ingredient)
            }
            is DetailedLootRecipeIngredientItem.Base -> {
                navigator(item.name)
            }
        }
    }

    /**
     * Declared on the holder so it can reach binding and clickHandler. Inflating with
     * attachToParent true appends the section to attributesContainer at once, which is why
     * sections appear in call order. Unlike recipe views, these attribute views bind with best
     * value and expanded details.
     */
    private fun ArticleViewHolder.addAttributeSection(
        @StringRes title: Int,
        attributes: List<LootArticleAttribute>
    ) {
        // An empty list adds nothing, not even the title.
        if (attributes.isEmpty()) {
            return
        }

        val context = binding.root.context

        val sectionBinding = ItemMapLootArticleAttributeBinding.inflate(
            LayoutInflater.from(context),
            binding.attributesContainer,
            true
        )

        sectionBinding
            .titleTv
            .setText(title)

        attributes.forEach { attributeValue ->
            LootArticleAttributeView(context)
                .apply {
                    bind(
                        item = attributeValue,
                        showBestValue = true,
                        expanded = true
                    )

                    setOnClickListener {
                        clickHandler(attributeValue)
                    }
                }.also {
                    sectionBinding.attributesContainer.addView(it)
                }
        }
    }

    private fun addAttributeRows(
        holder: ArticleViewHolder,
        container: ViewGroup,
        attributes: List<LootArticleAttribute>
    ) {
        // An empty list returns before removeAllViews and leaves the container as it is; callers
        // hide the container in that case.
        if (attributes.isEmpty()) {
            return
        }

        val context = container.context

        // Clearing here keeps rows from a recycled holder's earlier article from piling up.
        container.removeAllViews()

        attributes.forEach { item ->
            val inflater = LayoutInflater.from(context)
            // Rows are inflated without a parent, so the row root's XML layout params are not
            // applied and addView gives it the container's defaults.
            val rowBinding = ItemMapLootArticleTableAttributeBinding.inflate(
                inflater,
                null,
                false
            )

            val itemView = rowBinding.root
            val imageView = rowBinding.imageIv
            val nameView = rowBinding.nameTv

            // Low-resolution images are used for table rows, with the base class image as fallback
            // when present.
            val imageUrl = lootResourceProvider.getLootImageUrl(item.className, highRes = false)
            val fallbackUrl = item.baseClassName?.let { lootResourceProvider.getLootImageUrl(it, highRes = false) }
            // Rows use smaller icon drawables for loading and failure, and no rounded corners.
            val imageOptions = RequestOptions()
                .transform(t_2())
                .placeholder(R.drawable.ic_hourglass_empty)
                .error(R.drawable.ic_no_photography)

            Glide.with(imageView).loadItem(imageView, imageUrl, fallbackUrl, imageOptions).into(imageView)
            nameView.text = item.displayName

            // A row click reports the attribute to clickHandler, which the adapter routes to
            // navigator.
            itemView.setOnClickListener {
                holder.clickHandler(item)
            }

            container.addView(itemView)
        }
    }
}
