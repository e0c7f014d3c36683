package com.galvovel.izurvive.ui.profile.account

import account.AccountUiState
import account.LoadAccountJob
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppDependencies
import state.StateHolders
import tasks.TaskLauncher

class AccountViewModel(private val dependencies: AppDependencies) : ViewModel() {

  /**
   * accountState starts null and uiState starts Idle.
   */
  val accountState = StateHolders.create(null)
  val uiState = StateHolders.create(AccountUiState.Idle)

  /**
   * The account load starts when the view model is created and runs in viewModelScope.
   */
  init {
    TaskLauncher.launch(viewModelScope, null, 0, LoadAccountJob(this, null), 3)
  }
}
