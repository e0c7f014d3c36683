package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.PositionMarkerType
import com.galvovel.izurvive.model.SkinType
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * Extending Transacter lets callers run several of these calls inside one transaction.
 */
interface PositionMarkerQueries : Transacter {
  fun insertPosition(position: Position)

  fun updatePosition(position: Position)

  fun deleteById(id: Long)

  fun deleteByMapId(mapId: Long)

  /**
   * Every parameter after skin is nullable, so the mapper must accept rows with no user or
   * membership data.
   */
  fun <T : Any> selectByGroupId(
    groupId: Long,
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
      user_id: Long?,
      userName: String?,
      userTag: String?,
      isPending: Boolean?,
      isInvited: Boolean?,
      groupColor: GroupColor?,
      membership_role: MemberRole?,
      id_: Long?,
      id_S: String?,
      publicId_: String?
    ) -> T
  ): Query<T>
}
