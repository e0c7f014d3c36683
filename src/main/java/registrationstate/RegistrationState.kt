package registrationstate

import com.galvovel.izurvive.data.ValidationParameter

/**
 * State of the registration screen: a request is running, and the field errors of the last attempt.
 */
data class RegistrationState(
    val isLoading: Boolean,
    val errors: Map<ValidationParameter, String> = emptyMap(),
) {
    companion object {
        val INITIAL = RegistrationState(false)
    }
}
