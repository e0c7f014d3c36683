package usernamestate

import com.galvovel.izurvive.data.ValidationParameter

/**
 * State of the username screen: the field errors of the last attempt.
 */
data class UsernameState(
    val errors: Map<ValidationParameter, String> = emptyMap(),
) {
    companion object {
        val INITIAL = UsernameState()
    }
}
