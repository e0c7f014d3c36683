package app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import account.AccountUiState
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.profile.account.AccountFragment
import com.galvovel.izurvive.ui.util.ISnackbar

// 0: user state, 1: pending state, otherwise: pending state collected per lifecycle start.
suspend fun AccountFragment.collectAccountState(kind: Int) {
    when (kind) {
        0 -> viewModel.userState.collect(AccountStateCollector(this))
        1 -> viewModel.pendingState.collect { showPendingState(it) }
        else -> {
            // Collection stops below STARTED and restarts on every start. Codes 0 and 1 collect
            // with no lifecycle bound.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pendingState.collect { showPendingState(it) }
            }
        }
    }
}

// Deleted leaves the screen; a refused or failed deletion is told in a snackbar.
private fun AccountFragment.showPendingState(state: AccountUiState) {
    when (state) {
        AccountUiState.Idle, AccountUiState.Deleting -> {}
        AccountUiState.Deleted -> findNavController().navigateUp()
        AccountUiState.DeleteForbidden -> ISnackbar.showMessage(binding, R.string.delete_account_forbidden_message)
        AccountUiState.DeleteFailed -> ISnackbar.showMessage(binding, R.string.delete_account_error_message)
    }
}
