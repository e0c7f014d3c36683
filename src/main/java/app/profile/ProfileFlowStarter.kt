/*
 * Runs one fragment-side collection chosen by kind: 0 sends user state to
 * ProfileUserStateCollector, 1 sends groups and any other value sends loading state to
 * ProfileUiUpdater.
 */
package app.profile

import com.galvovel.izurvive.ui.profile.ProfileFragment

internal class ProfileFlowStarter(
    private val fragment: ProfileFragment,
    private val kind: Int,
) {
    suspend operator fun invoke() {
        when (kind) {
            0 -> fragment.viewModel.userState.collect(ProfileUserStateCollector(fragment))
            1 -> fragment.viewModel.groupsState.collect(ProfileUiUpdater(fragment, 0))
            else -> fragment.viewModel.loadingState.collect(ProfileUiUpdater(fragment, 1))
        }
    }
}
