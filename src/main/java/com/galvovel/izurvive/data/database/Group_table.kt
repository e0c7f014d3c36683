/*
 * One stored group: its name, optional password, legacy and enabled flags, and a color.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.GroupColor
import com.squareup.sqldelight.ColumnAdapter

public data class Group_table(
  public val id: Long,
  public val name: String,
  public val password: String?,
  public val legacy: Boolean,
  public val enabled: Boolean,
  public val color: GroupColor
) {
  public override fun toString(): String = """
  |Group_table [
  |  id: $id
  |  name: $name
  |  password: $password
  |  legacy: $legacy
  |  enabled: $enabled
  |  color: $color
  |]
  """.trimMargin()

  /**
   * Converts the color column between GroupColor and a Long; DatabaseModule builds a separate
   * GroupColorColumnAdapter for this table.
   */
  public class Adapter(
    public val colorAdapter: ColumnAdapter<GroupColor, Long>
  )
}
