package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.GroupColor
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface GroupQueries : Transacter {
  public fun selectAll(): Query<GroupWithDetails>

  public fun selectById(id: Long): Query<GroupWithDetails>

  public fun insertGroup(group_table: Group_table)

  public fun deleteGroup(id: Long)

  public fun deleteNonLegacyGroups()

  /**
   * The setters change a single group, chosen by id. existsGroup reads whether that group is
   * stored as a Query.
   */
  public fun updateColor(color: GroupColor, id: Long): Unit

  public fun updateEnabled(enabled: Boolean, id: Long): Unit

  public fun existsGroup(id: Long): Query<Boolean>
}
