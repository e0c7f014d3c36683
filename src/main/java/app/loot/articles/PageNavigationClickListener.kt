/*
 * Handles navigation taps on a LootDisplayView: kind 0 calls the navigate-up listener, kind 1
 * smooth-scrolls the pager back one page, and other kinds move it forward one page.
 */
package app.loot.articles

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.galvovel.izurvive.ui.map.loot.display.LootDisplayView

class PageNavigationClickListener(private val kind: Int, private val view: LootDisplayView) : View.OnClickListener {

  override fun onClick(clickedView: View) {
    when (kind) {
      0 -> view.onNavigationUpClick?.invoke()
      1 -> {
        val binding = view.binding
        val pager = binding.viewPager as ViewPager2
        // ViewPager2 clamps the index to the page range, so going back from page 0 stays on page
        // 0.
        pager.setCurrentItem(pager.currentItem - 1, true)
      }

      else -> {
        val binding = view.binding
        val pager = binding.viewPager as ViewPager2
        pager.setCurrentItem(pager.currentItem + 1, true)
      }
    }
  }
}
