/*
 * Checks that settings chosen through SettingsViewModel and written to SharedPreferenceStorage are
 * read back by a fresh view model over a fresh storage, as after a restart. The theme goes through
 * the view model, which also switches AppCompat's night mode at once. The other three values are
 * written straight to storage. Robolectric supplies the application context and the main looper.
 */
package com.galvovel.izurvive.ui.settings

import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage
import com.galvovel.izurvive.model.Theme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsViewModelTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Night mode is static, process-wide state, so it is reset after each test to keep
     * setTheme(DARK) from carrying into other tests.
     */
    @After
    fun systemTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @Test
    fun `theme, keep screen on, crash reporting and loot icon scale are kept for the next start`() = runBlocking {
        val viewModel = SettingsViewModel(SharedPreferenceStorage(context))
        assertTrue(viewModel.keepScreenOn.first())
        assertTrue(viewModel.crashReporting.first())
        assertEquals(1.0f, viewModel.lootIconScale.first())

        viewModel.setTheme(Theme.DARK)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        SharedPreferenceStorage(context).apply {
            keepScreenOnEnabled = false
            crashReportingEnabled = false
            lootIconScale = 1.5f
        }

        // A new view model over a new storage, as on the next start
        val next = SettingsViewModel(SharedPreferenceStorage(context))
        var theme: Theme? = null
        next.selectedTheme.observeForever { theme = it }
        // Runs the main looper's pending work so the observer has received selectedTheme before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Theme.DARK, theme)
        assertEquals(listOf(Theme.SYSTEM, Theme.LIGHT, Theme.DARK), next.themes.value)
        assertFalse(next.keepScreenOn.first())
        assertFalse(next.crashReporting.first())
        assertEquals(1.5f, next.lootIconScale.first())
    }
}
