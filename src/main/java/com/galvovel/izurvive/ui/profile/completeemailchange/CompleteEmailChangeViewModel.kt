package com.galvovel.izurvive.ui.profile.completeemailchange

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.AppDependencies
import emailchange.CompleteEmailChangeJob
import emailchange.EmailChangeState
import state.StateHolders
import tasks.TaskLauncher

class CompleteEmailChangeViewModel(
  savedStateHandle: SavedStateHandle,
  private val dependencies: AppDependencies,
) : ViewModel() {

  val token: String

  /**
   * A missing or null token throws IllegalArgumentException during construction, so token is
   * always set afterwards.
   */
  init {
    if (!savedStateHandle.contains("token")) {
      throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
    }
    token = savedStateHandle.get<String>("token")
      ?: throw IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value")
  }

  val state = StateHolders.create(EmailChangeState.Idle)

  /**
   * This block comes after token and state, because Kotlin runs initializers in order and the job
   * receives this.
   */
  init {
    TaskLauncher.launch(viewModelScope, null, 0, CompleteEmailChangeJob(this, null), 3)
  }
}
