/*
 * Shows the details of one selected loot object inside a bottom sheet: a toolbar with icon, title
 * and share, marker and ping menu items, an optional info text, and a ViewPager2 of sub-object
 * pages. Both constructors call inflateViews, which builds the binding once. showLoot then turns
 * each LootDetailedObject subtype into a list of LootSubObject pages for MarkerAdapter. The
 * scrollStates cache is shared by the adapter, showLoot, which clears it when the loot position
 * changes, and the instance-state save and restore pair. On attach and detach the view hooks into
 * its parent's BottomSheetBehavior and updates the toolbar navigation icon to match.
 */
package com.galvovel.izurvive.ui.map.loot.display

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.loot.articles.LootDisplayCallbacks
import app.loot.articles.LootMenuItemClickListener
import app.loot.articles.LootSubObject
import app.loot.articles.MarkerAdapter
import app.loot.articles.PageNavigationClickListener
import callbacks.ActionHandler
import callbacks.LootItemsFunction
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.AnimalLootDetailedObject
import com.galvovel.izurvive.model.AreaLootDetailedObject
import com.galvovel.izurvive.model.EventLootDetailedObject
import com.galvovel.izurvive.model.InfectedLootDetailedObject
import com.galvovel.izurvive.model.LootDetailedObject
import com.galvovel.izurvive.model.NatureLootDetailedObject
import com.galvovel.izurvive.model.StaticLootDetailedObject
import com.galvovel.pageindicator.WormDotsIndicator
import compat.BundleUtils
import app.flow2.MapStatusProvider
import k5.o0_2
import app.main.MenuItemClickHandler
import app.map.CallbackLambda
import app.map.MapSheetCallback
import scroll.ScrollStateCache
import support.SupportUtils
import app.util3.CommonUtils
import yl.f_2
import java.util.Locale

class LootDisplayView : LinearLayout {
    /**
     * Assigned in inflateViews, which both constructors call, so every later method can use it.
     */
    lateinit var binding: MapStatusProvider

    /**
     * Optional hooks set by the owner. Each is null until assigned.
     */
    var onNavigationUpClick: (() -> Unit)? = null
    var addMarkerListener: ActionHandler? = null
    var addPingMapListener: f_2<*, *, *>? = null
    var onCategoryExpanded: LootItemsFunction? = null
    var onArticleBaseClickListener: ActionHandler? = null
    var onSecondaryClick: ActionHandler? = null

    /**
     * Set only while the view is attached to a window. It is reset to null on detach.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * The loot last passed to showLoot. Its position decides whether cached scroll states still
     * apply to the pages.
     */
    private var lootObject: LootDetailedObject? = null

    /**
     * The same instance is passed to the adapter, so clearing it in showLoot and refilling it in
     * onRestoreInstanceState changes what the adapter shares. Keys are strings and values are
     * Parcelables.
     */
    private val scrollStates = ScrollStateCache(0)
    private val adapter = MarkerAdapter(scrollStates,
            CallbackLambda(4, this),
            LootDisplayCallbacks(this, 0),
            LootDisplayCallbacks(this, 1))
    private val sheetCallback = MapSheetCallback(2, this)
    private var displayedItems: List<Any?> = emptyList()

    /**
     * There is no Context-only constructor, so this view is created only from XML, with
     * attributes.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateViews()
    }

    /**
     * The layout is inflated with this view as its root. Its children attach directly to this
     * LinearLayout, and each required id must then be found among them.
     */
    fun inflateViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_map_loot_display, this)

        // Fails with the resource name of the first view missing from the layout
        fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val infoMessageView = SupportUtils.findChildViewById(R.id.info_message_tv, this) as TextView?
                ?: missingView(R.id.info_message_tv)
        val infoTitleView = SupportUtils.findChildViewById(R.id.info_title_tv, this) as TextView?
                ?: missingView(R.id.info_title_tv)
        val pagerView = SupportUtils.findChildViewById(R.id.sub_objects_vp, this) as ViewPager2?
                ?: missingView(R.id.sub_objects_vp)
        val toolbarView = SupportUtils.findChildViewById(R.id.toolbar, this) as MaterialToolbar?
                ?: missingView(R.id.toolbar)
        val logoView = SupportUtils.findChildViewById(R.id.toolbar_logo_iv, this) as ImageView?
                ?: missingView(R.id.toolbar_logo_iv)
        val titleView = SupportUtils.findChildViewById(R.id.toolbar_title_tv, this) as TextView?
                ?: missingView(R.id.toolbar_title_tv)
        val containerView = SupportUtils.findChildViewById(R.id.view_pager_control_container, this) as FrameLayout?
                ?: missingView(R.id.view_pager_control_container)
        val indicatorView = SupportUtils.findChildViewById(R.id.view_pager_control_indicator, this) as WormDotsIndicator?
                ?: missingView(R.id.view_pager_control_indicator)
        val nextView = SupportUtils.findChildViewById(R.id.view_pager_control_next_iv, this) as ImageView?
                ?: missingView(R.id.view_pager_control_next_iv)
        val previousView = SupportUtils.findChildViewById(R.id.view_pager_control_previous_iv, this) as ImageView?
                ?: missingView(R.id.view_pager_control_previous_iv)

        // The binding keeps all ten looked-up views together, so later code reaches them only
        // through it.
        binding = MapStatusProvider(this, infoMessageView, infoTitleView, pagerView, toolbarView, logoView,
                titleView, containerView, indicatorView, nextView, previousView, 3)
        orientation = VERTICAL

        binding.apply {
            toolbar.setNavigationOnClickListener(PageNavigationClickListener(this@LootDisplayView, 0))

            (pager.getChildAt(0) as? RecyclerView)?.apply {
                isNestedScrollingEnabled = false
                overScrollMode = View.OVER_SCROLL_NEVER
                itemAnimator = null
            }

            // The adapter is attached before the indicator is bound to the pager.
            pager.adapter = adapter

            pager.c(androidx.viewpager2.widget.c_2(2, this@LootDisplayView))

            // The toolbar navigation, previous and next buttons each get their own
            // PageNavigationClickListener, told apart by the integer argument 0, 1 or 2.
            previousButton.setOnClickListener(PageNavigationClickListener(this@LootDisplayView, 1))
            nextButton.setOnClickListener(PageNavigationClickListener(this@LootDisplayView, 2))

            indicator.setViewPager2(pager)

            // The ping listener is set once here. The share and marker listeners are set in
            // showLoot, because they capture the current shareUrl and loot.
            toolbar.menu.findItem(R.id.menu_ping).setOnMenuItemClickListener(MenuItemClickHandler(this@LootDisplayView, 2))

            // Without this movement method, links in the info message would not respond to taps.
            infoMessage.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Pages line up with categories and selectedTypes by index. selectedTypes must be non-null for
     * every subtype except Nature and Area; otherwise the !! operators throw a
     * NullPointerException.
     */
    fun showLoot(loot: LootDetailedObject?, categories: List<List<Category>>, selectedTypes: List<Set<String>>?, shareUrl: String?) {
        // For null loot the pages are emptied, but the logo, title and info text keep their
        // previous content.
        if (loot == null) {
            adapter.items = emptyList()
            adapter.submitList(emptyList())
        }

        // Switching to a loot at another position drops every cached scroll state, so the new
        // pages do not reuse old offsets. Showing the same position again keeps them.
        if (lootObject?.position != loot?.position) {
            scrollStates.states.clear()
        }

        lootObject = loot

        if (loot == null) {
            return
        }

        binding.logo.setImageResource(loot.item.iconResId)
        binding.title.text = loot.item.name
        // The share item is hidden when there is no URL, but its listener is replaced either way.
        binding.toolbar.menu.findItem(R.id.menu_share).isVisible = shareUrl != null
        binding.toolbar.menu.findItem(R.id.menu_share).setOnMenuItemClickListener(LootMenuItemClickListener(this, shareUrl, 0))
        binding.toolbar.menu.findItem(R.id.menu_add_marker).setOnMenuItemClickListener(LootMenuItemClickListener(this, loot, 1))

        // Locale.ENGLISH keeps the lowercasing independent of the device language. For example,
        // type "Military" gives "loot_type_info_military". getIdentifier returns 0 when no such
        // string exists, and takeIf turns that into null.
        val infoRes = context.resources
                .getIdentifier(
                        "loot_type_info_${loot.item.type.toLowerCase(Locale.ENGLISH)}",
                        "string",
                        context.packageName
                )
                .takeIf { it != 0 }
        // The info title and message are shown or hidden together.
        CommonUtils.setVisible(binding.infoTitle, infoRes != null)
        CommonUtils.setVisible(binding.infoMessage, infoRes != null)
        if (infoRes != null) {
            binding.infoMessage.setText(infoRes)
        } else {
            binding.infoMessage.text = null
        }

        val item: List<LootSubObject> = when (loot) {
            is StaticLootDetailedObject -> {
                val categoryList = categories.firstOrNull() ?: emptyList()
                val select = selectedTypes!!.firstOrNull() ?: emptySet()
                listOf(LootSubObject(loot.obj.name, loot.obj.imageUrl, categoryList, loot.usages, loot.tier, loot.tierColor, loot.tierDisplayName, null, null, select))
            }
            is EventLootDetailedObject -> {
                val subobject = loot.item.subobjects
                // With sub-objects, sub-object i uses index i+1 and the main page, placed last,
                // uses index 0. For two sub-objects the order is sub0 with categories[1], sub1
                // with categories[2], then main with categories[0].
                val items = if (!subobject.isNullOrEmpty()) {
                    val categoryList2 = categories.firstOrNull() ?: emptyList()
                    // The main page lists every sub-object usage once, in order of first
                    // appearance.
                    val subObjectsItems = subobject.flatMap { it.usages }.distinct()
                    val selectedTypes2 = selectedTypes!!.firstOrNull() ?: emptySet()
                    val mainItems = listOf(LootSubObject(loot.item.type, loot.item.imageUrl, categoryList2, subObjectsItems, null, null, null, loot.item.secondary, loot.item.secondaryDisplayName, selectedTypes2))

                    subobject.mapIndexed { i, o ->
                        val integer = i + 1
                        LootSubObject(
                                o.name,
                                o.imageUrl,
                                categories.getOrNull(integer) ?: emptyList(),
                                o.usages,
                                null,
                                null,
                                null,
                                null,
                                null,
                                selectedTypes!!.getOrNull(integer) ?: emptySet()
                        )
                    } + mainItems
                } else if (loot.item.objects.isNotEmpty()) {
                    // Without sub-objects, each object page uses its own index directly and
                    // carries the item's secondary data.
                    loot.item.objects.mapIndexed { i, o ->
                        LootSubObject(
                                o.name,
                                o.imageUrl,
                                categories.getOrNull(i) ?: emptyList(),
                                o.usages,
                                null,
                                null,
                                null,
                                loot.item.secondary,
                                loot.item.secondaryDisplayName,
                                selectedTypes!!.getOrNull(i) ?: emptySet()
                        )
                    }
                } else {
                    val categoryList2 = categories.firstOrNull() ?: emptyList()
                    val selectedTypes2 = selectedTypes!!.firstOrNull() ?: emptySet()

                    // If the event has neither sub-objects nor objects, one page is built from the
                    // item itself, with no usages.
                    listOf(LootSubObject(loot.item.type, loot.item.imageUrl, categoryList2, emptyList(), null, null, null, loot.item.secondary, loot.item.secondaryDisplayName, selectedTypes2))
                }
                items
            }
            is AnimalLootDetailedObject -> {
                val categoryList2 = categories.firstOrNull() ?: emptyList()
                val selectedTypes2 = selectedTypes!!.firstOrNull() ?: emptySet()

                // The name comes from obj and the image from item.
                listOf(LootSubObject(loot.obj.name, loot.item.imageUrl, categoryList2, emptyList(), null, null, null, null, null, selectedTypes2))
            }
            is NatureLootDetailedObject -> {
                // Nature and Area loot show no pages, so the indicator and control container are
                // hidden below.
                emptyList<LootSubObject>()
            }
            is AreaLootDetailedObject -> {
                emptyList<LootSubObject>()
            }
            is InfectedLootDetailedObject -> {
                when {
                    loot.obj.objects.isNotEmpty() -> {
                        // Infected object pages carry no categories or usages. Every page gets the
                        // first selection set.
                        loot.obj.objects.map {
                            val selectedTypes2 = selectedTypes!!.firstOrNull() ?: emptySet()

                            LootSubObject(it.name, it.imageUrl, emptyList(), emptyList(), null, null, null, null, null, selectedTypes2)
                        }
                    }
                    else -> {
                        val categoryList2 = categories.firstOrNull() ?: emptyList()
                        val selectedTypes2 = selectedTypes!!.firstOrNull() ?: emptySet()

                        listOf(LootSubObject(loot.item.type, loot.item.imageUrl, categoryList2, emptyList(), null, null, null, null, null, selectedTypes2))
                    }
                }
            }
        }

        // items is set before submitList, so the size checks below read the new list.
        adapter.items = item
        adapter.submitList(item)
        // The dots appear only with two or more pages. The whole control container is hidden when
        // there are no pages.
        CommonUtils.setVisible(binding.indicator, adapter.items.size > 1)
        CommonUtils.setVisible(binding.controlContainer, adapter.items.isNotEmpty())
    }

    /**
     * The expand-more icon is shown only when isExpanded is true; otherwise the icon is removed.
     */
    fun updateNavigationIcon(isExpanded: Boolean) {
        val drawable = if (isExpanded) {
            SupportUtils.getDrawable(binding.toolbar.context, R.drawable.ic_expand_more)
        } else {
            null
        }

        val curWithInset = binding.toolbar.navigationIcon != null
        val withInset = drawable != null

        o0_2.b(binding.toolbar)
        binding.toolbar.navigationIcon = drawable

        // o0_2.a is called only when the icon changes between present and absent, not when one
        // icon replaces another.
        if (curWithInset != withInset) {
            o0_2.a(binding.toolbar, null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // BottomSheetBehavior.from throws IllegalArgumentException if the parent has no
        // BottomSheetBehavior. The icon is set at once from the sheet's current state rather than
        // waiting for a state change.
        bottomSheetBehavior = BottomSheetBehavior.from(parent as View).apply { w(sheetCallback) }
        updateNavigationIcon(bottomSheetBehavior?.O == 3)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The same sheetCallback instance is handed back to the behavior before the reference is
        // dropped. A later attach looks the behavior up again.
        bottomSheetBehavior?.I(sheetCallback)
        bottomSheetBehavior = null
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Only the Bundle shape written by onSaveInstanceState is unpacked. Any other state goes
        // straight to the superclass.
        if (state is Bundle) {
            super.onRestoreInstanceState(BundleUtils.getParcelableCompat(state, "superState", Parcelable::class.java))

            val scrollBundle = BundleUtils.getParcelableCompat(state, "scroll_state_bundle", Parcelable::class.java)
            if (scrollBundle is Bundle) {
                // Saved entries are merged into the cache without clearing it first. Entries that
                // fail to read as Parcelables are skipped.
                scrollBundle.keySet()?.forEach { key ->
                    BundleUtils.getParcelableCompat(scrollBundle, key, Parcelable::class.java)?.let { saved ->
                        scrollStates.states.put(key, saved)
                    }
                }
            }

            return
        }

        super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()

        // The super state and every cached scroll state are wrapped in one Bundle. The keys
        // "superState" and "scroll_state_bundle" must match those read in onRestoreInstanceState.
        return Bundle().apply {
            putParcelable("superState", superState)

            putParcelable("scroll_state_bundle", Bundle().apply {
                scrollStates.states.forEach { (key, value) ->
                    putParcelable(key, value)
                }
            })
        }
    }

    companion object {
        const val EMPTY_FLAG = 0
    }
}
