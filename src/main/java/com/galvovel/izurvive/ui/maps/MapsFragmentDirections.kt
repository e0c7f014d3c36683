/*
 * Builds the navigation action from the maps screen to the map screen. The companion factory wraps
 * a MapFragment.NavigationArgument in a NavDirections. Its arguments bundle stores that value
 * under the key nav_args, packed as Parcelable or Serializable depending on which interface the
 * class implements.
 */
package com.galvovel.izurvive.ui.maps

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import java.io.Serializable

public class MapsFragmentDirections private constructor() {
  private data class ActionMapsFragmentToMapFragment(
    public val navArgs: MapFragment.NavigationArgument
  ) : NavDirections {
    public override val actionId: Int = R.id.action_maps_fragment_to_map_fragment

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The check runs on the class, not the value, so the type alone decides the branch. If the
        // class implements neither interface, reading arguments throws.
        if (Parcelable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
          result.putParcelable("nav_args", this.navArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
          result.putSerializable("nav_args", this.navArgs as Serializable)
        } else {
          throw UnsupportedOperationException(MapFragment.NavigationArgument::class.java.name
              + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionMapsFragmentToMapFragment(navArgs: MapFragment.NavigationArgument):
        NavDirections = ActionMapsFragmentToMapFragment(navArgs)
  }
}
