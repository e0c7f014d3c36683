/*
 * Builds the navigation action from the maps screen to the map screen. It packs the navigation
 * argument into a Bundle under the "nav_args" key, either as a Parcelable or as a Serializable.
 */
package app.maps

import android.os.Bundle
import android.os.Parcelable
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment
import java.io.Serializable
import m4.y_2

data class ActionMapsFragmentToMapFragment(val navArgs: MapFragment.NavigationArgument) : y_2 {
    override fun a(): Int = R.id.action_maps_fragment_to_map_fragment
    override fun d(): Bundle {
        val result = Bundle()
        // The check is on the declared class, not on the instance, so the same branch runs on
        // every call. Parcelable is tried first, and a class that is neither throws before any
        // Bundle is returned.
        if (Parcelable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
            result.putParcelable("nav_args", this.navArgs as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)) {
            result.putSerializable("nav_args", this.navArgs as Serializable)
        } else {
            throw UnsupportedOperationException(MapFragment.NavigationArgument::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

}
