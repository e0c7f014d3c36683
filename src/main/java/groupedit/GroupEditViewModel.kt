/*
 * Holds the edit-group screen's state. It reads the group id from saved navigation arguments,
 * loads that group into an eagerly started state flow, fills an edit model with the group's first
 * non-null name, and renames the group on request. A successful rename is emitted on saveFlow. A
 * failure replaces editModel with the typed name and the error.
 */
package groupedit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.ui.profile.CredentialsValidator
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class GroupEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: GroupRepository,
    private val validator: CredentialsValidator
) : ViewModel() {
    private val groupId: Long

    /**
     * This block must run before group is initialised, because property initialisers and init
     * blocks execute in declaration order and group needs groupId. A missing key and a null value
     * each fail with their own IllegalArgumentException.
     */
    init {
        if (!savedStateHandle.contains("group_id")) {
            throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
        }
        groupId = savedStateHandle.get<Long>("group_id")
            ?: throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
    }

    /**
     * Collection starts at construction, and the value stays null until the repository emits.
     */
    val group = repository.getGroup(groupId).stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = null
    )

    private val stateFlow = MutableStateFlow<MapsViewHolder>(StateIdle)
    val uiStateFlow: StateFlow<MapsViewHolder> = stateFlow

    /** The name in the field; error is the last failed save's result. */
    data class EditModel(val name: String, val error: Result.Error? = null)

    val editModel = MutableStateFlow<EditModel?>(null)
    val saveFlow = MutableSharedFlow<Result.Success<*>>()
    var newName = ""

    init {
        // Waits for the first non-null group, so editModel stays null until the group loads; later
        // group emissions do not update it.
        viewModelScope.launch { editModel.value = EditModel(group.filterNotNull().first().name) }
    }

    /** Null when the typed name is valid, else its error message. */
    fun validateNewName(): String? = validator.validateGroupName(newName)

    fun saveNewName() {
        viewModelScope.launch {
            val result = repository.renameGroup(groupId, newName)
            // With the default MutableSharedFlow, emit waits for current subscribers, and the
            // value is lost if none are collecting.
            if (result is Result.Success) saveFlow.emit(result) else editModel.value = EditModel(newName, result as Result.Error)
        }
    }
}
