/*
 * Drives one RecyclerView list in one of two modes chosen by the constructor used. Mode 0 binds
 * loot display objects, each with a tier chip, an image, usage and category chips and a nested
 * list of collapsible categories of articles. Any other mode binds skin type cards. The untyped
 * fields helper, callback, selectedSkinType and fallbackColor hold different kinds of value per
 * mode, and every method casts them back according to mode. In mode 0, scroll positions of the
 * nested article lists are saved when a row is recycled and restored when it is bound again, keyed
 * by the object's name.
 */
package app.loot.articles

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.model.SkinType

import app.ui.binding.LootArticleBinding
import app.ui.display.LootDisplayBinding
import app.ui.markers.SkinCardViewHolder
import app.ui.markers.SkinTypeDiffCallback
import app.ui.markers.SkinTypeItem
import app.ui.scroll.ScrollStateHolder
import app.util.capitalize
import app.util.dpToPx
import app.util.getLootCategoryColor
import app.util.getLootUsageColor
import app.util.getSkinDrawable
import app.util.setVisible
import iz.dayzkit.LootArticleBase

import kotlin.math.roundToInt

/**
 * Shows either loot display objects (mode 0) or the skin types of the owned skin packs (mode 1).
 */
@Suppress("UNCHECKED_CAST")
class MarkerAdapter private constructor(
	val mode: Int,
	val helper: Any,
	val callback: Function<*>,
	diffCallback: DiffUtil.ItemCallback<*>
) : ListAdapter<Any, RecyclerView.ViewHolder>(diffCallback as DiffUtil.ItemCallback<Any>) {

	/**
	 * Source data for buildSkinItems; in mode 1 it must hold SkinPack values, or the cast there
	 * fails.
	 */
	var items: List<Any> = emptyList()

	// In mode 0 this holds the secondary click callback.
	var selectedSkinType: Any? = null

	// In mode 0 this holds the article click callback.
	var fallbackColor: Any? = null

	/**
	 * Mode 1 constructor: helper is kept but not read here; callback receives the tapped
	 * SkinTypeItem.
	 */
	constructor(
		helper: (SkinTypeItem) -> Unit,
		callback: (SkinTypeItem) -> Unit
	) : this(
		1,
		helper,
		callback,
		SkinTypeDiffCallback.INSTANCE
	) {
		// buildSkinItems compares each type to this to set the selected flag.
		selectedSkinType = SkinType.DEFAULT
		// The hex color string that buildSkinItems passes as the color of every item.
		fallbackColor = "#9E9E9E"
	}

	/**
	 * Flattens every type of every pack into one list, keeping pack order and then type order. For
	 * example, packs with 3 and 2 types give 5 items. Only items whose type equals
	 * selectedSkinType are marked selected. An empty items list gives an empty result.
	 */
	fun buildSkinItems(): ArrayList<SkinTypeItem> = (items as List<SkinPack>).flatMapTo(ArrayList()) { pack ->
		pack.skinTypes.map { type ->
			SkinTypeItem(type, pack, fallbackColor as String, type == selectedSkinType as SkinType)
		}
	}

	/**
	 * Mode 0 constructor: the scroll state holder goes into helper and the category click callback
	 * goes into callback.
	 */
	constructor(
		lootScrollStates: ScrollStateHolder,
		onCategoryClicked: (LootSubObject, String) -> Unit,
		onSecondaryClicked: (LootSubObject) -> Unit,
		onArticleClicked: (LootArticleBase) -> Unit
	) : this(
		0,
		lootScrollStates,
		onCategoryClicked,
		LootSubObjectDiffCallback.INSTANCE
	) {
		selectedSkinType = onSecondaryClicked
		fallbackColor = onArticleClicked
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
		when (mode) {
			0 -> {
				holder as LootSubObjectViewHolder

				val binding = holder.binding
				val layoutRoot = binding.layoutRoot as LinearLayout
				val usages = binding.usages as ChipGroup
				val secondary = binding.secondary as ConstraintLayout
				val title = binding.title as TextView
				val categories = binding.categories as ChipGroup
				val image = binding.image as ImageView
				val tierChip = binding.tierChip as Chip
				val context = layoutRoot.context

				// holder.item is stored so that onViewRecycled can later save the scroll state
				// under this item's name.
				val item = getItem(i) as LootSubObject
				holder.item = item
				val lootScrollStates = helper as ScrollStateHolder
				val articles = binding.articles as RecyclerView

				// Restore the scroll position of the articles list
				val key = item.name
				// The restore is skipped for unnamed items or when no state was saved under that
				// name, so the list keeps whatever position the layout manager already has.
				if (key != null) {
					articles.layoutManager?.let { layoutManager ->
						lootScrollStates.states[key]?.let { state ->
							layoutManager.onRestoreInstanceState(state)
						}
					}
				}
				val usageNames = item.usages
				val secondaryName = item.secondary
				val imageUrl = item.imageUrl
				val articleGroups = item.categories

				title.text = item.name
				title.setVisible(!item.name.isNullOrEmpty())

				// Tier chip
				val tier = item.tier
				// A null or negative tier hides the chip, for example -1. A tier of 0 or more
				// shows it.
				tierChip.setVisible(tier != null && tier >= 0)
				tierChip.text = item.tierDisplayName

				// With no tierColor, the chip keeps whatever colors it had before, which may come
				// from an earlier bind of a recycled view.
				item.tierColor?.let { color ->
					val mainColor = Color.parseColor(color)
					tierChip.chipStrokeColor = ColorStateList.valueOf(mainColor)
					// The background is the stroke color at alpha 64 of 255, about 25% opacity.
					// For example, #FF0000 becomes 0x40FF0000.
					tierChip.chipBackgroundColor = ColorStateList.valueOf(
						ColorUtils.setAlphaComponent(
							mainColor,
							64
						)
					)
				}

				// Load Image
				if (image.tag != imageUrl) {
					// Glide runs only when the view's tag differs from imageUrl. Failures show the
					// missing-image drawable, and LootImageListener receives the binding and the
					// item.
					Glide.with(image)
						.load(imageUrl)
						.placeholder(R.drawable.image_loot_loading)
						.error(R.drawable.image_loot_missing)
						.listener(LootImageListener(binding, item))
						.into(image)
				}

				// Secondary
				(binding.secondaryTitle as TextView).setVisible(secondaryName != null)
				secondary.setVisible(secondaryName != null)
				(binding.secondaryTv as TextView).text = item.secondaryDisplayName

				// The listener is replaced on each bind so a tap reports the item currently shown,
				// not an earlier one from a recycled view.
				secondary.setOnClickListener {
					(selectedSkinType as (LootSubObject) -> Unit).invoke(item)
				}

				// Build Usage Chips
				(binding.usagesTitle as TextView).setVisible(usageNames.isNotEmpty())
				// Chips are rebuilt on every bind. Clearing first stops a recycled row from piling
				// up chips from earlier items.
				usages.removeAllViews()
				usageNames.map { usage ->
					val textColor = context.getColor(R.color.white)
					val bgResId = context.getLootUsageColor(usage)
					val chip = Chip(context, null, R.attr.chipLootUsageStyle)
					chip.text = usage.capitalize()
					chip.setTextColor(textColor)
					chip.setChipBackgroundColorResource(bgResId)
					chip
				}.forEach(usages::addView)

				// Build Category Chips
				(binding.categoriesTitle as TextView).setVisible(articleGroups.isNotEmpty())
				categories.removeAllViews()
				// If any category has articles, the nested article list is shown and the chip
				// group is hidden. If all categories are empty, only the chips are shown.
				val useCategories = articleGroups.any { it.articles.isNotEmpty() }

				categories.setVisible(!useCategories)
				articles.setVisible(useCategories)

				articleGroups.map { category ->
					val name = category.name
					val textColor = context.getColor(R.color.black)
					val bgResId = context.getLootCategoryColor(category.name)
					val chip = Chip(context, null, R.attr.chipLootCategoryStyle)
					chip.text = name.capitalize()
					chip.setTextColor(textColor)
					chip.setChipBackgroundColorResource(bgResId)
					chip
				}.forEach(categories::addView)

				val expandedCategories = item.expandedCategories
				// Builds the nested rows: a header per category, followed by its articles only
				// when expandedCategories holds its name. For example, A with 3 articles expanded
				// and B with 2 collapsed give [header A (3, open), 3 articles, header B (2,
				// closed)], which is 5 rows.
				holder.adapter.submitList(
					articleGroups
						.flatMap { category ->
							val currentName = category.name
							val categoryArticles = category.articles
							val open = expandedCategories.contains(currentName)
							val header = listOf<Any>(CategoryItem(category.name, categoryArticles.size, open))
							val children: List<Any> = if (open) categoryArticles.map(::ArticleItem) else emptyList()
							header + children
						}
				)
			}

			else -> {
				// Any mode other than 0 binds a skin type card.
				holder as SkinCardViewHolder

				val binding = holder.binding
				val item = getItem(i) as SkinTypeItem

				val iconIv = binding.iconIv as ImageView
				// The locked icon shows for packs that are not owned. A selected card gets a
				// stroke 2 wide, converted by dpToPx and rounded, and unselected cards get no
				// stroke.
				iconIv.setImageDrawable(item.skinType.getSkinDrawable(iconIv.context, item.color))
				(binding.lockedIv as ImageView).setVisible(!item.skinPack.isOwned)
				(binding.containerCv as MaterialCardView).strokeWidth =
					if (item.selected) 2.dpToPx().roundToInt() else 0
			}
		}
	}

	override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
		when (mode) {
			0 -> {
				holder as LootSubObjectViewHolder
				val lootScrollStates = helper as ScrollStateHolder
				val articles = holder.binding.articles as RecyclerView
				val name = holder.item?.name
				// The state is saved under the name of the item last bound to this holder; that
				// name may be null.
				lootScrollStates.saveState(articles, name)
			}

			else -> return
		}
	}

	override fun onCreateViewHolder(group: ViewGroup, i: Int): RecyclerView.ViewHolder {
		when (mode) {
			0 -> {
				val view = LayoutInflater.from(group.context)
					.inflate(R.layout.layout_map_loot_display_object, group, false)
				// id always names the view being looked up, so the exception below reports the
				// first required view that is missing.
				var id = R.id.articles_rv
				val articles = ViewBindings.findChildViewById<RecyclerView>(view, R.id.articles_rv)
				if (articles != null) {
					id = R.id.categories_cg
					val categories = ViewBindings.findChildViewById<ChipGroup>(view, R.id.categories_cg)
					if (categories != null) {
						id = R.id.categories_title_tv
						val categoriesTitle = ViewBindings.findChildViewById<TextView>(view, R.id.categories_title_tv)
						if (categoriesTitle != null) {
							id = R.id.image_iv
							val image = ViewBindings.findChildViewById<ImageView>(view, R.id.image_iv)
							if (image != null) {
								id = R.id.secondary_container
								val secondary = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.secondary_container)
								if (secondary != null) {
									id = R.id.secondary_open_btn
									if (ViewBindings.findChildViewById<ImageView>(view, R.id.secondary_open_btn) != null) {
										id = R.id.secondary_title_tv
										val secondaryTitle = ViewBindings.findChildViewById<TextView>(view, R.id.secondary_title_tv)
										if (secondaryTitle != null) {
											id = R.id.secondary_tv
											val secondaryTv = ViewBindings.findChildViewById<TextView>(view, R.id.secondary_tv)
											if (secondaryTv != null) {
												id = R.id.tier_chip
												val tierChip = ViewBindings.findChildViewById<Chip>(view, R.id.tier_chip)
												if (tierChip != null) {
													id = R.id.title_tv
													val title = ViewBindings.findChildViewById<TextView>(view, R.id.title_tv)
													if (title != null) {
														id = R.id.usages_cg
														val usages = ViewBindings.findChildViewById<ChipGroup>(view, R.id.usages_cg)
														if (usages != null) {
															id = R.id.usages_title_tv
															val usagesTitle = ViewBindings.findChildViewById<TextView>(view, R.id.usages_title_tv)
															if (usagesTitle != null) {
																// The root view of the inflated layout must be a
																// LinearLayout, or this cast throws.
																val layoutRoot = view as LinearLayout
																val binding = LootDisplayBinding(0)
																binding.layoutRoot = layoutRoot
																binding.articles = articles
																binding.categories = categories
																binding.categoriesTitle = categoriesTitle
																binding.image = image
																binding.secondary = secondary
																binding.secondaryTitle = secondaryTitle
																binding.secondaryTv = secondaryTv
																binding.tierChip = tierChip
																binding.title = title
																binding.usages = usages
																binding.usagesTitle = usagesTitle
																val lootScrollStates = helper as ScrollStateHolder
																// The click lambdas read callback and fallbackColor
																// when invoked, casting them to the mode 0 function
																// types.
																return LootSubObjectViewHolder(
																	binding,
																	lootScrollStates,
																	{ item: LootSubObject, categoryName: String ->
																		(callback as (LootSubObject, String) -> Unit).invoke(item, categoryName)
																	},
																	{ article: LootArticleBase ->
																		(fallbackColor as (LootArticleBase) -> Unit).invoke(article)
																	}
																)
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
				// Reached only when one of the nested lookups returned null.
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
			}

			else -> {
				val view = LayoutInflater.from(group.context)
					.inflate(R.layout.item_marker_editor_skin_type, group, false)
				// Same lookup pattern as mode 0: id tracks the view being sought for the error
				// message.
				var id = R.id.container_cv
				val containerCv = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.container_cv)
				if (containerCv != null) {
					id = R.id.icon_iv
					val iconIv = ViewBindings.findChildViewById<ImageView>(view, R.id.icon_iv)
					if (iconIv != null) {
						id = R.id.locked_iv
						val lockedIv = ViewBindings.findChildViewById<ImageView>(view, R.id.locked_iv)
						if (lockedIv != null) {
							val layout = view as FrameLayout
							val binding = LootArticleBinding(layout, containerCv, iconIv, lockedIv, 4)
							// The position is resolved with getItem when the card is tapped, so
							// the callback gets the item in the list at that moment.
							return SkinCardViewHolder(binding) { position: Int ->
								(callback as (SkinTypeItem) -> Unit).invoke(getItem(position) as SkinTypeItem)
							}
						}
					}
				}
				throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
			}
		}
	}
}
