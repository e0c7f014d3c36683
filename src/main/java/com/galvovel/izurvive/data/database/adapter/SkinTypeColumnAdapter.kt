/*
 * Stores a SkinType as its integer id and rebuilds it from that id; toInt keeps only the low 32
 * bits.
 */
package com.galvovel.izurvive.data.database.adapter

import com.galvovel.izurvive.model.SkinType
import com.squareup.sqldelight.ColumnAdapter

class SkinTypeColumnAdapter : ColumnAdapter<SkinType, Long> {
  override fun decode(databaseValue: Long): SkinType = SkinType(databaseValue.toInt())

  override fun encode(value: SkinType): Long = value.id.toLong()
}
