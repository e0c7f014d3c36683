package com.galvovel.izurvive.ui.profile.groupcolor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import kotlinx.coroutines.launch

/**
 * Holds only the repository; saving a colour is a local database write.
 */
class GroupColorViewModel(private val repository: GroupRepository) :
  ViewModel() {

  fun saveGroupColor(group: Group, color: GroupColor) {
    viewModelScope.launch { repository.updateGroupColor(group, color) }
  }
}
