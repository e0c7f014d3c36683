/*
 * Login state of the app's user: none, only a username known, or fully logged in.
 */
package com.galvovel.izurvive.model

sealed interface UserState {
    data object None : UserState
    data class Username(val username: String) : UserState
    data class LoggedIn(val id: Long, val uuid: String?, val email: String, val username: String, val tag: String) : UserState
    /**
     * Only LoggedIn counts, so Username returns false.
     */
    fun isLoggedIn(): Boolean = this is LoggedIn
}
