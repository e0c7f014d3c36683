/*
 * A ViewPager whose height fits its tallest child when the parent does not fix the height. If the
 * height mode is UNSPECIFIED or AT_MOST, it measures normally first, then measures each child with
 * unbounded height, and finally measures again with EXACTLY the largest child height. An EXACTLY
 * spec passes through unchanged.
 */
package com.galvovel.izurvive.widget

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

class WrapContentViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var modifiedHeightMeasureSpec = heightMeasureSpec
        val mode = MeasureSpec.getMode(heightMeasureSpec)
        if (mode == MeasureSpec.UNSPECIFIED || mode == MeasureSpec.AT_MOST) {
            // The first measure pass lets the ViewPager set up its children before their heights
            // are read.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            val childCount = childCount
            var height = 0
            if (childCount > 0) {
                for (childItem in 0 until childCount) {
                    val child = getChildAt(childItem)
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                    val h = child.measuredHeight
                    // With children of 120 and 200 pixels, height ends at 200. With no children it
                    // stays 0.
                    if (h > height) height = h
                }
            }
            modifiedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, modifiedHeightMeasureSpec)
    }
}
