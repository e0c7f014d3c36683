/*
 * Loads a group for the transfer screen and carries out the ownership transfer. groupId is read
 * once from SavedStateHandle, and construction fails if it is missing or null. A coroutine in
 * viewModelScope collects repository.getGroup and publishes the group with its non-owner members
 * as UIState in ownershipState. infoFlow derives unselected rows from that state.
 * transferOwnership runs the repository call, records success in transferred and emits Unit or
 * null on resultFlow. With no replay, that emit is lost while nothing collects.
 */
package app.group.ownership

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.data.Result
import com.galvovel.izurvive.data.group.GroupRepository
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.Membership
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

@Suppress("unused")
@HiltViewModel
class TransferOwnershipViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: GroupRepository
) : ViewModel() {

    /**
     * Assigned in the first init block; initializers run in declaration order, so it is set before
     * the second init reads it.
     */
    val groupId: Long

    init {
        // contains separates a missing key from a key stored with a null value, which the next
        // step rejects.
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
     * Both fields stay null until the first group arrives.
     */
    val ownershipState = MutableStateFlow(
        UIState(group = null, viableMembers = null),
    )

    val selectedMembership = MutableStateFlow<OwnershipEvent>(Idle)

    init {
        viewModelScope.launch {
            // A null group gives null members; members with role OWNER are dropped so the current
            // owner cannot be picked.
            repository.getGroup(groupId).map { it to it?.members?.filter { m -> m.role != MemberRole.OWNER } }.collect { (group, members) ->
                ownershipState.value = UIState(
                    group = group,
                    viableMembers = members,
                )
            }
        }
    }

    /** The viable members as list rows, none selected; null until loaded. */
    val infoFlow = ownershipState.map { state -> state.viableMembers?.let { MembershipAdapter.mapToItems(it, null) } }

    /** One value per transfer: non-null on success, null on failure. */
    val resultFlow = MutableSharedFlow<Unit?>()
    /**
     * Each finished transfer overwrites the previous result.
     */
    private var transferred = false

    fun transferOwnership(member: Membership) {
        viewModelScope.launch {
            // Any result other than Result.Success counts as failure.
            transferred = repository.transferOwnership(groupId, member.user.id) is Result.Success
            resultFlow.emit(if (transferred) Unit else null)
        }
    }

    /** The screen leaves after a successful transfer; after a failure it stays for another try. */
    fun returnOnResult(): Boolean = transferred
}
