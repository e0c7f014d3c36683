/*
 * Builds the navigation action from the boarding screen to the map screen. The companion factory
 * wraps a MapFragment.NavigationArgument in a private NavDirections whose action id targets the
 * map destination. Its bundle carries that argument under the key "nav_args".
 */
package com.galvovel.izurvive.ui.boarding

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import java.io.Serializable

/**
 * The private constructor leaves the companion factory as the only way to get an action.
 */
class BoardingFragmentDirections private constructor() {
    private data class ActionBoardingFragmentToMapFragment(
        val navArgs: MapFragment.NavigationArgument
    ) : NavDirections {
        override val actionId: Int = R.id.action_boarding_fragment_to_map_fragment

        /**
         * A new Bundle is built on every read of arguments.
         */
        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS")
            get() {
                val result = Bundle()
                // The branch is chosen by the argument's declared class, not the instance. A
                // Parcelable type goes in through putParcelable, otherwise a Serializable type
                // through putSerializable. Any other type makes every read of arguments throw.
                if (Parcelable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
                    result.putParcelable("nav_args", this.navArgs as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
                    result.putSerializable("nav_args", this.navArgs as Serializable)
                } else {
                    throw UnsupportedOperationException(MapFragment.NavigationArgument::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionBoardingFragmentToMapFragment(navArgs: MapFragment.NavigationArgument):
                NavDirections = ActionBoardingFragmentToMapFragment(navArgs)
    }
}
