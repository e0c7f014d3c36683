/*
 * Reads only the first saved user state and, when it is logged in but has no uuid, asks the
 * session holder to fetch the current user.
 */
package app.main

import com.galvovel.izurvive.model.UserState
import kotlinx.coroutines.flow.first

class LoginStateChecker(
    private val sessionOwner: SessionOwner,
) {
    suspend fun check() {
        val sessionHolder = sessionOwner.sessionHolder
        val currentState = sessionHolder.loadSavedUser().first()
        if (currentState is UserState.LoggedIn && currentState.uuid == null) {
            sessionHolder.fetchCurrentUser()
        }
    }
}
