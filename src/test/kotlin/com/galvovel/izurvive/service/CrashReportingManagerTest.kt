/*
 * Checks that building CrashReportingManager over SharedPreferenceStorage ties Crashlytics
 * collection to the stored setting. Collection is on while nothing is stored, then follows each
 * later write of crashReportingEnabled.
 */
package com.galvovel.izurvive.service

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galvovel.izurvive.data.prefs.SharedPreferenceStorage
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CrashReportingManagerTest {

  private val storage = SharedPreferenceStorage(ApplicationProvider.getApplicationContext<Context>())

  @Test
  fun `crash reporting is on until the user turns it off, and follows the setting`() {
    // The instance is not kept, yet later writes to the storage must still switch the Crashlytics
    // flag.
    CrashReportingManager(storage)
    assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)

    storage.crashReportingEnabled = false
    assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)

    storage.crashReportingEnabled = true
    assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled)
  }
}
