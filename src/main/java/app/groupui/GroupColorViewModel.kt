/*
 * Holds a group colour state as a read-only StateFlow that starts at Idle, and re-exposes the
 * session holder's user flow as groups.
 */
package app.groupui

import androidx.lifecycle.ViewModel
import app.binding.ViewBindingHolder
import app.group.GroupRepository
import app.session.SessionHolder
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class GroupColorViewModel @Inject constructor(
    sessionHolder: SessionHolder,
    private val repository: GroupRepository,
    private val locationSource: ViewBindingHolder,
) : ViewModel() {
    val groups = sessionHolder.userFlow
    /**
     * Only this class can change the value; observers read it through color.
     */
    private val colorState = MutableStateFlow(ColorState.Idle)
    val color: StateFlow<ColorState> = colorState
}
