/*
 * Holds the single token argument of the join-group screen and rebuilds it from either a Bundle or
 * a SavedStateHandle. Both factories require the token key to be present but accept null as its
 * value. A missing key throws IllegalArgumentException, while an explicit null gives an instance
 * whose token is null. Equality, hashing and toString look at the token alone.
 */
package com.galvovel.izurvive.ui.profile.newgroup

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

class JoinGroupFragmentArgs(
  public val token: String?
) : NavArgs {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing exact classes rather than using is keeps a subclass instance from counting as
    // equal.
    if (other == null || this::class != other::class) return false

    other as JoinGroupFragmentArgs

    if (token != other.token) return false

    return true
  }

  /**
   * A null token hashes to 0, which agrees with equals treating two null tokens as equal.
   */
  override fun hashCode(): Int = token?.hashCode() ?: 0

  override fun toString(): String =
      "JoinGroupFragmentArgs(token=$token)"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): JoinGroupFragmentArgs {
      bundle.classLoader = JoinGroupFragmentArgs::class.java.classLoader
      val __token : String?
      if (bundle.containsKey("token")) {
        __token = bundle.getString("token")
      } else {
        throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
      }
      return JoinGroupFragmentArgs(__token)
    }

    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): JoinGroupFragmentArgs {
      val __token : String?
      if (savedStateHandle.contains("token")) {
        __token = savedStateHandle["token"]
      } else {
        throw IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue")
      }
      return JoinGroupFragmentArgs(__token)
    }
  }
}
