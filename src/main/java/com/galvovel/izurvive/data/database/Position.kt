/*
 * Immutable row of a stored map marker that links a group, an optional creator membership and a
 * map to coordinates, a marker type and a skin.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import com.squareup.sqldelight.ColumnAdapter

data class Position(
  val id: Long,
  val groupId: Long,
  val creatorMembershipId: Long?,
  val mapId: Long,
  val name: String?,
  val lat: Double,
  val lng: Double,
  val type: PositionMarkerType,
  val skin: SkinType
) {

  /**
   * Holds the converters that turn the type and skin columns to and from Long values.
   */
  class Adapter(
    val typeAdapter: ColumnAdapter<PositionMarkerType, Long>,
    val skinAdapter: ColumnAdapter<SkinType, Long>
  )

  override fun toString(): String = """
  |Position [
  |  id: $id
  |  group_id: $groupId
  |  creator_membership_id: $creatorMembershipId
  |  map_id: $mapId
  |  name: $name
  |  lat: $lat
  |  lng: $lng
  |  type: $type
  |  skin: $skin
  |]
  """.trimMargin()
}
