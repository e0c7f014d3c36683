/*
 * Shows one map filter entry as a rounded card with a name, an optional variants line, a remote
 * image and cancel, previous and next buttons. The constructor inflates the layout into the card,
 * gathers the child views into a CrashReportingStore and wires the three buttons to the nullable
 * callback properties, which the owner may set at any time afterwards. bind then fills the texts
 * and either starts or clears the image load, and it can run repeatedly on the same card, each
 * call replacing what the previous one showed.
 */
package com.galvovel.izurvive.ui.map.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.image.LabelRenderer
import app.reporting.CrashReportingStore
import app.request.ImageOptions
import app.transform.PixelTransformation
import app.util3.CommonUtils
import app.view.ViewBindingUtils
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.galvovel.izurvive.R

internal class MapFilterCardView : MaterialCardView {

    private lateinit var binding: CrashReportingStore
    /**
     * The callbacks are read at click time through a safe call, so a click before any assignment,
     * or after one is reset to null, does nothing.
     */
    var onCancelClick: (() -> Unit)? = null
    var onNextClick: (() -> Unit)? = null
    var onPreviousClick: (() -> Unit)? = null

    /**
     * Delegates to the three-argument constructor with the Material card style attribute, so cards
     * inflated from XML pick up the theme's card styling.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        com.google.android.material.R.attr.materialCardViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        // Inflating with this as root attaches the layout's children directly to the card, and the
        // lookups below depend on it having run first.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_map_filter_card_view, this)
        // Child views are looked up in order; the first missing one aborts with its resource name
        val cancelView = ViewBindingUtils.findChildViewById(R.id.cancel_iv, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.cancel_iv))
        val imageView = ViewBindingUtils.findChildViewById(R.id.image_iv, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image_iv))
        val nameView = ViewBindingUtils.findChildViewById(R.id.name_tv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.name_tv))
        val nextView = ViewBindingUtils.findChildViewById(R.id.next_iv, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.next_iv))
        val previousView = ViewBindingUtils.findChildViewById(R.id.previous_iv, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.previous_iv))
        val variantsView = ViewBindingUtils.findChildViewById(R.id.variants_tv, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.variants_tv))

        binding = CrashReportingStore(
            this,
            cancelView,
            imageView,
            nameView,
            nextView,
            previousView,
            variantsView,
            6
        )

        // The corner radius is set in code to 8dp converted to pixels, after super has applied the
        // style, so it takes the place of any radius the style gave.
        radius = CommonUtils.dpToPx(8)

        (binding.cancelView as ImageView).setOnClickListener { onCancelClick?.invoke() }
        (binding.previousView as ImageView).setOnClickListener { onPreviousClick?.invoke() }
        (binding.nextView as ImageView).setOnClickListener { onNextClick?.invoke() }
    }

    fun bind(name: String?, variants: String?, imageUrl: String?, imageKey: String?) {
        (binding.nameView as TextView).text = name
        (binding.variantsView as TextView).text = variants

        // Only null hides the variants line; an empty string leaves it visible with no text.
        CommonUtils.setVisible(binding.variantsView as TextView, variants != null)

        // With a URL, Glide shows the hourglass placeholder while loading and the no-photography
        // drawable on failure; imageKey is passed to LabelRenderer.load alongside the URL.
        if (imageUrl != null) {
            val requestManager = Glide.with(binding.imageView as ImageView)
            val imageView = binding.imageView as ImageView
            val options = ImageOptions()
                .transform(PixelTransformation(CommonUtils.dpToPx(88).toInt()), true)
                .placeholder(R.drawable.ic_hourglass_empty_on_tertiary)
                .error(R.drawable.ic_no_photography_on_tertiary)
            LabelRenderer.load(requestManager, imageView, imageUrl, imageKey, options)
                .into(binding.imageView as ImageView)
        } else {
            // Without a URL the view's Glide request is cleared, cancelling any load started by an
            // earlier bind so its image cannot land on this entry.
            val requestManager = Glide.with(binding.imageView as ImageView)
            val imageView = binding.imageView as ImageView
            requestManager.clear(imageView)
        }
    }

}
