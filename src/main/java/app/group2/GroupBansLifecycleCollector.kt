/*
 * Wraps each GroupBansBansCollector call in repeatOnLifecycle on the owner's view lifecycle, so
 * collection starts when the view reaches STARTED, is cancelled when it drops below, and restarts
 * on the next start. Each method suspends until that lifecycle is destroyed, so each one needs its
 * own coroutine. The owner supplies the lifecycle, and the fragment argument supplies the view
 * model and binding.
 */
package app.group2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.galvovel.izurvive.ui.group.bans.GroupBansFragment

internal object GroupBansLifecycleCollector {

    suspend fun collectGroup(owner: GroupBansFragment, fragment: GroupBansFragment) {
        owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            GroupBansBansCollector.collectGroup(fragment)
        }
    }

    suspend fun collectMembership(owner: GroupBansFragment, fragment: GroupBansFragment) {
        owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            GroupBansBansCollector.collectMembership(fragment)
        }
    }

    suspend fun collectBans(owner: GroupBansFragment, fragment: GroupBansFragment) {
        owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            GroupBansBansCollector.collectBans(fragment)
        }
    }

    suspend fun collectNavigation(owner: GroupBansFragment, fragment: GroupBansFragment) {
        owner.viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            GroupBansBansCollector.collectEvent(fragment)
        }
    }
}
