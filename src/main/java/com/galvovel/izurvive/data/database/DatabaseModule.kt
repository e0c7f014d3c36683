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
     * Database.Schema creates the tables in the file "data.db". Renaming the file makes the app
     * open an empty database instead of the existing one.
     */
    @Provides
    fun sqlDriver(
        context: Context
    ): SqlDriver = AndroidSqliteDriver(
        schema = com.galvovel.izurvive.Database.Schema,
        context = context,
        name = "data.db"
    )

    @Provides
    fun polygonMarkerQueries(
        database: Database
    ): PolygonMarkerQueries = database.polygonMarkerQueries

    @Provides
    fun polylineMarkerQueries(
        database: Database
    ): PolylineMarkerQueries = database.polylineMarkerQueries

    @Provides
    fun circleMarkerQueries(
        database: Database
    ): CircleMarkerQueries = database.circleMarkerQueries

    @Provides
    fun positionMarkerQueries(
        database: Database
    ): PositionMarkerQueries = database.positionMarkerQueries

    /**
     * Unlike the other providers, this one has no declared type, so GroupQueries comes from the
     * type of database.groupQueries.
     */
    @Provides
    fun groupQueries(
        database: Database
    ) = database.groupQueries

    @Provides
    fun deprecatedGroupQueries(
        database: Database
    ): DeprecatedGroupQueries = database.deprecatedGroupQueries

    @Provides
    fun userQueries(
        database: Database
    ): UserQueries = database.userQueries

    @Provides
    fun groupMembershipQueries(
        database: Database
    ): GroupMembershipQueries = database.groupMembershipQueries

    @Provides
    fun groupInviteTokenQueries(
        database: Database
    ): GroupInviteTokenQueries = database.groupInviteTokenQueries

    /**
     * Style values are turned to text and back with the injected Gson, so every shape table stores
     * style in the same form.
     */
    @Provides
    fun shapeStyleColumnAdapter(gson: Gson): ShapeStyleColumnAdapter {
        return ShapeStyleColumnAdapter(gson)
    }

    /**
     * Adapters are passed by position, in the order Database's constructor declares them. One
     * ShapeStyleColumnAdapter is shared by circles, polygons and polylines, so their style columns
     * stay consistent. Polygon and Polyline take the style adapter first, then the point-list
     * adapter.
     */
    @Provides
    fun database(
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
