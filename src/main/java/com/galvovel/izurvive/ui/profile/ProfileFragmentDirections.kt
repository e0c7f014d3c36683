/*
 * Builds the NavDirections the profile screen navigates with, pairing each action id with the
 * arguments its destination reads. Actions without arguments use ActionOnlyNavDirections. The
 * others are private data classes whose arguments getter builds a fresh Bundle on every read.
 * Because the outer constructor is private, callers reach all of them only through the companion
 * factory functions.
 */
package com.galvovel.izurvive.ui.profile

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R

class ProfileFragmentDirections private constructor() {
    companion object {
        fun toLoginGraph(accountRequired: Boolean = false): NavDirections =
            ActionProfileFragmentToLoginGraph(accountRequired)

        fun toAccountFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_fragment_to_accountFragment)

        fun toCreateGroupFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_fragment_to_createGroupFragment)

        fun toCreateLegacyGroupFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_profile_fragment_to_create_legacy_group_fragment)

        fun toJoinGroupFragment(token: String?): NavDirections =
            ActionProfileFragmentToJoinGroupFragment(token)

        fun toJoinLegacyGroupFragment(
            groupName: String?,
            groupPassword: String?,
        ): NavDirections =
            ActionProfileFragmentToJoinLegacyGroupFragment(groupName, groupPassword)

        fun toGroupFragment(groupId: Long): NavDirections =
            ActionProfileFragmentToGroupFragment(groupId)
    }

    /**
     * Defaults to false, like the factory, so account_required is false unless a caller asks for
     * it.
     */
    private data class ActionProfileFragmentToLoginGraph(
        val accountRequired: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_profile_fragment_to_login_graph

        override val arguments: Bundle
            get() = Bundle().apply {
                // The key string is the name the value is stored under, so it has to agree with
                // the argument name the login graph reads.
                putBoolean("account_required", accountRequired)
            }
    }

    private data class ActionProfileFragmentToGroupFragment(
        val groupId: Long
    ) : NavDirections {
        override val actionId: Int = R.id.action_profile_fragment_to_groupFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // Data-class equality makes two directions for the same group id compare equal.
                putLong("group_id", groupId)
            }
    }

    private data class ActionProfileFragmentToJoinGroupFragment(
        val token: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_profile_fragment_to_join_group_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // putString accepts null, so a missing token is stored as an explicit null entry
                // under token rather than being left out.
                putString("token", token)
            }
    }

    private data class ActionProfileFragmentToJoinLegacyGroupFragment(
        val groupName: String?,
        val groupPassword: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_profile_fragment_to_join_legacy_group_fragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // Either value may be null; each is then put as a null entry under its key, in the
                // same way as the token above.
                putString("group_name", groupName)
                putString("group_password", groupPassword)
            }
    }
}
