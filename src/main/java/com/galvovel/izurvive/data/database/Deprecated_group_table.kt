/*
 * One row of the older group table, where every column, the name included, is nullable.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.GroupColor
import com.squareup.sqldelight.ColumnAdapter

public data class Deprecated_group_table(
  public val name: String?,
  public val password: String?,
  public val color: GroupColor?,
  public val used: Boolean?
) {
  public override fun toString(): String = """
  |Deprecated_group_table [
  |  name: $name
  |  password: $password
  |  color: $color
  |  used: $used
  |]
  """.trimMargin()

  /**
   * Converts the color column between GroupColor and a Long, the same mapping that Group_table
   * uses.
   */
  public class Adapter(
    public val colorAdapter: ColumnAdapter<GroupColor, Long>
  )
}
