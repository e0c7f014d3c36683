/*
 * Handles the two buttons of the boarding screen: a button id of 0 steps the boarding pager back
 * by one page, and any other id leaves boarding for the map screen.
 */
package app.boarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.fragment.FragmentHiltUtils
import app.util3.CommonUtils
import com.galvovel.izurvive.ui.boarding.BoardingFragment
import com.galvovel.izurvive.ui.map.MapFragment

class BoardingClickListener(
    private val fragment: BoardingFragment,
    private val buttonId: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val targetFragment = fragment
        // Going back stops at the first page, so page 0 stays put instead of becoming -1.
        if (buttonId == 0) {
            if ((targetFragment.binding!!.viewPager as ViewPager2).currentItem > 0) {
                val viewPager = targetFragment.binding!!.viewPager as ViewPager2
                viewPager.currentItem = viewPager.currentItem - 1
            }
        } else {
            // Opens the map with no navigation argument, so the map screen is not sent to any
            // particular target.
            val direction = BoardingToMapAction(MapFragment.NavigationArgument.None)
            CommonUtils.sendIfSupported(FragmentHiltUtils.findNavController(targetFragment), direction, null)
        }
    }
}
