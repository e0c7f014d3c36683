/*
 * View model that gives the dialog access to the injected GroupRepository.
 */
package app.colorpicker

import androidx.lifecycle.ViewModel
import app.group.GroupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GroupColorViewModel @Inject constructor(val repository: GroupRepository) : ViewModel()
