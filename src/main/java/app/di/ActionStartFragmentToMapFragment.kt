/*
 * Describes the navigation from the start screen to the map screen, packing its map navigation
 * argument into a Bundle under the key "nav_args"; equality, hashing and the string form all
 * depend only on that argument.
 */
package app.di

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import java.io.Serializable

class ActionStartFragmentToMapFragment(navArgs: MapFragment.NavigationArgument.None) : NavDirections {

    val navArgs: MapFragment.NavigationArgument = navArgs

    override val actionId: Int = R.id.action_startFragment_to_map_fragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // The test is on the declared NavigationArgument class, not on the runtime object, so
            // every instance takes the same branch; Parcelable is checked first and wins if both
            // interfaces apply.
            if (Parcelable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
                bundle.putParcelable("nav_args", navArgs as Parcelable)
            }
            else if (Serializable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
                bundle.putSerializable("nav_args", navArgs as Serializable)
            }
            else {
                // Reached only when NavigationArgument implements neither interface, in which case
                // every read of arguments throws, since the Bundle is rebuilt on each access.
                throw UnsupportedOperationException(MapFragment.NavigationArgument::class.java.name.plus(" must implement Parcelable or Serializable or must be an Enum."))
            }
            return bundle
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ActionStartFragmentToMapFragment) {
            return false
        }
        return navArgs == other.navArgs
    }

    override fun hashCode(): Int = navArgs.hashCode()

    override fun toString(): String = "ActionStartFragmentToMapFragment(navArgs=" + navArgs + ")"
}
