package completeloginstate

import com.galvovel.izurvive.model.User

/**
 * What the complete-login screen shows: state 0 pending, 1 idle, 2 success (with the user),
 * 3 error (with the failure, when one is known), 4 another account is already logged in.
 */
data class CompleteLoginState(
    val state: Int,
    val user: User? = null,
    val error: Exception? = null,
) {
    companion object {
        val Idle = CompleteLoginState(1)
    }
}
