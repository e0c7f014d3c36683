/*
 * Handles an action on a group. Kind 0 opens the group screen with the group's id, and any other
 * kind shares the group's invite link through the system chooser.
 */
package app.profile

import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.findNavController
import com.galvovel.izurvive.R
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.ui.profile.ProfileFragment

internal class ProfileGroupAction(
    private val fragment: ProfileFragment,
    private val kind: Int,
) : (Group) -> Unit {

    override fun invoke(group: Group) {
        when (kind) {
            0 -> {
                val navController = fragment.findNavController()
                val groupId = group.id
                // Only navigate when the action is reachable from the current destination.
                val destination = navController.currentDestination
                if (destination != null && destination.getAction(R.id.action_profile_fragment_to_groupFragment) != null) {
                    val bundle = Bundle()
                    // The id travels as a Long under the key group_id in the navigation arguments.
                    bundle.putLong("group_id", groupId)
                    navController.navigate(R.id.action_profile_fragment_to_groupFragment, bundle, null)
                }
            }
            else -> {
                // If no invite URI can be built, the action ends without showing anything.
                val uri = fragment.groupJoinUrlComposer.buildInviteUri(group) ?: return
                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.type = "text/plain"
                sendIntent.putExtra(Intent.EXTRA_TEXT, uri)
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // A chooser with a null title shows the app picker each time, so the user chooses
                // where to send the plain-text link.
                fragment.startActivity(Intent.createChooser(sendIntent, null))
            }
        }
    }
}
