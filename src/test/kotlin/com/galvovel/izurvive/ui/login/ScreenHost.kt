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
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric

import com.galvovel.izurvive.ui.profile.account.AccountFragment
import com.galvovel.izurvive.ui.profile.account.AccountFragment_GeneratedInjector
import com.galvovel.izurvive.ui.profile.account.AccountViewModel

/**
 * Screens on a host activity that stands for the main activity until the program's start is in the
 * build: its component injects nothing into the fragments and builds their view models as the Dagger
 * component does, on [accounts].
 */
object ScreenHost {
    lateinit var accounts: StandInAccounts
}

class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
        override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
            override fun fragment(fragment: Fragment) = this
            override fun build(): FragmentComponent = ScreenComponent()
        }
    }
}

class ScreenComponent : FragmentComponent, GeneratedComponent, LoginFragment_GeneratedInjector,
    CompleteLoginFragment_GeneratedInjector, AccountFragment_GeneratedInjector, DefaultViewModelFactories.FragmentEntryPoint {
    override fun inject(loginFragment: LoginFragment) = Unit
    override fun inject(completeLoginFragment: CompleteLoginFragment) = Unit
    override fun inject(accountFragment: AccountFragment) = Unit
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        val constructor = DefaultViewModelFactories.InternalFactoryFactory::class.java.declaredConstructors.single()
        constructor.isAccessible = true
        return constructor.newInstance(mapOf(LoginViewModel::class.java to true, CompleteLoginViewModel::class.java to true, AccountViewModel::class.java to true), ViewModels()) as DefaultViewModelFactories.InternalFactoryFactory
    }
}

class ViewModels : ViewModelComponentBuilder, ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
    private var handle: SavedStateHandle? = null
    override fun savedStateHandle(handle: SavedStateHandle) = also { this.handle = handle }
    override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle) = this
    override fun build(): ViewModelComponent = this
    override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
        mapOf(
            LoginViewModel::class.java to Provider<ViewModel> { LoginViewModel(ScreenHost.accounts.repository, ScreenHost.accounts.validator) },
            CompleteLoginViewModel::class.java to Provider<ViewModel> { CompleteLoginViewModel(handle!!, ScreenHost.accounts.repository) },
            AccountViewModel::class.java to Provider<ViewModel> { AccountViewModel(ScreenHost.accounts.repository) },
        )
    override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
}

@Navigator.Name("test")
class ScreenNavigator : Navigator<NavDestination>() {
    override fun createDestination() = NavDestination(this)
}

/** The host activity showing [start] of a graph that also holds the check-e-mail screen. */
fun host(start: Int, actions: NavDestination.() -> Unit): Triple<ActivityController<HostActivity>, FrameLayout, NavController> {
    val controller = Robolectric.buildActivity(HostActivity::class.java)
    val activity = controller.get().apply { setTheme(R.style.Theme_App) }
    controller.setup()
    val container = FrameLayout(activity).apply { id = View.generateViewId() }
    activity.setContentView(DrawerLayout(activity).apply { id = R.id.drawer_layout; addView(container) })
    val navController = NavController(activity)
    val screens = ScreenNavigator()
    navController.navigatorProvider.addNavigator(screens)
    navController.setGraph(NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
        addDestination(screens.createDestination().apply { id = start; actions() })
        addDestination(screens.createDestination().apply { id = R.id.check_login_email_fragment })
        setStartDestination(start)
    }, null)
    Navigation.setViewNavController(container, navController)
    return Triple(controller, container, navController)
}

