/*
 * Stores GroupColor by ordinal, so reordering its constants changes what saved rows decode to;
 * out-of-range codes throw.
 */
package com.galvovel.izurvive.data.database.adapter

import com.galvovel.izurvive.model.GroupColor
import com.squareup.sqldelight.ColumnAdapter

class GroupColorColumnAdapter : ColumnAdapter<GroupColor, Long> {
  override fun decode(databaseValue: Long): GroupColor =
    GroupColor.values()[databaseValue.toInt()]

  override fun encode(value: GroupColor): Long =
    value.ordinal.toLong()
}
