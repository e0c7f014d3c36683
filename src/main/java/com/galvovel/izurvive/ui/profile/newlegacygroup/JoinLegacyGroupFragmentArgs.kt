/*
 * Rebuilds the join screen's two arguments, group name and password, from a navigation Bundle.
 * fromBundle requires both keys to be present but accepts a null value stored under either key.
 */
package com.galvovel.izurvive.ui.profile.newlegacygroup

import android.os.Bundle
import androidx.navigation.NavArgs

data class JoinLegacyGroupFragmentArgs(
  public val groupName: String?,
  public val groupPassword: String?
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): JoinLegacyGroupFragmentArgs {
      bundle.setClassLoader(JoinLegacyGroupFragmentArgs::class.java.classLoader)
      val __groupName : String?
      if (bundle.containsKey("group_name")) {
        __groupName = bundle.getString("group_name")
      } else {
        // This throws before the password key is examined, so a Bundle missing both keys reports
        // only group_name.
        throw IllegalArgumentException("Required argument \"group_name\" is missing and does not have an android:defaultValue")
      }
      val __groupPassword : String?
      if (bundle.containsKey("group_password")) {
        __groupPassword = bundle.getString("group_password")
      } else {
        throw IllegalArgumentException("Required argument \"group_password\" is missing and does not have an android:defaultValue")
      }
      return JoinLegacyGroupFragmentArgs(__groupName, __groupPassword)
    }
  }
}
