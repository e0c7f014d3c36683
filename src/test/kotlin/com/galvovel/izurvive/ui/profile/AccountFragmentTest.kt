package com.galvovel.izurvive.ui.profile

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.UserState
import com.galvovel.izurvive.ui.login.ScreenHost
import com.galvovel.izurvive.ui.login.StandInAccounts
import com.galvovel.izurvive.ui.login.host
import com.galvovel.izurvive.ui.profile.account.AccountFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Job A8 on the account screen itself: the logged-in user's rows, log out through its confirmation,
 * then (logged in again) delete the account through its confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class AccountFragmentTest {

    private lateinit var accounts: StandInAccounts

    @Before
    fun setUp() {
        accounts = StandInAccounts()
        ScreenHost.accounts = accounts
        runBlocking {
            accounts.repository.requestRegistration("rider@mail.example", "rider")
            accounts.repository.login(accounts.server.mailbox.getValue("rider@mail.example"))
        }
    }

    @After
    fun tearDown() = accounts.close()

    private fun confirm() {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun `A8 shows the account, logs out after confirming, deletes the account after confirming`() {
        val (controller, container, _) = host(R.id.account_fragment) {}
        val fragment = AccountFragment()
        controller.get().supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        val binding = fragment.binding
        accounts.awaitMain { binding.emailText.text.toString() == "rider@mail.example" }
        assertEquals(View.GONE, binding.loginContainer.visibility)

        binding.logoutContainer.performClick()
        confirm()
        accounts.awaitMain { binding.loginContainer.visibility == View.VISIBLE }
        assertEquals("rider", binding.usernameText.text.toString())
        assertEquals(View.GONE, binding.deleteAccountContainer.visibility)

        runBlocking {
            accounts.repository.requestLogin("rider@mail.example")
            accounts.repository.login(accounts.server.mailbox.getValue("rider@mail.example"))
        }
        accounts.awaitMain { binding.deleteAccountContainer.visibility == View.VISIBLE }
        binding.deleteAccountContainer.performClick()
        confirm()
        accounts.awaitMain { accounts.server.users.isEmpty() }
        accounts.awaitMain { runBlocking { accounts.repository.observeUserState().first() } !is UserState.LoggedIn }
        assertTrue(accounts.server.users.isEmpty())
        controller.pause().stop().destroy()
    }
}
