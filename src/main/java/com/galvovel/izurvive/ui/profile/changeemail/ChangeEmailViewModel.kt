package com.galvovel.izurvive.ui.profile.changeemail

import androidx.lifecycle.ViewModel
import app.AppDependencies
import app.SharedPreferencesStore
import com.bumptech.glide.g_2
import emailform.EmailValidationState
import state.StateHolders
import userprofile.ProfileChangeRepository

class ChangeEmailViewModel(
  private val dependencies: AppDependencies,
  private val emailRepository: ProfileChangeRepository,
) : ViewModel() {

  /**
   * The cast throws ClassCastException if preferenceStore is not a SharedPreferencesStore.
   */
  val emailPreference = g_2.s(
    (dependencies.preferenceStore as SharedPreferencesStore).prefs,
    "preference_user_email",
    null,
    true,
  )
  /**
   * Validation starts out invalid.
   */
  val validationState = StateHolders.create(EmailValidationState(false))
}
