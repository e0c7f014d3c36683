package com.galvovel.izurvive.ui.profile

import androidx.activity.ComponentActivity
import androidx.lifecycle.SavedStateHandle
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.login.StandInAccounts
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailUiState
import com.galvovel.izurvive.ui.profile.changeemail.ChangeEmailViewModel
import com.galvovel.izurvive.ui.profile.changeusername.ChangeUsernameViewModel
import com.galvovel.izurvive.ui.profile.changeusername.UsernameUiState
import com.galvovel.izurvive.ui.profile.completeemailchange.CompleteEmailChangeViewModel
import emailchange.EmailChangeState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Jobs A9 and A10 through the account screens' view models, on the real UserRepository against the
 * stand-in server; the user logs in by the mailed link first.
 */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {

    private val accounts = StandInAccounts()
    private val server = accounts.server
    private val repository = accounts.repository

    @Before
    fun logIn() = runBlocking {
        repository.requestRegistration("rider@mail.example", "rider")
        repository.login(server.mailbox.getValue("rider@mail.example"))
        Unit
    }

    @After
    fun tearDown() = accounts.close()

    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).get()

    @Test
    fun `A9 change username - too short is refused, a valid one is stored on both sides`() = runBlocking {
        val viewModel = ChangeUsernameViewModel(repository, accounts.validator)
        viewModel.updateUsername("ro")
        viewModel.changeUsername(activity())
        assertEquals(setOf(ValidationParameter.USERNAME), (viewModel.uiState.value as UsernameUiState.Error).errors.keys)

        viewModel.updateUsername("ranger")
        viewModel.changeUsername(activity())
        accounts.awaitMain { viewModel.uiState.value == UsernameUiState.Success }
        assertEquals("ranger", server.users.values.single().username)
        assertEquals("ranger", (repository.observeUserState().first() as UserState.LoggedIn).username)
    }

    @Test
    fun `A10 change e-mail, then confirm it from the mailed link`() = runBlocking {
        val viewModel = ChangeEmailViewModel(repository, accounts.validator)
        viewModel.updateEmail("ranger@mail.example")
        assertEquals(ChangeEmailUiState.Success, viewModel.uiState.value)
        viewModel.changeEmail(activity())
        accounts.awaitMain { viewModel.uiState.value == ChangeEmailUiState.Idle }
        // Not changed until confirmed.
        assertEquals("rider@mail.example", server.users.values.single().email)

        val confirm = CompleteEmailChangeViewModel(
            SavedStateHandle(mapOf("token" to server.mailbox.getValue("ranger@mail.example"))), repository
        )
        accounts.awaitMain { confirm.state.value == EmailChangeState.Success }
        assertEquals("ranger@mail.example", server.users.values.single().email)
        assertEquals("ranger@mail.example", (repository.observeUserState().first() as UserState.LoggedIn).email)
    }
}
