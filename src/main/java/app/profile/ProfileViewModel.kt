/*
 * Holds the profile screen's state as three flows. At creation it starts the session and
 * local-group loaders in viewModelScope, which stops them when the ViewModel is cleared.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.UserState
import app.group.GroupRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.session.SessionHolder

class ProfileViewModel(
    val repository: SessionHolder,
    val dataSource: GroupRepository,
) : ViewModel() {
    /**
     * Null until the session flow first emits.
     */
    val userState = MutableStateFlow<UserState?>(null)
    val groupsState = MutableStateFlow<List<Group>?>(null)
    val loadingState = MutableStateFlow(false)

    init {
        // Each loader gets its own coroutine, so the two collections run side by side instead of
        // the second waiting for the first to finish.
        viewModelScope.launch { ProfileLoader(this@ProfileViewModel, 0).invoke() }
        viewModelScope.launch { ProfileLoader(this@ProfileViewModel, 1).invoke() }
    }
}
