/*
 * Shows the details of one loot object in a vertical LinearLayout: icon, title, optional type info
 * text, a share button, an add-marker button and a pager of sub-object pages. showLootDetails
 * turns each LootDetailedObject subtype into a list of SubObject values and gives it to the
 * adapter. It then resets the pager to the first page and sets the visibility of the arrows,
 * indicator and control container. The adapter inflates one page per SubObject, with an image and
 * rows of usage and category chips. binding is only set in initView, which both constructors call,
 * so it exists before any other method runs.
 */
package com.galvovel.izurvive.widget

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.android.material.chip.Chip
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.loot.LootResourceProvider
import com.galvovel.izurvive.databinding.LayoutMapLootDisplayBinding
import com.galvovel.izurvive.databinding.LayoutMapLootDisplayObjectBinding
import com.galvovel.izurvive.model.AnimalLootDetailedObject
import com.galvovel.izurvive.model.AreaLootDetailedObject
import com.galvovel.izurvive.model.InfectedLootDetailedObject
import com.galvovel.izurvive.model.EventLootDetailedObject
import com.galvovel.izurvive.model.LootDetailedObject
import com.galvovel.izurvive.model.NatureLootDetailedObject
import com.galvovel.izurvive.model.StaticLootDetailedObject
import com.galvovel.izurvive.ui.util.getLootCategoryColor
import com.galvovel.izurvive.ui.util.getLootUsageColor
import com.galvovel.izurvive.util.identity
import com.galvovel.izurvive.util.setVisibleOrGone
import com.galvovel.izurvive.util.setVisibleOrInvisible
import com.mopub.common.util.Intents

class LootDisplayView : LinearLayout {

    /**
     * A single adapter lives for the whole view; each showLootDetails call swaps its pages instead
     * of creating a new adapter.
     */
    private val subObjectsAdapter = SubObjectsPagerAdapter()

    // ui
    private lateinit var binding: LayoutMapLootDisplayBinding

    // variables
    var addMarkerListener: ((LootDetailedObject) -> Unit)? = null

    // view
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    /**
     * Previous shows only after the first page and next only before the last, so with 3 pages,
     * position 0 hides previous and position 2 hides next. With no pages, size - 1 is -1 and both
     * arrows stay invisible.
     */
    private fun updateControls(position: Int) {
        binding.viewPagerControlPreviousIv.setVisibleOrInvisible(position > 0)
        binding.viewPagerControlNextIv.setVisibleOrInvisible(position < subObjectsAdapter.pages.size - 1)
    }

    fun initView() {
        // Inflating with this as parent attaches the layout's views directly to this LinearLayout.
        binding = LayoutMapLootDisplayBinding.inflate(LayoutInflater.from(context), this)

        // init layout
        orientation = VERTICAL

        // set up view pager
        binding.subObjectsVp.adapter = subObjectsAdapter
        binding.subObjectsVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Keeps the arrows in sync when the user swipes as well as when an arrow is tapped.
            override fun onPageSelected(position: Int) {
                updateControls(position)
            }
        })
        binding.viewPagerControlPreviousIv.setOnClickListener {
            // The arrow is invisible on the first page, so tapping it cannot move before page 0.
            binding.subObjectsVp.setCurrentItem(binding.subObjectsVp.currentItem - 1, true)
        }
        binding.viewPagerControlNextIv.setOnClickListener {
            binding.subObjectsVp.setCurrentItem(binding.subObjectsVp.currentItem + 1, true)
        }
        binding.viewPagerControlIndicator.setViewPager(binding.subObjectsVp)
    }

    fun showLootDetails(lootDetailedObject: LootDetailedObject, shareText: String?) {
        // show info title and message
        val info = LootResourceProvider(context).findTypeInfo(lootDetailedObject.item.type)
        // The title and message are shown or hidden together, based only on whether a type info
        // string was found.
        binding.infoTitleTv.setVisibleOrGone(info != null)
        binding.infoMessageTv.setVisibleOrGone(info != null)
        binding.infoMessageTv.text = info

        // Each branch sets the icon and title from item and chooses the pages. Static gives one
        // page, Animal gives one page without chips, and Event and Infected give one page per
        // nested object. Nature and Area give no pages. Because the when is used as an expression,
        // Kotlin requires it to cover every case.
        when (lootDetailedObject) {
            is StaticLootDetailedObject -> {
                binding.iconIv.setImageResource(lootDetailedObject.item.iconResId)
                binding.titleTv.text = lootDetailedObject.item.name
                subObjectsAdapter.pages = listOf(
                    SubObject(
                        lootDetailedObject.obj.name,
                        lootDetailedObject.obj.imageUrl,
                        lootDetailedObject.obj.categories,
                        lootDetailedObject.obj.usages
                    )
                )
            }
            is EventLootDetailedObject -> {
                binding.iconIv.setImageResource(lootDetailedObject.item.iconResId)
                binding.titleTv.text = lootDetailedObject.item.name
                subObjectsAdapter.pages = lootDetailedObject.item.objects.map { obj ->
                    SubObject(
                        obj.name, obj.imageUrl, obj.categories, obj.usages
                    )
                }
            }
            is AnimalLootDetailedObject -> {
                binding.iconIv.setImageResource(lootDetailedObject.item.iconResId)
                binding.titleTv.text = lootDetailedObject.item.name
                subObjectsAdapter.pages = listOf(
                    SubObject(
                        lootDetailedObject.obj.name,
                        lootDetailedObject.item.imageUrl,
                        emptyList(),
                        emptyList()
                    )
                )
            }
            is NatureLootDetailedObject -> {
                binding.iconIv.setImageResource(lootDetailedObject.item.iconResId)
                binding.titleTv.text = lootDetailedObject.item.name
                subObjectsAdapter.pages = emptyList()
            }
            is AreaLootDetailedObject -> {
                binding.iconIv.setImageResource(lootDetailedObject.item.iconResId)
                binding.titleTv.text = lootDetailedObject.item.name
                subObjectsAdapter.pages = emptyList()
            }
            is InfectedLootDetailedObject -> {
                binding.iconIv.setImageResource(lootDetailedObject.item.iconResId)
                binding.titleTv.text = lootDetailedObject.item.name
                subObjectsAdapter.pages = lootDetailedObject.obj.objects.map { obj ->
                    SubObject(obj.name, obj.imageUrl, emptyList(), emptyList())
                }
            }
        }.let(::identity)

        // Jumping to 0 may not fire onPageSelected when the pager is already on page 0, so
        // updateControls is also called directly.
        binding.subObjectsVp.setCurrentItem(0, false)
        updateControls(0)
        // The indicator needs at least two pages; the whole control row is hidden when there are
        // none.
        binding.viewPagerControlIndicator.setVisibleOrGone(subObjectsAdapter.pages.size > 1)
        binding.viewPagerControlContainer.setVisibleOrGone(subObjectsAdapter.pages.isNotEmpty())

        // share if anything
        binding.shareIv.setVisibleOrGone(shareText != null)
        // The listener is replaced on every call, so it always shares the shareText from the most
        // recent call.
        binding.shareIv.setOnClickListener {
            val sendIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, shareText)
                type = "text/plain"
            }

            val shareIntent = Intent.createChooser(sendIntent, null)
            // createChooser makes the user pick the target app each time rather than using a
            // default.
            Intents.startActivity(context, shareIntent)
        }

        // add marker
        binding.addMarkerIv.setOnClickListener {
            // Captures the object passed to this call, so the listener gets what is currently
            // shown.
            addMarkerListener?.invoke(lootDetailedObject)
        }
    }

    // inner classes
    private class SubObjectsPagerAdapter : PagerAdapter() {
        var pages = emptyList<SubObject>()
            set(value) {
                field = value
                // Combined with getItemPosition returning POSITION_NONE, this makes the pager drop
                // every existing page and build the new list.
                notifyDataSetChanged()
            }

        private fun createChip(
            context: Context,
            text: String,
            textColor: Int,
            backgroundColorRes: Int
        ) = Chip(context).apply {
            // Chips here are display-only labels; turning off the minimum touch target keeps them
            // from getting extra padding.
            isClickable = false
            setText(text)
            setEnsureMinTouchTargetSize(false)
            setTextColor(textColor)
            setChipBackgroundColorResource(backgroundColorRes)
        }

        override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
            container.removeView(view as View)
        }

        override fun getCount() = pages.size

        /**
         * The page is attached to the parent during inflation, and its root is returned as the key
         * object that isViewFromObject and destroyItem check.
         */
        override fun instantiateItem(parent: ViewGroup, position: Int): Any {
            val binding =
                LayoutMapLootDisplayObjectBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    true)

            val context = binding.root.context
            val page = pages[position]

            binding.titleTv.text = page.name
            // name may be null, for example for Infected sub-objects with no name, and then the
            // title row is removed.
            binding.titleTv.setVisibleOrGone(!page.name.isNullOrEmpty())
            // Glide shows the loading drawable while the URL loads and the missing drawable if
            // loading fails.
            Glide.with(binding.imageIv)
                .load(page.imageUrl)
                .placeholder(R.drawable.image_loot_loading)
                .error(R.drawable.image_loot_missing)
                .into(binding.imageIv)

            // usages
            binding.usagesTitleTv.setVisibleOrGone(page.usages.isNotEmpty())
            binding.usagesCg.removeAllViews()
            // Usage chips use white text on a colour chosen for each usage.
            page.usages.map { usage ->
                createChip(
                    context, usage, ContextCompat.getColor(context, R.color.white), usage.getLootUsageColor(context)
                )
            }.forEach {
                binding.usagesCg.addView(it)
            }

            // categories
            binding.categoriesTitleTv.setVisibleOrGone(page.categories.isNotEmpty())
            binding.categoriesCg.removeAllViews()
            // Category chips use black text on a colour chosen for each category.
            page.categories.map { category ->
                createChip(
                    context,
                    category,
                    ContextCompat.getColor(context, R.color.black),
                    category.getLootCategoryColor(context)
                )
            }.forEach {
                binding.categoriesCg.addView(it)
            }

            return binding.root
        }

        override fun getItemPosition(`object`: Any): Int {
            // Reports every page as gone, so the pager rebuilds all pages after
            // notifyDataSetChanged instead of keeping stale views.
            return POSITION_NONE
        }

        override fun isViewFromObject(view: View, `object`: Any) = view == `object`
    }

    /**
     * Holds the data for one pager page. Empty lists hide their chip section and title.
     */
    private data class SubObject(
        val name: String?, val imageUrl: String, val categories: List<String>,
        val usages: List<String>
    )
}
