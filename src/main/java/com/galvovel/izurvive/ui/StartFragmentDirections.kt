/*
 * Builds the navigation directions for leaving the start screen: one to the boarding screen with
 * no arguments, and one to the map screen carrying a NavigationArgument. The private constructor
 * leaves the companion's factory functions as the only way to get these directions, each returned
 * as a NavDirections with an action id and an argument bundle.
 */
package com.galvovel.izurvive.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment.NavigationArgument
import java.io.Serializable

class StartFragmentDirections private constructor() {
  private data class ActionStartFragmentToMapFragment(
    val navArgs: NavigationArgument
  ) : NavDirections {
    public override val actionId: Int = R.id.action_startFragment_to_map_fragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Parcelable is tested before Serializable, so a type implementing both is stored as
        // Parcelable; neither throws. A new Bundle is built on every read.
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

  public companion object {
    /**
     * This action carries no arguments, so an action-only direction is enough.
     */
    public fun toBoardingFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_startFragment_to_boarding_fragment)

    public
        fun toMapFragment(navArgs: NavigationArgument): NavDirections = ActionStartFragmentToMapFragment(navArgs)
  }
}
