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

    companion object {
        lateinit var accounts: StandInAccounts
    }

    /**
     * Stands for the main activity until the program's start is in the build: its component injects
     * nothing into the fragment and builds the fragment's view model as the Dagger component does.
     */
    class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
        override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
            override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment) = this
                override fun build(): FragmentComponent = ScreenComponent()
            }
        }
    }

    class ScreenComponent : FragmentComponent, GeneratedComponent, LoginFragment_GeneratedInjector,
        DefaultViewModelFactories.FragmentEntryPoint {
        override fun inject(loginFragment: LoginFragment) = Unit
        override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
            val constructor = DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
            constructor.isAccessible = true
            return constructor.newInstance(mapOf(LoginViewModel::class.java to true), ViewModels()) as DefaultViewModelFactories.InternalFactoryFactory
        }
    }

    class ViewModels : ViewModelComponentBuilder, ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun savedStateHandle(handle: SavedStateHandle) = this
        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this
        override fun build(): ViewModelComponent = this
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            mapOf(LoginViewModel::class.java to Provider<ViewModel> { LoginViewModel(accounts.repository, accounts.validator) })
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }

    @Navigator.Name("test")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    @After
    fun tearDown() = accounts.close()

    @Test
    fun `A3 an invalid address shows its message, a known one leads to check your e-mail`() {
        accounts = StandInAccounts()
        accounts.server.createConfirmedUser("rider@mail.example", "rider")
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val activity = controller.get().apply { setTheme(R.style.Theme_App) }
        controller.setup()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(DrawerLayout(activity).apply { id = R.id.drawer_layout; addView(container) })
        val navController = NavController(activity)
        val screens = ScreenNavigator()
        navController.navigatorProvider.addNavigator(screens)
        navController.setGraph(NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            addDestination(screens.createDestination().apply {
                id = R.id.login_fragment
                putAction(R.id.action_login_fragment_to_check_login_email_fragment, NavAction(R.id.check_login_email_fragment))
            })
            addDestination(screens.createDestination().apply { id = R.id.check_login_email_fragment })
            setStartDestination(R.id.login_fragment)
        }, null)
        Navigation.setViewNavController(container, navController)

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
}
