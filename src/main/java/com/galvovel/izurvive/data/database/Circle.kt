/*
 * Holds one stored circle: its map, owning group, optional creator membership, optional name,
 * style, centre coordinates and radius.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.squareup.sqldelight.ColumnAdapter

public data class Circle(
  public val id: Long,
  public val groupId: Long,
  public val creatorMembershipId: Long?,
  public val mapId: Long,
  public val name: String?,
  public val style: ShapeStyleEntity,
  public val lat: Double,
  public val lng: Double,
  public val radius: Double
) {
  public override fun toString(): String = """
  |Circle [
  |  id: $id
  |  group_id: $groupId
  |  creator_membership_id: $creatorMembershipId
  |  map_id: $mapId
  |  name: $name
  |  style: $style
  |  lat: $lat
  |  lng: $lng
  |  radius: $radius
  |]
  """.trimMargin()

  /**
   * Carries the converter that maps the style column between ShapeStyleEntity and String;
   * DatabaseModule fills it with the shared ShapeStyleColumnAdapter.
   */
  public class Adapter(
    public val styleAdapter: ColumnAdapter<ShapeStyleEntity, String>
  )
}
