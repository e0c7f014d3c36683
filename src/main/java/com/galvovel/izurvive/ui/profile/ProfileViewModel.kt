package com.galvovel.izurvive.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppDependencies
import repository.ProfileRepository
import state.StateHolders
import tasks.TaskLauncher
import userprofile.LoadAvatarJob
import userprofile.LoadNicknameJob

class ProfileViewModel(
  private val dependencies: AppDependencies,
  private val profileRepository: ProfileRepository,
) : ViewModel() {
  /**
   * Avatar and nickname start null until their jobs complete.
   */
  val avatarState = StateHolders.create(null)
  val nicknameState = StateHolders.create(null)
  val isLoadingState = StateHolders.create(false)

  /**
   * Both loads start when the view model is created and run in viewModelScope.
   */
  init {
    TaskLauncher.launch(viewModelScope, null, 0, LoadAvatarJob(this, null), 3)
    TaskLauncher.launch(viewModelScope, null, 0, LoadNicknameJob(this, null), 3)
  }

}
