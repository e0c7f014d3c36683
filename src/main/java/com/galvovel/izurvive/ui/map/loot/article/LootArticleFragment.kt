/*
 * Shows one loot article read from `LootArticleViewModel`: its title, original and display names,
 * description, a density-matched image loaded with Glide, and three chip groups for usages,
 * categories and tiers. Tier chips take their colour from the view model's optional tier list,
 * matched by tier number. The binding exists only between `onCreateView` and `onDestroyView`, so
 * every `binding!!` here assumes a live view. Chips are built fresh in each `onViewCreated` and
 * added to the new view's groups.
 */
package com.galvovel.izurvive.ui.map.loot.article

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.galvovel.izurvive.R

import dagger.hilt.android.AndroidEntryPoint

import databinding.FragmentLootArticleBinding

import extensions.visibleOrGone

import fragments.ToolbarFragment

import java.util.Locale

import javax.inject.Inject

import resources.LootResourceProvider

import s.s_2

import util.categoryColorRes
import util.dpToPx
import util.formatLabel
import util.usageColorRes

@AndroidEntryPoint
class LootArticleFragment : ToolbarFragment() {

    /**
     * Filled by Hilt when the fragment attaches; its context supplies the display density and the
     * image base URL string.
     */
    @Inject
    lateinit var lootResourceProvider: LootResourceProvider

    /**
     * Null outside the view's lifetime.
     */
    var binding: FragmentLootArticleBinding? = null

    val viewModel: LootArticleViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val newBinding = FragmentLootArticleBinding.inflate(inflater, container, false)
        binding = newBinding
        return newBinding.root
    }

    override fun onDestroyView() {
        // Cleared before `super` so the fragment does not keep the destroyed view hierarchy alive.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding!!.toolbar)

        val article = viewModel.article
        binding!!.toolbar.title = article.displayName
        binding!!.originalNameTv.text = article.name
        binding!!.descriptionTv.text = article.displayDescription

        // Image URL: base URL + lowercase name + density suffix
        val resourceContext = lootResourceProvider.context
        val density = resourceContext.resources.displayMetrics.density.toDouble()
        // The thresholds pick the nearest asset scale: density 3.0 gives "@3x", 2.0 gives "@2x",
        // and 1.0 gives no suffix.
        val scaleSuffix = if (density >= 2.5) "@3x" else if (density >= 1.5) "@2x" else ""
        val baseUrl = resourceContext.getString(R.string.loot_article_image_url)
        // The fixed English locale keeps the lowercased name, and so the URL, the same on every
        // device language.
        val lowerName = article.name.lowercase(Locale.ENGLISH)
        val imageUrl = baseUrl + lowerName + "_l" + scaleSuffix + ".webp"
        Glide
            .with(binding!!.imageIv)
            .load(imageUrl)
            .i()
            .transform(s_2(), y9.b(dpToPx(16).toInt()))
            .e()
            .into(binding!!.imageIv)

        // The title and its chip group are shown or hidden together, and both are gone when the
        // list is empty.
        binding!!.usagesTitleTv.visibleOrGone(article.usages.isNotEmpty())
        binding!!.usagesCg.visibleOrGone(article.usages.isNotEmpty())
        article.usages
            .map { articleUsage ->
                val context = requireContext()
                // Usage chips use white text on a per-usage background colour.
                val textColor = ContextCompat.getColor(requireContext(), R.color.white)
                val backgroundColorRes = usageColorRes(requireContext(), articleUsage)
                Chip(context, null).apply {
                    isClickable = false
                    stateListAnimator = null
                    // The chips are non-interactive labels, so they are not padded out to the
                    // minimum touch-target size.
                    setEnsureMinTouchTargetSize(false)
                    text = formatLabel(articleUsage)
                    setTextColor(textColor)
                    setChipBackgroundColorResource(backgroundColorRes)
                }
            }
            .forEach { chip -> binding!!.usagesCg.addView(chip) }

        binding!!.categoriesTitleTv.visibleOrGone(article.categories.isNotEmpty())
        binding!!.categoriesCg.visibleOrGone(article.categories.isNotEmpty())
        article.categories
            .map { category ->
                val context = requireContext()
                // Category chips use black text, unlike the white text on usage chips.
                val textColor = ContextCompat.getColor(requireContext(), R.color.black)
                val backgroundColorRes = categoryColorRes(requireContext(), category)
                Chip(context, null).apply {
                    isClickable = false
                    stateListAnimator = null
                    setEnsureMinTouchTargetSize(false)
                    text = formatLabel(category)
                    setTextColor(textColor)
                    setChipBackgroundColorResource(backgroundColorRes)
                }
            }
            .forEach { chip -> binding!!.categoriesCg.addView(chip) }

        binding!!.tiersTitleTv.visibleOrGone(article.tiers.isNotEmpty())
        binding!!.tiersCg.visibleOrGone(article.tiers.isNotEmpty())
        article.tiers
            .map { tier ->
                val colorHex = viewModel.tiers?.firstOrNull { it.tier == tier }?.color
                // `parseColor` accepts forms such as "#RRGGBB" and throws on anything it cannot
                // parse.
                val color = colorHex?.let { Color.parseColor(it) }
                val strokeColor = color?.let { ColorStateList.valueOf(it) }
                // Alpha 64 of 255 is about 25% opacity: an opaque red 0xFFFF0000 becomes
                // 0x40FF0000, a pale fill under a full-strength stroke.
                val backgroundColor = color?.let { ColorStateList.valueOf(ColorUtils.setAlphaComponent(it, 64)) }
                val context = requireContext()
                val label = getString(R.string.loot_tier, tier.toString())
                val textColor = ContextCompat.getColor(requireContext(), R.color.black)
                Chip(context, null).apply {
                    isClickable = false
                    stateListAnimator = null
                    setEnsureMinTouchTargetSize(false)
                    // A 1dp stroke with 4dp corners turns tier chips into outlined rounded
                    // rectangles rather than pills.
                    chipStrokeWidth = dpToPx(1)
                    shapeAppearanceModel = ShapeAppearanceModel().toBuilder()
                        .setAllCornerSizes(dpToPx(4))
                        .build()
                    text = formatLabel(label)
                    setTextColor(textColor)
                    chipBackgroundColor = backgroundColor
                    if (strokeColor != null) {
                        chipStrokeColor = strokeColor
                    }
                }
            }
            .forEach { chip -> binding!!.tiersCg.addView(chip) }
    }
}
