package com.galvovel.izurvive.ui.login

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginFragment_GeneratedInjector
import com.galvovel.izurvive.ui.login.completelogin.CompleteLoginViewModel
import com.galvovel.izurvive.ui.login.login.LoginFragment
import com.galvovel.izurvive.ui.login.login.LoginFragment_GeneratedInjector
import com.galvovel.izurvive.ui.login.login.LoginViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.After
import org.junit.Before
import android.widget.TextView
import androidx.core.os.bundleOf
import kotlinx.coroutines.runBlocking
import org.robolectric.android.controller.ActivityController
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job A3 on the login screen itself: typed address, button, field error, and on success the way to
 * "check your e-mail" with the address; the view model as the component builds it, on the real
 * UserRepository against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    private lateinit var accounts: StandInAccounts

    @Before
    fun setUp() {
        accounts = StandInAccounts()
        ScreenHost.accounts = accounts
    }

    @After
    fun tearDown() = accounts.close()

    @Test
    fun `A3 an invalid address shows its message, a known one leads to check your e-mail`() {
        accounts.server.createConfirmedUser("rider@mail.example", "rider")
        val (controller, container, navController) = host(R.id.login_fragment) {
            putAction(R.id.action_login_fragment_to_check_login_email_fragment, NavAction(R.id.check_login_email_fragment))
        }
        val activity = controller.get()
        val fragment = LoginFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, fragment).commitNow()
        val binding = fragment.binding!!

        binding.emailTil.editText!!.setText("rider")
        binding.loginBtn.performClick()
        accounts.awaitMain { binding.emailTil.error != null }
        assertEquals("invalid EMAIL", binding.emailTil.error)

        binding.emailTil.editText!!.setText("rider@mail.example")
        binding.loginBtn.performClick()
        accounts.awaitMain { navController.currentDestination?.id == R.id.check_login_email_fragment }
        assertEquals("rider@mail.example", navController.currentBackStackEntry!!.arguments!!.getString("email"))
        assertEquals(true, accounts.server.mailbox.containsKey("rider@mail.example"))
        controller.pause().stop().destroy()
    }

    @Test
    fun `A6 the mailed link's screen - error for a stale token, then logged in as name and tag`() {
        val (controller, container, _) = host(R.id.complete_login_fragment) {}
        val activity = controller.get()
        fun open(token: String) = CompleteLoginFragment().apply { arguments = bundleOf("token" to token) }.also {
            activity.supportFragmentManager.beginTransaction().replace(container.id, it).commitNow()
        }

        val stale = open("stale-token")
        accounts.awaitMain { stale.requireView().findViewById<TextView>(R.id.error_message_tv).text.isNotEmpty() }
        assertEquals(View.VISIBLE, stale.requireView().findViewById<View>(R.id.error_container).visibility)
        assertEquals(View.GONE, stale.requireView().findViewById<View>(R.id.success_container).visibility)

        runBlocking { accounts.repository.requestRegistration("rider@mail.example", "rider") }
        val fresh = open(accounts.server.mailbox.getValue("rider@mail.example"))
        accounts.awaitMain { fresh.requireView().findViewById<TextView>(R.id.success_username_tv).text.isNotEmpty() }
        assertEquals(View.VISIBLE, fresh.requireView().findViewById<View>(R.id.success_container).visibility)
        val tag = accounts.server.users.values.single().tag
        assertEquals("rider#$tag", fresh.requireView().findViewById<TextView>(R.id.success_username_tv).text.toString())
        assertEquals(View.GONE, fresh.requireView().findViewById<View>(R.id.error_container).visibility)
        controller.pause().stop().destroy()
    }
}
