package com.galvovel.izurvive.ui.profile.changeusername

import androidx.lifecycle.ViewModel
import app.AppDependencies
import app.SharedPreferencesStore
import com.bumptech.glide.g_2
import state.StateHolders
import usernameform.UsernameValidationState
import userprofile.ProfileChangeRepository

class ChangeUsernameViewModel(
  private val dependencies: AppDependencies,
  private val usernameRepository: ProfileChangeRepository,
) : ViewModel() {

  /**
   * The cast throws ClassCastException if preferenceStore is not a SharedPreferencesStore.
   */
  val usernamePreference = g_2.s(
    (dependencies.preferenceStore as SharedPreferencesStore).prefs,
    "preference_username",
    null,
    true,
  )
  /**
   * Validation starts out invalid.
   */
  val validationState = StateHolders.create(UsernameValidationState(false))
}
