/*
 * Collects the view model's form state for kind 0 or its login flag otherwise, suspending while
 * the flow keeps emitting.
 */
package app.groupui

import com.galvovel.izurvive.ui.profile.newgroup.CreateGroupFragment

suspend fun CreateGroupFragment.observeGroupState(
    kind: Int,
) =
    when (kind) {
        0 -> viewModel.uiStateFlow.collect(
            GroupUiCollector(
                this,
                0
            )
        )

        else -> viewModel.isLoggedIn.collect(GroupUiCollector(this, 1))
    }
