package com.galvovel.izurvive.ui.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.data.user.UserRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.UserState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ProfileViewModel(
  private val userRepository: UserRepository,
  private val groupRepository: GroupRepository,
) : ViewModel() {
  /**
   * Groups and user state start null until their loads deliver.
   */
  val groupsState = MutableStateFlow<List<Group>?>(null)
  val userState = MutableStateFlow<UserState?>(null)
  val loadingState = MutableStateFlow(false)

  /**
   * Both loads start when the view model is created and run in viewModelScope.
   */
  init {
    viewModelScope.launch { groupRepository.getGroups().collect { groupsState.value = it } }
    viewModelScope.launch { userRepository.observeUserState().collect { userState.value = it } }
  }

  /**
   * Fetches the user's groups from the server into the database, which groupsState follows.
   */
  suspend fun loadProfile() {
    loadingState.value = true
    groupRepository.refreshGroups()
    loadingState.value = false
  }
}
