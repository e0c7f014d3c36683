package com.galvovel.izurvive.ui.login

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.model.User
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginViewModel
import com.galvovel.izurvive.ui.login.registration.RegistrationViewModel
import com.galvovel.izurvive.ui.login.username.UsernameViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Jobs A4 to A6 through the login screens' view models, on the real UserRepository against the
 * stand-in server, whose mailbox holds the mailed one-time tokens.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {

    private val accounts = StandInAccounts()
    private val server = accounts.server

    @After
    fun tearDown() = accounts.close()

    @Test
    fun `A4 register - the link is mailed, a taken address comes back as the field's message`() {
        val viewModel = RegistrationViewModel(accounts.repository, accounts.validator)
        val results = mutableListOf<Result<String>>()
        viewModel.viewModelScope.launch { viewModel.resultFlow.collect { results += it } }

        viewModel.register("rider@mail.example", "rider")
        accounts.awaitMain { results.size == 1 }
        assertEquals(Result.Success("rider@mail.example"), results[0])
        assertEquals("rider", server.users.values.single().username)
        assertTrue(server.mailbox.containsKey("rider@mail.example"))

        viewModel.register("rider@mail.example", "other")
        accounts.awaitMain { results.size == 2 }
        assertEquals(mapOf(ValidationParameter.EMAIL to "Email has already been taken."), viewModel.stateFlow.value.errors)
    }

    @Test
    fun `A5 username only - kept on the device, no account`() = runBlocking {
        val viewModel = UsernameViewModel(accounts.repository, accounts.validator)
        viewModel.setUsername("ri")
        assertEquals(setOf(ValidationParameter.USERNAME), viewModel.usernameState.value.errors.keys)

        val chosen = mutableListOf<String>()
        viewModel.viewModelScope.launch { viewModel.events.receiveAsFlow().collect { chosen += it } }
        viewModel.setUsername("rider")
        accounts.awaitMain { chosen.isNotEmpty() }

        assertEquals(UserState.Username("rider"), accounts.repository.observeUserState().first())
        assertTrue(server.users.isEmpty())
    }

    private fun completeLogin(token: String) =
        CompleteLoginViewModel(SavedStateHandle(mapOf("token" to token)), accounts.repository)

    @Test
    fun `A6 complete login from the mailed token - error with retry, success, already logged in with logout`() = runBlocking {
        // A link whose token the server doesn't know: error, and retry fails alike.
        val stale = completeLogin("stale-token")
        val shown = mutableListOf<Int>()
        stale.viewModelScope.launch { stale.infoFlow.collect { shown += it.state } }
        accounts.awaitMain { shown.count { it == 3 } == 1 }
        stale.retryLogin()
        accounts.awaitMain { shown.count { it == 3 } == 2 }
        assertEquals(listOf(3, 0, 3), shown.takeLast(3))

        // Register, then open the mailed link.
        accounts.repository.requestRegistration("rider@mail.example", "rider")
        val viewModel = completeLogin(server.mailbox.getValue("rider@mail.example"))
        accounts.awaitMain { viewModel.infoFlow.value.state == 2 }
        val user = server.users.values.single()
        assertEquals(User(user.id, "rider", user.tag), viewModel.infoFlow.value.user)
        assertTrue(accounts.repository.observeUserState().first() is UserState.LoggedIn)

        // A second account's link while logged in: offered logout first, then that account is in.
        accounts.repository.requestRegistration("scout@mail.example", "scout")
        val second = completeLogin(server.mailbox.getValue("scout@mail.example"))
        accounts.awaitMain { second.infoFlow.value.state == 4 }
        second.logout()
        accounts.awaitMain { second.infoFlow.value.state == 2 }
        assertEquals("scout", (accounts.repository.observeUserState().first() as UserState.LoggedIn).username)
    }
}
