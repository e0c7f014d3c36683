package app.colorpicker

import androidx.lifecycle.ViewModel
import app.group.GroupRepository
import javax.inject.Inject

/**
 * Exposes the repository directly. The dialog calls updateColor on it on confirm.
 */
class GroupColorViewModel @Inject constructor(val repository: GroupRepository) : ViewModel()
