/*
 * Sets up the carousel card in the shop list. A ViewPager gets a PremiumPagerAdapter and a
 * WormDotsIndicator bound to it. Two buttons get ShopClickListeners built with this holder and
 * kinds 0 and 1. A horizontal scroll view gets a touch listener, and the pager gets a
 * ShopPageChangeListener.
 */
package app.store

import android.widget.Button
import android.widget.HorizontalScrollView
import androidx.viewpager.widget.ViewPager
import com.applovin.impl.u8_2
import com.google.android.gms.internal.ads.z8_2
import com.google.android.material.card.MaterialCardView
import com.galvovel.pageindicator.WormDotsIndicator

class CarouselViewHolder(
    private val binding: z8_2,
    private val primaryListener: ShopCallback,
    private val secondaryListener: ShopCallback
) : ShopViewHolderBase(binding.c as MaterialCardView) {
    companion object {
        /**
         * Row type 0 marks this holder in the shop list.
         */
        const val VIEW_TYPE = 0
    }

    init {
        (binding.j as ViewPager).adapter = PremiumPagerAdapter()

        (binding.g as WormDotsIndicator).setViewPager(binding.j as ViewPager)

        (binding.h as Button).setOnClickListener(ShopClickListener(this, 0))
        (binding.f as Button).setOnClickListener(ShopClickListener(this, 1))

        (binding.e as HorizontalScrollView).setOnTouchListener(u8_2(5))

        (binding.j as ViewPager).b(ShopPageChangeListener(0, this))
    }
}
