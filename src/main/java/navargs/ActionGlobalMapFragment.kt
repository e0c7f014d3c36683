/*
 * Navigation direction to the map fragment that packs its argument into a bundle under the key
 * nav_args. The argument is stored as Parcelable when its class implements Parcelable, otherwise
 * as Serializable, and reading arguments throws when it implements neither.
 */
package navargs

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavDirections

import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment

import java.io.Serializable

data class ActionGlobalMapFragment(
	val navArgs: MapFragment.NavigationArgument,
) : NavDirections {
	override val actionId: Int = R.id.action_global_map_fragment
	override val arguments: Bundle
		get() {
			val result = Bundle()
			// The check tests the declared class, so every instance takes the same branch.
			val assignable = Parcelable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)
			if (assignable) {
				result.putParcelable("nav_args", this.navArgs as Parcelable)
			} else {
				val assignable = Serializable::class.java.isAssignableFrom(MapFragment.NavigationArgument::class.java)
				if (assignable) {
					result.putSerializable("nav_args", this.navArgs as Serializable)
				} else {
					throw UnsupportedOperationException(MapFragment.NavigationArgument::class.java.name +
							" must implement Parcelable or Serializable or must be an Enum.")
				}
			}
			return result
		}
}
