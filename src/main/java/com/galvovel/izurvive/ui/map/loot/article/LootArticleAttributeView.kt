/*
 * Renders one loot article attribute as a vertical row with a name, an optional quantity, an
 * optional drop chance and an item image. The constructor inflates the layout and builds a
 * MapOverlayBinding once; bind turns a LootArticleAttribute into plain values through
 * LootMarkerRenderer and hands them to bindFields. bindFields sets the texts, decides which
 * optional views stay visible and starts the Glide image load, and it can also be called directly
 * with values that did not come from an attribute.
 */
package com.galvovel.izurvive.ui.map.loot.article

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.bitmap.ImageTransformation
import app.format.FragmentHiltUtils
import app.image.LabelRenderer
import app.loot.flow.LootMarkerRenderer
import app.request.ImageOptions
import app.ui.binding.MapOverlayBinding
import app.util3.CommonUtils
import app.view.ViewBindingUtils
import com.bumptech.glide.Glide
import com.galvovel.izurvive.R
import iz.dayzkit.LootArticleAttribute

internal class LootArticleAttributeView : LinearLayout {

    /**
     * Assigned exactly once, in the three-argument constructor that the two-argument one delegates
     * to, which is what lets it be a val.
     */
    private val binding: MapOverlayBinding

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) :
            super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.layout_group_article_attribute, this)
        // Child views are looked up in order; the first missing one aborts with its resource name
        val probabilityView = ViewBindingUtils.findChildViewById(R.id.chance_tv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.chance_tv))
        val imageView = ViewBindingUtils.findChildViewById(R.id.image_iv, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image_iv))
        val nameView = ViewBindingUtils.findChildViewById(R.id.name_tv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.name_tv))
        val countView = ViewBindingUtils.findChildViewById(R.id.quantity_tv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.quantity_tv))
        binding = MapOverlayBinding(
            this,
            probabilityView,
            imageView,
            nameView,
            countView,
            7
        )

        orientation = VERTICAL
    }

    fun bind(attribute: LootArticleAttribute, showNumericCount: Boolean, preferGroupPhoto: Boolean) {
        // A new LootMarkerRenderer is created on every bind, and both image URLs are resolved with
        // false as the second argument.
        val markerRenderer = LootMarkerRenderer(context)
        val imageUrl = markerRenderer.getLootImageUrl(attribute.itemKey, false)
        // A secondary URL is produced only when preferGroupPhoto is true and the attribute has a
        // secondaryKey; otherwise null is passed on as muzzleUrl.
        val muzzleUrl = if (preferGroupPhoto) {
            attribute.secondaryKey?.let { markerRenderer.getLootImageUrl(it, false) }
        } else {
            null
        }
        val name = attribute.displayName()
        bindFields(
            name,
            imageUrl,
            muzzleUrl,
            attribute.count,
            attribute.min,
            attribute.max,
            showNumericCount,
            attribute.chance
        )
    }

    fun bindFields(
        name: String?,
        imageUrl: String?,
        muzzleUrl: String?,
        count: Int?,
        minCount: Int?,
        maxCount: Int?,
        showNumericCount: Boolean,
        chance: Float?
    ) {
        // Views are taken from the binding by the roles this method gives them: subtitleView shows
        // the name, titleView the chance, lastView the quantity and firstView the image.
        val nameView: TextView = binding.subtitleView as TextView
        val probabilityView: TextView = binding.titleView as TextView
        val countView: TextView = binding.lastView as TextView
        val imageView: ImageView = binding.firstView as ImageView
        nameView.text = name
        // Checked in order: a count of 1 shows only when showNumericCount is set, any count above
        // 1 always shows, and with no count a min and max give a range such as "2 - 5". A count of
        // 0 or less, or a missing bound, yields null and hides the view.
        val countText = when {
            count != null && count == 1 && showNumericCount -> count.toString()
            count != null && count > 1 -> count.toString()
            count == null && minCount != null && maxCount != null -> "$minCount - $maxCount"
            else -> null
        }
        countView.text = countText
        CommonUtils.setVisible(countView, countText != null)

        // chance is a fraction scaled to a percentage first, so 0.25 reaches formatPercent as 25.0
        // and gets a '%' appended; a null chance clears and hides the view.
        probabilityView.text = if (chance != null) FragmentHiltUtils.formatPercent(chance * 100) + "%" else null
        CommonUtils.setVisible(probabilityView, chance != null)

        val requestManager = Glide.with(imageView)
        val options = ImageOptions()
            .transform(ImageTransformation(), true)
            .placeholder(R.drawable.ic_hourglass_empty)
            .error(R.drawable.ic_no_photography)
        // Both imageUrl and muzzleUrl go to LabelRenderer.load, with the hourglass placeholder
        // while loading and the no-photography drawable on failure.
        LabelRenderer.load(requestManager, imageView, imageUrl, muzzleUrl, options)
            .into(imageView)
    }

}
