package app.group.ownership

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.group.GroupRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

@Suppress("unused")
@HiltViewModel
class TransferOwnershipViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: GroupRepository
) : ViewModel() {

    val groupId: Long

    /**
     * A missing key and a null value both throw IllegalArgumentException at construction.
     */
    init {
        if (!savedStateHandle.contains("group_id")) {
            throw IllegalArgumentException(
                "Required argument \"group_id\" is missing and does not have an android:defaultValue"
            )
        }
        groupId = savedStateHandle.get<Long>("group_id")
            ?: throw IllegalArgumentException(
                "Argument \"group_id\" of type long does not support null values"
            )
    }

    /**
     * Holds nulls until the repository first emits.
     */
    val ownershipState = MutableStateFlow(
        UIState(group = null, viableMembers = null),
    )

    val selectedMembership = MutableStateFlow<OwnershipEvent>(Idle)

    /**
     * Must stay below the init block that sets groupId, since init blocks run in declaration
     * order.
     */
    init {
        // Collection runs until viewModelScope is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repository.groupMembers(groupId).collect { (group, members) ->
                ownershipState.value = UIState(
                    group = group,
                    viableMembers = members,
                )
            }
        }
    }
}
