/*
 * A row of the polyline table has the same fields as a polygon row: group, map, optional creator
 * membership and name, style, and coordinates. toString prints each field under its snake_case
 * column name.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.galvovel.izurvive.model.LatLng
import com.squareup.sqldelight.ColumnAdapter

data class Polyline (
  val id: Long,
  val groupId: Long,
  val creatorMembershipId: Long?,
  val mapId: Long,
  val name: String?,
  val style: ShapeStyleEntity,
  val coordinates: List<LatLng>
) {
  override fun toString(): String = """
  |Polyline [
  |  id: $id
  |  group_id: $groupId
  |  creator_membership_id: $creatorMembershipId
  |  map_id: $mapId
  |  name: $name
  |  style: $style
  |  coordinates: $coordinates
  |]
  """.trimMargin()
    
  /**
   * The ColumnAdapters turn the String columns into ShapeStyleEntity and List<LatLng> and back
   * again.
   */
  class Adapter(
    val styleAdapter: ColumnAdapter<ShapeStyleEntity, String>, 
    val coordinatesAdapter: ColumnAdapter<List<LatLng>, String>
  )
}
