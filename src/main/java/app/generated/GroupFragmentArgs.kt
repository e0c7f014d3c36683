/*
 * Builds GroupFragmentArgs from a navigation Bundle. The "group_id" long is required, and
 * IllegalArgumentException is thrown if it is absent.
 */
package app.generated

import android.os.Bundle
import androidx.navigation.NavArgs

data class GroupFragmentArgs(
    val groupId: Long
) : NavArgs {

  companion object {

    @JvmStatic

    fun fromBundle(bundle: Bundle): GroupFragmentArgs {

      bundle.classLoader = GroupFragmentArgs::class.java.classLoader

      val __groupId : Long

      // This is checked first because getLong returns 0 for a missing key, which would otherwise
      // pass as a real id.
      if (bundle.containsKey("group_id")) {

        __groupId = bundle.getLong("group_id")

      } else {

        throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")

      }

      return GroupFragmentArgs(__groupId)

    }

  }

}
