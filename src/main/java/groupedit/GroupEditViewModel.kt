package groupedit

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.binding.ViewBindingHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import app.group.GroupRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
internal class GroupEditViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repository: GroupRepository,
    private val analytics: ViewBindingHolder
) : ViewModel() {
    private val groupId: Long

    init {
        // A missing key and a stored null fail with different messages. Both throw during
        // construction.
        if (!savedStateHandle.contains("group_id")) {
            throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
        }
        groupId = savedStateHandle.get<Long>("group_id")
            ?: throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
    }

    /**
     * This relies on groupId already being set: initializers run in declaration order after the
     * init block above. The value stays null until the DAO emits.
     */
    val group = repository.dao.observeGroup(groupId).stateIn(
        scope = viewModelScope,
        started = wo.m1_2.a,
        initialValue = null
    )

    /**
     * The state starts idle and is exposed only as a read-only StateFlow.
     */
    private val stateFlow = MutableStateFlow<MapsViewHolder>(StateIdle)
    val uiStateFlow: StateFlow<MapsViewHolder> = stateFlow
}
