package com.galvovel.izurvive.ui.settings

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigation
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage
import com.galvovel.izurvive.service.CrashReportingManager
import com.galvovel.izurvive.ui.community.CommunityFragmentTest.TestNavigator
import com.galvovel.izurvive.ui.settings.theme.ThemeSettingsDialogFragment
import com.galvovel.izurvive.ui.settings.theme.ThemeSettingsDialogFragment_GeneratedInjector
import com.google.firebase.crashlytics.FirebaseCrashlytics
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import javax.inject.Provider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    /**
     * Stands for the main activity until the program's start is in the build: its Hilt component
     * builds SettingsViewModel from SharedPreferenceStorage as the Dagger graph does, and injects
     * nothing into the settings fragment and the theme dialog.
     */
    class HostActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
        private val factories = DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            mapOf(SettingsViewModel::class.java to true),
            object : ViewModelComponentBuilder {
                override fun savedStateHandle(handle: SavedStateHandle) = this
                override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
                override fun build(): ViewModelComponent =
                    object : ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
                        override fun getHiltViewModelMap() = mapOf<Class<*>, Provider<ViewModel>>(
                            SettingsViewModel::class.java to Provider { SettingsViewModel(SharedPreferenceStorage(application)) }
                        )
                        override fun getHiltViewModelAssistedMap() = emptyMap<Class<*>, Any>()
                    }
            }
        )

        override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent {
            override fun getHiltInternalFactoryFactory() = factories
            override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment) = this
                override fun build(): FragmentComponent = object : FragmentComponent, SettingsFragment_GeneratedInjector,
                    ThemeSettingsDialogFragment_GeneratedInjector, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
                    override fun injectSettingsFragment(settingsFragment: SettingsFragment) = Unit
                    override fun injectThemeSettingsDialogFragment(themeSettingsDialogFragment: ThemeSettingsDialogFragment) = Unit
                    override fun getHiltInternalFactoryFactory() = factories
                }
            }
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_App)
            super.onCreate(savedInstanceState)
            // Built here so that the screen comes back when a new night mode recreates the activity
            val container = FrameLayout(this).apply { id = R.id.nav_host_fragment }
            setContentView(DrawerLayout(this).apply { id = R.id.drawer_layout; addView(container) })
            val navController = NavController(this)
            val navigator = TestNavigator()
            navController.navigatorProvider.addNavigator(navigator)
            val graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java))
            graph.addDestination(navigator.createDestination().apply { id = R.id.settings_fragment })
            graph.setStartDestination(R.id.settings_fragment)
            navController.setGraph(graph, null)
            Navigation.setViewNavController(container, navController)
        }

        override val defaultViewModelProviderFactory: ViewModelProvider.Factory
            get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }

    private val storage = SharedPreferenceStorage(ApplicationProvider.getApplicationContext<Application>())

    /** Held as the application holds it: its preference listener lives only as long as it does. */
    private val crashReportingManager = CrashReportingManager(storage)

    @After
    fun systemTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun `the theme dialog sets the night mode and keeps it, keep screen on and crash reporting are kept, crash collection follows`() {
        val controller = Robolectric.buildActivity(HostActivity::class.java)
        val activity = controller.get()
        controller.setup()
        val fragment = SettingsFragment()
        activity.supportFragmentManager.beginTransaction().add(R.id.nav_host_fragment, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val view = fragment.requireView()
        assertEquals(activity.getString(R.string.settings_theme_system), view.findViewById<TextView>(R.id.settings_theme_message).text)

        // Keep screen on and crash reporting are on until the user turns them off
        val keepScreenOn = view.findViewById<CompoundButton>(R.id.settings_keep_screen_on_sw)
        val crashReporting = view.findViewById<CompoundButton>(R.id.settings_crash_reporting_sw)
        assertTrue(keepScreenOn.isChecked)
        assertTrue(crashReporting.isChecked)
        view.findViewById<View>(R.id.settings_keep_screen_on_container).performClick()
        view.findViewById<View>(R.id.settings_crash_reporting_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(storage.keepScreenOnEnabled)
        assertFalse(keepScreenOn.isChecked)
        assertFalse(storage.crashReportingEnabled)
        assertFalse(crashReporting.isChecked)
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)

        // The theme row opens the dialog; choosing Dark sets the night mode and keeps the choice (the
        // activity is then recreated in the new mode)
        view.findViewById<View>(R.id.settings_theme_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("theme_settings") as ThemeSettingsDialogFragment
        val list = (dialog.requireDialog() as AlertDialog).listView
        list.performItemClick(null, 2, list.adapter.getItemId(2))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("dark", storage.selectedTheme)
        controller.pause().stop().destroy()
    }
}
