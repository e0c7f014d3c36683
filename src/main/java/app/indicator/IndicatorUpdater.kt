/*
 * Keeps a page indicator in step with its pager, run as a Runnable whose step chooses the job.
 * Step 1 adds or removes dots until their count matches the pager's count, updates them, and
 * resets the width of every dot before the selected page. When the pager reports more, it also
 * attaches a new page-change listener. Any other step only calls refresh.
 */
package app.indicator

import android.view.View

class IndicatorUpdater(private val indicator: PageIndicator, private val step: Int) : Runnable {
    override fun run() {
        when (step) {
            1 -> {
                val itemCount: Int = indicator.dots.size
                if (itemCount < indicator.pager!!.getCount()) {
                    // Example: with 3 dots and a pager count of 5, the loop runs twice and calls
                    // addDot with i = 0 and then i = 1.
                    for (i in 0 until indicator.pager!!.getCount() - indicator.dots.size) {
                        indicator.addDot(i)
                    }
                } else if (itemCount > indicator.pager!!.getCount()) {
                    for (i in 0 until indicator.dots.size - indicator.pager!!.getCount()) {
                        indicator.removeDot()
                    }
                }
                indicator.updateDots()
                run {
                    // Reset the width of the dots before the selected page
                    var i = 0
                    val selectedIndex: Int = indicator.pager!!.getSelectedIndex()
                    while (i < selectedIndex) {
                        if (i >= indicator.dots.size) {
                            // prevent indexOutOfBounds exception
                            break
                        }
                        val dot = indicator.dots[i] as View
                        dot.layoutParams.width = indicator.dotWidth.toInt()
                        dot.requestLayout()
                        i++
                    }
                }
                if (indicator.pager!!.hasMore()) {
                    indicator.pager!!.clearSelection()
                    val listener = indicator.createPageChangeListener()
                    indicator.pager!!.setChangeListener(listener)
                    // The new listener is called once for the selected index at offset 0, so it
                    // acts on the current page before any real scroll happens.
                    listener.onPageScrolled(indicator.pager!!.getSelectedIndex(), 0.0f)
                }
            }
            else -> indicator.refresh()
        }
    }
}
