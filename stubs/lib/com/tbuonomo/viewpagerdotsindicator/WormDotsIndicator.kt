/*
 * Stand-in for WormDotsIndicator of the dotsindicator library (com.tbuonomo), which no registry
 * here serves: a plain view that draws nothing, with only the calls the app makes (attach to a
 * ViewPager or a ViewPager2).
 */
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

class WormDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    fun setViewPager(viewPager: ViewPager) {}

    fun setViewPager2(viewPager2: ViewPager2) {}
}
