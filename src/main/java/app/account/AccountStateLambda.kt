package app.account

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.download.ScreenCollector
import com.galvovel.izurvive.ui.profile.account.AccountFragment

// 0: user state, 1: pending state, otherwise: pending state collected per lifecycle start.
suspend fun AccountFragment.collectAccountState(state: Int) {
    when (state) {
        0 -> viewModel.userState.collect(AccountStateCollector(this))
        1 -> viewModel.pendingState.collect(ScreenCollector(1, this))
        else -> {
            // Collection stops below STARTED and restarts on every start. Codes 0 and 1 collect
            // with no lifecycle bound.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.pendingState.collect(ScreenCollector(1, this@collectAccountState))
            }
        }
    }
}
