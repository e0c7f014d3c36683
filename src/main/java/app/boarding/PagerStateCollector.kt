/*
 * Reacts to boarding view-model states by updating BoardingPagerAdapter flags and moving the
 * ViewPager. A kind of 0 handles the login selection, 1 the login result, and any other value the
 * registration result. Each case stores its flag, calls notifyDataSetChanged only when the flag
 * changed, then jumps to a fixed page.
 */
package app.boarding

import com.galvovel.izurvive.ui.boarding.BoardingFragment
import com.galvovel.izurvive.ui.boarding.BoardingLoginSelection
import com.galvovel.izurvive.ui.boarding.BoardingViewModel
import kotlinx.coroutines.flow.FlowCollector

class PagerStateCollector(
    val adapter: BoardingPagerAdapter,
    val fragment: BoardingFragment,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val choice = value as BoardingLoginSelection
                // Comparing before assigning avoids rebuilding the pager on repeated equal
                // emissions.
                val changed = adapter.pageOption != choice
                adapter.pageOption = choice
                if (changed) {
                    adapter.notifyDataSetChanged()
                }
                if (choice != BoardingLoginSelection.NONE) {
                    // Any selection other than NONE scrolls smoothly to page index 3.
                    fragment.binding.viewPager.setCurrentItem(3, true)
                }
            }
            1 -> {
                val confirmed = (value as BoardingViewModel.UILoginResult) is BoardingViewModel.UILoginResult.Success
                val changed = adapter.page1Enabled != confirmed
                adapter.page1Enabled = confirmed
                if (changed) {
                    adapter.notifyDataSetChanged()
                }
                // The flag is read after assignment, so every Success emission scrolls to page 4,
                // not just the first.
                if (adapter.page1Enabled) {
                    fragment.binding.viewPager.setCurrentItem(4, true)
                }
            }
            else -> {
                val completed = (value as BoardingViewModel.UIRegistrationResult) is BoardingViewModel.UIRegistrationResult.Success
                val changed = adapter.page2Enabled != completed
                adapter.page2Enabled = completed
                if (changed) {
                    adapter.notifyDataSetChanged()
                }
                if (adapter.page2Enabled) {
                    fragment.binding.viewPager.setCurrentItem(4, true)
                }
            }
        }
    }
}
