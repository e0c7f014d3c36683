/*
 * States of the complete-login flow. Only Success carries data, which is the logged-in user.
 */
package login.complete

import com.galvovel.izurvive.model.User

sealed class LoginResult

data class Success(val user: User) : LoginResult()

object Idle : LoginResult()

object LoggingIn : LoginResult()

object AlreadyLoggedIn : LoginResult()

object Failed : LoginResult()

object Unknown : LoginResult()
