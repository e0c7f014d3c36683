/*
 * Stores whether locations are shown as a boolean in private shared preferences and exposes it as
 * a flow. The value is true when it has never been set.
 */
package com.galvovel.izurvive.data.locations

import android.content.Context
import android.content.SharedPreferences
import com.galvovel.izurvive.data.observeBoolean
import kotlinx.coroutines.flow.Flow

class LocationsStateStorage(
  context: Context
) {
  companion object {
    private const val DEFAULT_ENABLED = true
    private const val PREFERENCES_NAME = "preference_loot_global"
    private const val PREF_LOCATIONS = "pref_locations"
  }

  private val preferences: SharedPreferences =
    context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

  fun observeLocationsEnabled(): Flow<Boolean> = preferences.observeBoolean(
    PREF_LOCATIONS,
    DEFAULT_ENABLED,
    true
  )

  fun setLocationsEnabled(isEnabled: Boolean) {
    // apply updates the in-memory preferences at once and writes to disk in the background,
    // without reporting failure.
    preferences
      .edit().putBoolean(PREF_LOCATIONS, isEnabled).apply()
  }
}
