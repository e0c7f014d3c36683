/*
 * Reads the navigation arguments from the saved state and then starts the token login straight
 * away in viewModelScope. Observers follow its progress through navigationEvents.
 */
package login.complete

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.session.SessionHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CompleteLoginViewModel(savedStateHandle: SavedStateHandle, val loginRepository: SessionHolder) :
    ViewModel() {

    public val token: String
    /**
     * Starts at Idle. runLoginCompletion writes each stage here, and collectors only ever see the
     * newest value.
     */
    public val navigationEvents: MutableStateFlow<LoginResult> = MutableStateFlow(Idle)

    init {
        val bundleArgs = savedStateHandle
        // A missing token, a null token or a present but null account_required all throw
        // IllegalArgumentException, so the view model is never built without a usable token.
        if (bundleArgs.contains("token")) {
            // This must be assigned before the launch below, because runLoginCompletion reads it.
            this.token =
                bundleArgs["token"] as String? ?: throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value")
            if (bundleArgs.contains("account_required")) {
                if (bundleArgs["account_required"] as Boolean? == null) throw IllegalArgumentException(
                    "Argument \"account_required\" of type boolean does not support null values"
                )
            }
            val viewModel = this
            viewModel.viewModelScope.launch {
                runLoginCompletion(viewModel, 0)
            }
        } else {
            throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
        }
    }
}
