/*
 * Converts a coordinate list to one text column and back.
 */
package com.galvovel.izurvive.data.database.adapter

import com.galvovel.izurvive.model.LatLng
import com.squareup.sqldelight.ColumnAdapter

// Stored as a flat comma-separated list: lat1,lng1,lat2,lng2,...
class LatLngListColumnAdapter : ColumnAdapter<List<LatLng>, String> {

  /**
   * An empty string splits into one empty piece that the filter drops, giving an empty list;
   * "1.5,2,3,4.5" gives two points, (1.5, 2.0) and (3.0, 4.5).
   */
  override fun decode(databaseValue: String): List<LatLng> =
    databaseValue.split(",")
      .filter { it.isNotEmpty() }
      .map { it.toDouble() }
      .chunked(2)
      .map { LatLng(it[0], it[1]) }

  override fun encode(value: List<LatLng>): String =
    value.flatMap { listOf(it.lat, it.lng) }.joinToString(",")

}
