package com.galvovel.izurvive.ui.boarding

import android.preference.PreferenceManager
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavAction
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import com.galvovel.izurvive.R
import com.galvovel.izurvive.data.ValidationParameter
import com.galvovel.izurvive.data.file.md5.MD5FileService
import com.galvovel.izurvive.data.map.status.MapStatusRepository
import com.galvovel.izurvive.data.map.status.MemoryMapStatusSource
import com.galvovel.izurvive.data.map.version.MapVersionRepository
import com.galvovel.izurvive.domain.interactor.map.version.MapVersionInteractor
import com.galvovel.izurvive.ui.login.StandInAccounts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Job A1 through the view model the boarding pager and its pages share, built as the component
 * builds it, on the real UserRepository and map versions against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class BoardingTest {

    @Navigator.Name("test")
    class ScreenNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private val accounts = StandInAccounts()
    private val viewModel = BoardingViewModel(
        MapVersionInteractor(
            MapVersionRepository(accounts.api, accounts.mapper),
            MapStatusRepository(MemoryMapStatusSource()),
            MD5FileService(),
            Dispatchers.IO,
        ),
        accounts.repository,
        accounts.validator,
    )

    @After
    fun tearDown() = accounts.close()

    /** An activity whose nav host shows the boarding destination of the app's graph. */
    private fun activityOnBoarding(): Pair<ComponentActivity, NavHostController> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val host = FrameLayout(activity).apply { id = R.id.nav_host_fragment }
        activity.setContentView(host)
        val navController = NavHostController(activity)
        navController.navigatorProvider.addNavigator(ScreenNavigator())
        val screens = navController.navigatorProvider.getNavigator(ScreenNavigator::class.java)
        navController.graph = NavGraph(navController.navigatorProvider.getNavigator(NavGraphNavigator::class.java)).apply {
            id = R.id.main_nav
            addDestination(screens.createDestination().apply {
                id = R.id.boarding_fragment
                putAction(R.id.action_boarding_fragment_to_map_fragment, NavAction(R.id.map_fragment))
            })
            addDestination(screens.createDestination().apply { id = R.id.map_fragment })
            setStartDestination(R.id.boarding_fragment)
        }
        Navigation.setViewNavController(host, navController)
        return activity to navController
    }

    @Test
    fun `A1 pages go forward and back, skip is sent, the login page's request leads on, finishing marks boarding done`() = runBlocking {
        val (activity, navController) = activityOnBoarding()
        val events = mutableListOf<String>()
        viewModel.viewModelScope.launch { viewModel.onNextEvent.collect { events += "next" } }
        viewModel.viewModelScope.launch { viewModel.onPreviousEvent.collect { events += "previous" } }
        viewModel.viewModelScope.launch { viewModel.onSkipEvent.collect { events += "skip" } }

        viewModel.onNextButtonClicked(viewPosition = 0, viewCount = 3, activity = activity)
        viewModel.onPageSelected(1)
        viewModel.onPreviousButtonClicked()
        viewModel.onSkipButtonClicked()
        accounts.awaitMain { events.size == 3 }
        assertEquals(listOf("next", "previous", "skip"), events)
        assertEquals(1, viewModel.currentPage.value)

        // The login choice, then the login page: an invalid address stays on the page, a valid one
        // gets its mail and the success the pager moves on with.
        viewModel.select(BoardingLoginSelection.LOGIN)
        assertEquals(BoardingLoginSelection.LOGIN, viewModel.selection.value)
        viewModel.login("rider")
        assertEquals(setOf(ValidationParameter.EMAIL), (viewModel.loginResult.value as BoardingViewModel.UILoginResult.ErrorValidation).errors.keys)
        accounts.server.createConfirmedUser("rider@mail.example", "rider")
        viewModel.login("rider@mail.example")
        accounts.awaitMain { viewModel.loginResult.value is BoardingViewModel.UILoginResult.Success }
        assertEquals("rider@mail.example", (viewModel.loginResult.value as BoardingViewModel.UILoginResult.Success).email())
        assertTrue(accounts.server.mailbox.containsKey("rider@mail.example"))

        // Next on the last page (check e-mail, page 4 of 5) ends boarding on the map, for good.
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertFalse(prefs.getBoolean(BoardingViewModel.BOARDING_DONE_KEY, false))
        viewModel.onNextButtonClicked(viewPosition = 4, viewCount = 5, activity = activity)
        assertEquals(R.id.map_fragment, navController.currentDestination?.id)
        assertTrue(prefs.getBoolean("pref_boarding_done", false))
        assertEquals(listOf("next", "previous", "skip"), events)
    }

    @Test
    fun `A1 registration and username pages`() = runBlocking {
        viewModel.register("rider@mail.example", "ri")
        assertEquals(setOf(ValidationParameter.USERNAME), (viewModel.uiResults.value as BoardingViewModel.UIRegistrationResult.ErrorValidation).errors.keys)
        viewModel.register("rider@mail.example", "rider")
        accounts.awaitMain { viewModel.uiResults.value is BoardingViewModel.UIRegistrationResult.Success }
        assertTrue(accounts.server.mailbox.containsKey("rider@mail.example"))

        viewModel.submitUsername("scout")
        accounts.awaitMain { viewModel.uiState.value is BoardingViewModel.UIUsernameResult.Success }
        assertEquals("scout", accounts.storage.username)
    }
}
