/*
 * Builds the navigation action from the wiki screen to the map screen. The companion factory wraps
 * a NavigationArgument in a private NavDirections. Its arguments getter packs that argument into a
 * fresh Bundle under the "nav_args" key on every read.
 */
package com.galvovel.izurvive.ui.wiki

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.galvovel.izurvive.R
import com.galvovel.izurvive.ui.map.MapFragment.NavigationArgument
import java.io.Serializable

class WikiFragmentDirections private constructor() {
  private data class ActionWikiFragmentToMapFragment(val navArgs: NavigationArgument) : NavDirections
{
    override val actionId: Int get() = R.id.action_wiki_fragment_to_map_fragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle get() {
      val result = Bundle()
      // The branch depends on the declared NavigationArgument type, not on the instance. If that
      // type is neither Parcelable nor Serializable, reading arguments throws.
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
    fun actionWikiFragmentToMapFragment(navArgs: NavigationArgument): NavDirections =
        ActionWikiFragmentToMapFragment(navArgs)
  }
}
