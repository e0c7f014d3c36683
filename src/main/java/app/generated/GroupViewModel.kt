/*
 * Holds the group screen's state as flows built in the constructor and starts one task in the
 * view-model scope. The group id comes from the saved arguments, premium status from the premium
 * entitlement, and the membership flow is built from the group flow and the current user id. All
 * other state and shared flows start idle or empty, ready for the fragment to collect.
 */
package app.generated

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dispatch.DispatchHolder
import app.functions.ComposedFunction
import app.group.GroupRepository
import app.map.usecase.EntitlementType
import app.session.SessionHolder
import app.storage.AppScopeHolder
import app.tasks.ViewModelTask
import com.galvovel.izurvive.model.Group
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class GroupViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    val repository: GroupRepository,
    sessionHolder: SessionHolder,
    dispatchHolder: DispatchHolder
) : ViewModel() {
    val groupId: Long
    val isPremium: StateFlow<Boolean>
    val group: MutableStateFlow<Group?>
    val eventState: MutableStateFlow<GroupEvent>
    val operationState: MutableStateFlow<OperationState>
    val errorEvents: MutableSharedFlow<Unit>
    val requestErrors: MutableSharedFlow<Unit>
    val actionState: MutableStateFlow<ActionState>
    val requestState: MutableStateFlow<ActionState>
    val events: MutableSharedFlow<Unit>
    val membership: MembershipFlow

    init {
        // A missing key and a stored null both fail at once, so this view model never exists
        // without a group id.
        if (!savedStateHandle.contains("group_id")) {
            throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
        }
        groupId = savedStateHandle.get<Long>("group_id")
            ?: throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
        val scopeHolder = sessionHolder.target as AppScopeHolder
        val userId: Long? = scopeHolder.userId
        // Eagerly starts collecting at once and keeps the latest value, so false is reported until
        // the entitlement flow emits.
        isPremium = dispatchHolder.fetchEntitlement(EntitlementType.PREMIUM)
            .stateIn(viewModelScope, SharingStarted.Eagerly, false)
        group = MutableStateFlow(null)
        eventState = MutableStateFlow(IdleEvent)
        operationState = MutableStateFlow(OperationIdle)
        // With no replay, a value emitted while nothing is collecting is dropped. An error raised
        // while the fragment is not collecting is never shown.
        errorEvents = MutableSharedFlow()
        requestErrors = MutableSharedFlow()
        actionState = MutableStateFlow(ActionIdle)
        requestState = MutableStateFlow(ActionIdle)
        events = MutableSharedFlow()
        // Has to follow the assignment of group, since MembershipFlow takes that flow; userId may
        // be null.
        membership = MembershipFlow(group, userId, 0)
        val base = androidx.viewpager2.widget.a_2(16)
        val inner = ComposedFunction(1, base)
        val outer = ComposedFunction(2, inner)
        // Launched last so that every flow above is assigned before the task can use this view
        // model.
        viewModelScope.launch(block = ViewModelTask(9, this, outer, null))
    }
}
