/*
 * A LinearLayout that hosts a toolbar, a tab strip and a ViewPager2 of loot articles inside a
 * bottom sheet, and passes user actions on to callback properties set by its owner. On attach it
 * looks up the BottomSheetBehavior of its parent and shows the ic_expand_more navigation icon only
 * while that sheet is expanded. Page selections are reported through onPageChanged between attach
 * and detach, and both listeners are removed on detach.
 */
package com.galvovel.izurvive.ui.map.loot.article

import app.loot.flow.LootMarkerRenderer
import app.lootlist.LootArticleAdapter
import app.map.MapSheetCallback

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayoutMediator
import com.galvovel.izurvive.R
import com.galvovel.izurvive.databinding.LayoutMapLootArticleBinding

class LootArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var binding: LayoutMapLootArticleBinding

    var onNavigationUpClick: (() -> Unit)? = null
    var onClearCustomLootFilterClick: (() -> Unit)? = null
    var onSetCustomLootFilterClick: ((lootIds: String) -> Unit)? = null
    var onSetCustomLootFilterForArticleBaseClick: ((lootId: String) -> Unit)? = null
    var onArticleClick: ((pageIndex: Int) -> Unit)? = null
    var onPageChanged: ((pageIndex: Int) -> Unit)? = null

    private var wasExpanded = false
    private var iconLocked = false
    /**
     * After forwarding the ids, the custom-filter callback scrolls the pager back to page 0 with
     * animation.
     */
    private val articleAdapter = LootArticleAdapter(
        renderer = LootMarkerRenderer(context),
        onSetCustomFilterClick = { lootIds ->
            onSetCustomLootFilterClick?.invoke(lootIds)
            binding.articlesVp.setCurrentItem(0, true)
        },
        onArticleClick = { onArticleClick?.invoke(it) },
        onSetCustomFilterForArticleBaseClick = { lootId ->
            onSetCustomLootFilterForArticleBaseClick?.invoke(lootId)
        },
    )
    private val pageChangeCallback = object : OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // A swipe's selection arrives while the pager settles, so every selection is reported.
            onPageChanged?.invoke(position)
        }
    }
    private var sheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Any state other than expanded, including dragging or settling, clears the icon.
     */
    private val sheetCallback = MapSheetCallback { state ->
        wasExpanded = state == BottomSheetBehavior.STATE_EXPANDED
        setNavigationIconExpanded(wasExpanded)
    }

    init {
        bindViews()
    }

    fun bindViews() {
        inflate(context, R.layout.layout_map_loot_article, this)
        binding = LayoutMapLootArticleBinding.bind(this)

        orientation = VERTICAL

        binding.toolbar.setNavigationOnClickListener {
            onNavigationUpClick?.invoke()
        }

        (binding.articlesVp.getChildAt(0) as? RecyclerView)?.run {
            // ViewPager2's first child is its internal RecyclerView, so these settings act on the
            // pager's own list. With nested scrolling off, its scrolls are not dispatched as
            // nested scrolls to the parent sheet.
            this.isNestedScrollingEnabled = false
            this.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            this.itemAnimator = null
        }
        binding.articlesVp.adapter = articleAdapter
        // The mediator makes one tab per adapter page and keeps tab and page selection in sync,
        // and the empty lambda leaves the tabs without text.
        TabLayoutMediator(binding.articlesTl, binding.articlesVp) { _, _ -> }.attach()
    }

    fun setNavigationIconExpanded(isExpanded: Boolean) {
        if (iconLocked) return
        val icon = if (isExpanded) {
            AppCompatResources.getDrawable(
                binding.toolbar.context,
                R.drawable.ic_expand_more
            )
        } else {
            null
        }
        // This is true only when exactly one of the old and new icons is null. For example, null
        // to ic_expand_more gives true, while ic_expand_more to ic_expand_more gives false.
        val isIconHasChanged = binding.toolbar.navigationIcon == null != (icon == null)
        // Any running transition is ended first, so that repeated calls do not overlap.
        TransitionManager.endTransitions(binding.toolbar)
        binding.toolbar.navigationIcon = icon
        // Animate the toolbar only when the icon appears or disappears.
        if (isIconHasChanged) {
            TransitionManager.beginDelayedTransition(binding.toolbar, null)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The parent must be non-null and carry a BottomSheetBehavior, otherwise the cast or
        // BottomSheetBehavior.from throws.
        sheetBehavior = (parent as View).let { BottomSheetBehavior.from(it) }
        sheetBehavior?.addBottomSheetCallback(sheetCallback)
        // The sheet callback only reports later changes, so the icon is synced with the current
        // state here.
        setNavigationIconExpanded(sheetBehavior?.state == BottomSheetBehavior.STATE_EXPANDED)
        binding.articlesVp.registerOnPageChangeCallback(pageChangeCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sheetBehavior?.removeBottomSheetCallback(sheetCallback)
        sheetBehavior = null
        binding.articlesVp.unregisterOnPageChangeCallback(pageChangeCallback)
    }
}
