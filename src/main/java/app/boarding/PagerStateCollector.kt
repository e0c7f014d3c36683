package app.boarding

import com.galvovel.izurvive.ui.boarding.BoardingFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind must match the type of the collected flow, or the casts below throw ClassCastException.
 */
class PagerStateCollector(
    val adapter: BoardingPagerAdapter,
    val fragment: BoardingFragment,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val choice = value as AccountChoice
                val changed = adapter.accountChoice != choice
                adapter.accountChoice = choice
                // Notifies only on a real change, so repeated equal emissions do not rebind the
                // pages.
                if (changed) {
                    adapter.notifyDataSetChanged()
                }
                if (choice != AccountChoice.NONE) {
                    // Any choice other than NONE moves to page 3. A confirmed email or a completed
                    // registration moves to page 4.
                    fragment.binding!!.viewPager.setCurrentItem(3, true)
                }
            }
            1 -> {
                val confirmed = (value as EmailCheckState) is EmailAvailable
                val changed = adapter.emailConfirmed != confirmed
                adapter.emailConfirmed = confirmed
                if (changed) {
                    adapter.notifyDataSetChanged()
                }
                if (adapter.emailConfirmed) {
                    fragment.binding!!.viewPager.setCurrentItem(4, true)
                }
            }
            else -> {
                val completed = (value as RegistrationState) is RegistrationCompleted
                val changed = adapter.registrationCompleted != completed
                adapter.registrationCompleted = completed
                if (changed) {
                    adapter.notifyDataSetChanged()
                }
                if (adapter.registrationCompleted) {
                    fragment.binding!!.viewPager.setCurrentItem(4, true)
                }
            }
        }
    }
}
