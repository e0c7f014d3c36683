/*
 * Stores a PositionMarkerType as its ordinal; decode indexes values(), so constants must keep
 * their order and an unknown code throws.
 */
package com.galvovel.izurvive.data.database.adapter

import com.galvovel.izurvive.model.PositionMarkerType
import com.squareup.sqldelight.ColumnAdapter

class PositionMarkerTypeColumnAdapter : ColumnAdapter<PositionMarkerType, Long> {
  override fun decode(databaseValue: Long): PositionMarkerType =
    PositionMarkerType.values()[databaseValue.toInt()]

  override fun encode(value: PositionMarkerType): Long =
    value.ordinal.toLong()
}
