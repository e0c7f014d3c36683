/*
 * Dagger module that sets up the app's SQLite storage. It opens a driver on the file data.db with
 * the Database schema, then builds the Database from that driver and one adapter per table that
 * has custom-typed columns. Each query interface is then provided straight from the Database, so
 * other classes can inject a query interface without touching the Database itself. No provider
 * carries a scope annotation, so Dagger calls a provider again for each injection that needs it.
 */
package com.galvovel.izurvive.data.database

import android.content.Context

import com.google.gson.Gson
import com.galvovel.izurvive.Database
import com.galvovel.izurvive.data.database.adapter.GroupColorColumnAdapter
import com.galvovel.izurvive.data.database.adapter.LatLngListColumnAdapter
import com.galvovel.izurvive.data.database.adapter.MembershipRoleColumnAdapter
import com.galvovel.izurvive.data.database.adapter.PositionMarkerTypeColumnAdapter
import com.galvovel.izurvive.data.database.adapter.ShapeStyleColumnAdapter
import com.galvovel.izurvive.data.database.adapter.SkinTypeColumnAdapter
import com.squareup.sqldelight.android.AndroidSqliteDriver
import com.squareup.sqldelight.db.SqlDriver
import dagger.Module
import dagger.Provides

@Module
class DatabaseModule {

    /**
     * The Context is passed only to the driver, which uses the schema to create the database file
     * when it does not exist yet.
     */
    @Provides
    fun createSqlDriver(
        context: Context
    ): SqlDriver = AndroidSqliteDriver(
        schema = com.galvovel.izurvive.Database.schema(),
        context = context,
        name = "data.db"
    )

    @Provides
    fun createPolygonMarkerQueries(
        database: Database
    ): PolygonMarkerQueries = database.polygonMarkerQueries

    @Provides
    fun createPolylineMarkerQueries(
        database: Database
    ): PolylineMarkerQueries = database.polylineMarkerQueries

    @Provides
    fun createCircleMarkerQueries(
        database: Database
    ): CircleMarkerQueries = database.circleMarkerQueries

    @Provides
    fun createPositionMarkerQueries(
        database: Database
    ): PositionMarkerQueries = database.positionMarkerQueries

    /**
     * The return type is left to inference, so this binds whatever type database.groupQueries has.
     */
    @Provides
    fun createGroupQueries(
        database: Database
    ) = database.groupQueries

    @Provides
    fun createDeprecatedGroupQueries(
        database: Database
    ): DeprecatedGroupQueries = database.deprecatedGroupQueries

    @Provides
    fun createUserQueries(
        database: Database
    ): UserQueries = database.userQueries

    @Provides
    fun createGroupMembershipQueries(
        database: Database
    ): GroupMembershipQueries = database.groupMembershipQueries

    @Provides
    fun createGroupInviteTokenQueries(
        database: Database
    ): GroupInviteTokenQueries = database.groupInviteTokenQueries

    /**
     * A single ShapeStyleColumnAdapter built from the injected Gson serves the circle, polygon and
     * polyline adapters within one createDatabase call.
     */
    @Provides
    fun createShapeStyleColumnAdapter(gson: Gson): ShapeStyleColumnAdapter {
        return ShapeStyleColumnAdapter(gson)
    }

    /**
     * After the driver come one Adapter per table, in alphabetical order of table name.
     * GroupColorColumnAdapter and LatLngListColumnAdapter get a new instance at each use, while
     * the style adapter is shared.
     */
    @Provides
    fun createDatabase(
        sqlDriver: SqlDriver,
        shapeStyleColumnAdapter: ShapeStyleColumnAdapter
    ): Database = Database(
        sqlDriver,
        Circle.Adapter(
            styleAdapter = shapeStyleColumnAdapter
        ),
        Deprecated_group_table.Adapter(
            colorAdapter = GroupColorColumnAdapter()
        ),
        Group_membership.Adapter(
            roleAdapter = MembershipRoleColumnAdapter()
        ),
        Group_table.Adapter(
            colorAdapter = GroupColorColumnAdapter()
        ),
        Polygon.Adapter(
            shapeStyleColumnAdapter,
            LatLngListColumnAdapter()
        ),
        Polyline.Adapter(
            shapeStyleColumnAdapter,
            LatLngListColumnAdapter()
        ),
        Position.Adapter(
            PositionMarkerTypeColumnAdapter(),
            SkinTypeColumnAdapter()
        )
    )
}
