package com.galvovel.izurvive.ui.profile.groupcolor

import androidx.lifecycle.ViewModel
import repository.ProfileRepository

/**
 * Holds only the repository and has no state or behavior of its own.
 */
class GroupColorViewModel(private val repository: ProfileRepository) :
  ViewModel()
