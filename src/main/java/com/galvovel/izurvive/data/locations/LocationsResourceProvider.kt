/*
 * Finds the localized display name of a location type through a string resource named with a
 * prefix plus the lowercased type.
 */
package com.galvovel.izurvive.data.locations

import android.content.Context
import java.util.Locale
import timber.log.Timber

class LocationsResourceProvider(
  private val context: Context
) {
  companion object {
    private const val LOC_PREFIX = "location_type_"
  }

  fun getLocationTypeName(locationType: String): String? {
    val id =
      context.resources.getIdentifier(
        LOC_PREFIX + locationType.lowercase(Locale.ENGLISH),
        "string",
        context.packageName
      )
    // getIdentifier returns 0 when no resource matches, which leads to a log line and null.
    return if (id != 0) {
      context.getString(id).ifEmpty { null }
    } else {
      Timber.i("TypeName for Location not found: %s", locationType)
      null
    }
  }
}
