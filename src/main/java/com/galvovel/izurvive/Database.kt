/*
 * Exposes one query object per table group (groups, memberships, invite tokens, users, and
 * position, circle, polygon and polyline markers) behind a single SQLDelight Transacter, so
 * callers can run queries from several of them inside one transaction. Instances come only from
 * the companion: schema() hands out the SqlDriver.Schema for a driver, and invoke builds the
 * database from a driver plus one column adapter per table that needs custom type mapping. Both
 * calls delegate to extension functions on Database's class imported from Zurvive.
 */
package com.galvovel.izurvive

import com.galvovel.izurvive.Zurvive.createDatabase
import com.galvovel.izurvive.Zurvive.getSchema
import com.galvovel.izurvive.data.database.Circle
import com.galvovel.izurvive.data.database.CircleMarkerQueries
import com.galvovel.izurvive.data.database.DeprecatedGroupQueries
import com.galvovel.izurvive.data.database.Deprecated_group_table
import com.galvovel.izurvive.data.database.GroupInviteTokenQueries
import com.galvovel.izurvive.data.database.GroupMembershipQueries
import com.galvovel.izurvive.data.database.GroupQueries
import com.galvovel.izurvive.data.database.Group_membership
import com.galvovel.izurvive.data.database.Group_table
import com.galvovel.izurvive.data.database.Polygon
import com.galvovel.izurvive.data.database.PolygonMarkerQueries
import com.galvovel.izurvive.data.database.Polyline
import com.galvovel.izurvive.data.database.PolylineMarkerQueries
import com.galvovel.izurvive.data.database.Position
import com.galvovel.izurvive.data.database.PositionMarkerQueries
import com.galvovel.izurvive.data.database.UserQueries
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver

interface Database: Transacter {
  val groupMembershipQueries: GroupMembershipQueries

  val positionMarkerQueries: PositionMarkerQueries

  val circleMarkerQueries: CircleMarkerQueries

  val groupInviteTokenQueries: GroupInviteTokenQueries

  val polygonMarkerQueries: PolygonMarkerQueries

  val polylineMarkerQueries: PolylineMarkerQueries

  val deprecatedGroupQueries: DeprecatedGroupQueries

  val groupQueries: GroupQueries

  val userQueries: UserQueries

  companion object {
    /**
     * Returns whatever getSchema yields for Database's class; it is a function, so each call asks
     * getSchema again.
     */
    fun schema(): SqlDriver.Schema =
        Database::class.getSchema()

    /**
     * The operator lets callers write Database(driver, ...) as if calling a constructor. Each
     * adapter is passed to createDatabase in the order it is declared here. A table with no
     * adapter in this list is handled without custom mapping.
     */
    operator fun invoke(
      driver: SqlDriver,
      circleAdapter: Circle.Adapter,
      deprecated_group_tableAdapter: Deprecated_group_table.Adapter,
      group_membershipAdapter: Group_membership.Adapter,
      group_tableAdapter: Group_table.Adapter,
      polygonAdapter: Polygon.Adapter,
      polylineAdapter: Polyline.Adapter,
      positionAdapter: Position.Adapter
    ): Database = Database::class.createDatabase(driver,
        circleAdapter,
        deprecated_group_tableAdapter,
        group_membershipAdapter,
        group_tableAdapter,
        polygonAdapter,
        polylineAdapter,
        positionAdapter)
  }
}
