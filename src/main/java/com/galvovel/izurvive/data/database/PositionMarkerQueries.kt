/*
 * Declares the insert, delete and select operations on position markers, inheriting transaction
 * support from Transacter so several calls can run as one unit.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

interface PositionMarkerQueries : Transacter {
  fun insertPosition(position: Position)

  fun insertOrReplacePosition(position: Position)

  fun deletePosition(id: Long)

  fun deletePositionsForGroup(group_id: Long)

  /**
   * Every parameter after the group columns is nullable, so the mapper must accept rows with no
   * user or membership data.
   */
  fun <T : Any> selectVisiblePositionsForMap(
    map_id: Long,
    mapper: (
      id: Long,
      group_id: Long,
      creator_membership_id: Long?,
      map_id: Long,
      name: String?,
      lat: Double,
      lng: Double,
      type: PositionMarkerType,
      skin: SkinType,
      id_: Long,
      name_: String,
      password: String?,
      legacy: Boolean,
      enabled: Boolean,
      color: GroupColor,
      creator_membership_role: MemberRole?,
      creator_user_id: Long?,
      creator_user_name: String?,
      creator_user_tag: String?
    ) -> T
  ): Query<T>
}
