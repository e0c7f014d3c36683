/*
 * Exposes the database schema and a factory that builds the database from a driver and one adapter
 * per table that needs one. Both functions are extensions on KClass<Database>, so callers use
 * Database::class.
 */
package com.galvovel.izurvive.Zurvive

import com.galvovel.izurvive.Database
import com.galvovel.izurvive.data.database.Circle
import com.galvovel.izurvive.data.database.Deprecated_group_table
import com.galvovel.izurvive.data.database.Group_membership
import com.galvovel.izurvive.data.database.Group_table
import com.galvovel.izurvive.data.database.Polygon
import com.galvovel.izurvive.data.database.Polyline
import com.galvovel.izurvive.data.database.Position
import com.squareup.sqldelight.db.SqlDriver
import kotlin.reflect.KClass

/**
 * Always returns the single shared Schema object, so version and migrations come from one
 * definition.
 */
public fun KClass<Database>.getSchema(): SqlDriver.Schema = DatabaseImpl.Schema

/**
 * The adapters are passed by position, so their order must match the DatabaseImpl constructor.
 */
internal fun KClass<Database>.createDatabase(
  driver: SqlDriver,
  circleAdapter: Circle.Adapter,
  deprecated_group_tableAdapter: Deprecated_group_table.Adapter,
  group_membershipAdapter: Group_membership.Adapter,
  group_tableAdapter: Group_table.Adapter,
  polygonAdapter: Polygon.Adapter,
  polylineAdapter: Polyline.Adapter,
  positionAdapter: Position.Adapter
): Database = DatabaseImpl(driver, circleAdapter, deprecated_group_tableAdapter,
    group_membershipAdapter, group_tableAdapter, polygonAdapter, polylineAdapter, positionAdapter)
