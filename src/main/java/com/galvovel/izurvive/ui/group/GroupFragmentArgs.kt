/*
 * Reads the required group_id argument for the group screen, either from a Bundle or from a
 * SavedStateHandle. When the key is absent, both paths throw IllegalArgumentException, because no
 * default value exists.
 */
package com.galvovel.izurvive.ui.group

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class GroupFragmentArgs(
  val groupId: Long
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): GroupFragmentArgs {
      // Sets the class loader on the bundle before reading it, so that unparcelling its values
      // uses this app's classes.
      bundle.setClassLoader(GroupFragmentArgs::class.java.classLoader)
      val __groupId : Long
      if (bundle.containsKey("group_id")) {
        // Only reached when the key exists, so the 0L that getLong returns for a missing key can
        // never stand in for a real id.
        __groupId = bundle.getLong("group_id")
      } else {
        throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
      }
      return GroupFragmentArgs(__groupId)
    }

    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GroupFragmentArgs {
      val __groupId : Long?
      if (savedStateHandle.contains("group_id")) {
        __groupId = savedStateHandle["group_id"]
        // A stored null is rejected because the group id is a non-null Long.
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"group_id\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"group_id\" is missing and does not have an android:defaultValue")
      }
      return GroupFragmentArgs(__groupId)
    }
  }
}
