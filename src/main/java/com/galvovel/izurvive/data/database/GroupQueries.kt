package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.GroupColor
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface GroupQueries : Transacter {
  public fun selectAllWithDetails(): Query<GroupWithDetails>

  public fun selectWithDetailsById(id: Long): Query<GroupWithDetails>

  public fun insert(group: Group_table)

  public fun deleteById(id: Long)

  public fun deleteAll()

  /**
   * The setters change a single group, chosen by id. selectIsEnabled reads that group's enabled
   * flag back as a Query.
   */
  public fun setColor(color: GroupColor, id: Long): Unit

  public fun setEnabled(enabled: Boolean, id: Long): Unit

  public fun selectIsEnabled(id: Long): Query<Boolean>
}
