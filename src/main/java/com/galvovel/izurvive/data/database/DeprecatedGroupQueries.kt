/*
 * Reads every row of the older group table and deletes rows by name, which may be null.
 */
package com.galvovel.izurvive.data.database

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface DeprecatedGroupQueries : Transacter {
  public fun selectAll(): Query<Deprecated_group_table>

  public fun deleteGroup(name: String?)
}
