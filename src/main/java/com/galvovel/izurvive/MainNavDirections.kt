/*
 * Defines the app's global navigation actions. Each companion factory returns a NavDirections that
 * pairs an action id with a Bundle of arguments. Actions that take no arguments use
 * ActionOnlyNavDirections. The others are private data classes that build their Bundle anew on
 * each read of arguments. Keys such as token and account_required match the ones LoginGraphArgs
 * reads. Object arguments (SkinPack, NavigationArgument) are stored as Parcelable or Serializable,
 * depending on which interface their class implements.
 */
package com.galvovel.izurvive

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvovel.izurvive.model.SkinPack
import com.galvovel.izurvive.ui.map.MapFragment.NavigationArgument
import java.io.Serializable

/**
 * The constructor is private, so the companion factories are the only way to build these actions.
 */
class MainNavDirections private constructor() {
    private data class ActionGlobalCompleteLoginFragment(
            val token: String,
            val accountRequired: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_complete_login_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("token", this.token)
            result.putBoolean("account_required", this.accountRequired)
            return result
        }
    }

    /**
     * Both values may be null. putString still stores the key with a null value, so the receiver
     * sees the key even when nothing was given.
     */
    private data class ActionGlobalJoinLegacyGroupFragment(
            val groupName: String?,
            val groupPassword: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_join_legacy_group_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("group_name", this.groupName)
            result.putString("group_password", this.groupPassword)
            return result
        }
    }

    /**
     * The token may be null and is stored under token as-is, the same way as the legacy group's
     * fields.
     */
    private data class ActionGlobalJoinGroupFragment(
            val token: String?
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_join_group_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("token", this.token)
            return result
        }
    }

    /**
     * Unlike the join action, this token is non-null, so the Bundle always carries a string under
     * token.
     */
    private data class ActionGlobalCompleteEmailChangeFragment(
            val token: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_complete_email_change_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            result.putString("token", this.token)
            return result
        }
    }

    private data class ActionGlobalShopPackDetailFragment(
            val skinPack: SkinPack
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_shop_pack_detail_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // The check runs on the class, not the instance, so SkinPack's declared interfaces fix
            // the branch. Parcelable is tested first, so a type implementing both is stored as a
            // Parcelable. If it implements neither, the exception is thrown when arguments is
            // read, that is, when navigating, not when the action is created.
            if (Parcelable::class.java.isAssignableFrom(SkinPack::class.java)) {
                result.putParcelable("skin_pack", this.skinPack as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(SkinPack::class.java)) {
                result.putSerializable("skin_pack", this.skinPack as Serializable)
            } else {
                throw UnsupportedOperationException(SkinPack::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    private data class ActionGlobalMapFragment(
            val navArgs: NavigationArgument
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_map_fragment

        override val arguments: Bundle get() {
            val result = Bundle()
            // This follows the same rule as skin_pack, applied to the map screen's argument under
            // the key nav_args.
            if (Parcelable::class.java.isAssignableFrom(NavigationArgument::class.java)) {
                result.putParcelable("nav_args", this.navArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(NavigationArgument::class.java)) {
                result.putSerializable("nav_args", this.navArgs as Serializable)
            } else {
                throw UnsupportedOperationException(NavigationArgument::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }

    companion object {
        /**
         * accountRequired defaults to false, the same value LoginGraphArgs uses when the key is
         * missing.
         */
        fun actionGlobalCompleteLoginFragment(token: String, accountRequired: Boolean =
                false): NavDirections = ActionGlobalCompleteLoginFragment(token, accountRequired)

        fun actionGlobalJoinLegacyGroupFragment(groupName: String?, groupPassword: String?):
                NavDirections = ActionGlobalJoinLegacyGroupFragment(groupName, groupPassword)

        /**
         * This action has no arguments, so ActionOnlyNavDirections carries only the action id and
         * an empty Bundle.
         */
        fun actionGlobalProfileFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_profile_fragment)

        fun actionGlobalJoinGroupFragment(token: String?): NavDirections =
                ActionGlobalJoinGroupFragment(token)

        fun actionGlobalCompleteEmailChangeFragment(token: String): NavDirections =
                ActionGlobalCompleteEmailChangeFragment(token)

        fun actionGlobalShopPackDetailFragment(skinPack: SkinPack): NavDirections =
                ActionGlobalShopPackDetailFragment(skinPack)

        /**
         * actionGlobalMapsFragment takes no arguments and actionGlobalMapFragment needs navArgs.
         * They are separate actions with different ids.
         */
        fun actionGlobalMapsFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_maps_fragment)

        fun actionGlobalMapFragment(navArgs: NavigationArgument): NavDirections =
                ActionGlobalMapFragment(navArgs)

        fun actionGlobalShopFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_global_shop_fragment)
    }
}
