/*
 * Runs the collection for id inside repeatOnLifecycle, so it is cancelled when the view stops and
 * restarted when it starts again.
 */
package app.groupui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.galvovel.izurvive.ui.profile.newgroup.JoinGroupFragment

suspend fun JoinGroupFragment.startJoinCollector(fragment: JoinGroupFragment, id: Int) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectJoinState(fragment, id)
    }
}
