package loginstate

import com.galvovel.izurvive.data.ValidationParameter

/**
 * State of the login screen: a request is running, and the field errors of the last attempt.
 */
data class LoginState(
    val isLoading: Boolean,
    val errors: Map<ValidationParameter, String> = emptyMap(),
) {
    companion object {
        val INITIAL = LoginState(false)
    }
}
