package com.galvovel.izurvive.ui.profile

/**
 * One-off outcomes of the change-username and change-email screens: DEFAULT_STATE after a change
 * went through (the form is cleared), REQUIRE_LOGIN when the server no longer knows the session.
 */
sealed class BaseState {
    object DEFAULT_STATE : BaseState()
    object REQUIRE_LOGIN : BaseState()
}
