/*
 * Collects one of four view-model flows for the join screen, chosen by id, handing each to an
 * AuthFragment tagged with the same number; any id other than 0, 1 or 2 collects joinEventsFlow.
 */
package app.groupui

import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment

suspend fun JoinGroupFragment.collectJoinState(fragment: JoinGroupFragment, id: Int) {
    return when (id) {
        0 -> {
            fragment.viewModel.joinStateFlow.collect(AuthFragment(fragment, 0))
        }

        1 -> {
            fragment.viewModel.isLoggedIn.collect(AuthFragment(fragment, 1))
        }

        2 -> {
            fragment.viewModel.resultStateFlow.collect(AuthFragment(fragment, 2))
        }

        else -> {
            fragment.viewModel.joinEventsFlow.collect(AuthFragment(fragment, 3))
        }
    }
}
