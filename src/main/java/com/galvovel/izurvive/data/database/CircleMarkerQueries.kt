/*
 * Declares the database operations on circles: reading the circles for one map together with their
 * group and creator details, inserting or replacing a circle, and deleting circles by group or by
 * id. It extends Transacter, so callers can run several of these calls in one transaction.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.data.database.model.ShapeStyleEntity
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.MemberRole
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

public interface CircleMarkerQueries : Transacter {
  /**
   * The mapper receives each joined row as the circle columns, then the owning group's columns
   * (group_id_ repeats the group id), then role and creator-user fields, all nullable, and the
   * Query yields whatever T it returns.
   */
  public fun <T : Any> selectVisibleCirclesForMap(mapId: Long, mapper: (
    id: Long,
    group_id: Long,
    creator_membership_id: Long?,
    map_id: Long,
    name: String?,
    style: ShapeStyleEntity,
    lat: Double,
    lng: Double,
    radius: Double,
    group_id_: Long,
    group_name: String,
    group_password: String?,
    group_legacy: Boolean,
    group_enabled: Boolean,
    group_color: GroupColor,
    membership_role: MemberRole?,
    creator_user_id: Long?,
    creator_user_name: String?,
    creator_user_tag: String?
  ) -> T): Query<T>

  public fun insertCircle(circle: Circle)

  public fun insertOrReplaceCircle(circle: Circle)

  public fun deleteCirclesForGroup(groupId: Long)

  public fun deleteCircle(id: Long)
}
