/*
 * Describes the navigation step from the boarding screen to the map. It carries a
 * MapFragment.NavigationArgument and packs it into a Bundle under "nav_args" when arguments are
 * read. Equality and hashing depend on that argument alone.
 */
package app.boarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import java.io.Serializable

class BoardingToMapAction : NavDirections {
    val navArgs: MapFragment.NavigationArgument

    // Constructor for the action
    constructor(navArgs: MapFragment.NavigationArgument.None) {
        this.navArgs = navArgs
    }

    // Getter for action ID
    override val actionId: Int
        get() = R.id.action_boarding_fragment_to_map_fragment

    // Getter for arguments
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check is made at run time on the declared argument type. Parcelable is tried
            // first, then Serializable, and a type that is neither makes reading arguments throw
            // UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
                result.putParcelable("nav_args", navArgs as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
                result.putSerializable("nav_args", navArgs as Serializable)
            } else {
                throw UnsupportedOperationException(MapFragment.NavigationArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BoardingToMapAction) {
            return false
        }
        // Two actions are equal exactly when their arguments are equal, which matches hashCode
        // below.
        if (navArgs != other.navArgs) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return navArgs.hashCode()
    }

    override fun toString(): String {
        return "ActionBoardingFragmentToMapFragment(navArgs=" + navArgs + ")"
    }
}
