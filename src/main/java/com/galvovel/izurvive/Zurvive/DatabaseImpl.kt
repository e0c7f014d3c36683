/*
 * Binds one SQLite connection to a set of query objects and defines the schema that this
 * connection expects. DatabaseImpl extends TransacterImpl, and each query object receives this
 * same instance together with the driver, so queries and transactions share one connection. The
 * nested Schema object gives the target version. Its create method builds the current layout on an
 * empty file, and its migrate method upgrades older files step by step. Any table change must be
 * made in both places, with a new migration block and a version bump.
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
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * The adapters are constructor properties, so Kotlin assigns them before any query object below is
 * built. Each query object can therefore read them through `this` during construction.
 */
internal class DatabaseImpl(
  driver: SqlDriver,
  val circleAdapter: Circle.Adapter,
  val deprecatedGroupTableAdapter: Deprecated_group_table.Adapter,
  val groupMembershipAdapter: Group_membership.Adapter,
  val groupTableAdapter: Group_table.Adapter,
  val polygonAdapter: Polygon.Adapter,
  val polylineAdapter: Polyline.Adapter,
  val positionAdapter: Position.Adapter
) : TransacterImpl(driver), Database {
  /**
   * Kotlin initialises these query properties in declaration order, after the TransacterImpl
   * constructor has run. Each one shares this transacter and this driver.
   */
  override val circleMarkerQueries: CircleMarkerQueriesImpl = CircleMarkerQueriesImpl(this, driver)

  override val deprecatedGroupQueries: DeprecatedGroupQueriesImpl = DeprecatedGroupQueriesImpl(this,
      driver)

  override val groupQueries: GroupQueriesImpl = GroupQueriesImpl(this, driver)

  override val groupInviteTokenQueries: GroupInviteTokenQueriesImpl =
      GroupInviteTokenQueriesImpl(this, driver)

  override val groupMembershipQueries: GroupMembershipQueriesImpl =
      GroupMembershipQueriesImpl(this, driver)

  override val polygonMarkerQueries: PolygonMarkerQueriesImpl = PolygonMarkerQueriesImpl(this,
      driver)

  override val polylineMarkerQueries: PolylineMarkerQueriesImpl = PolylineMarkerQueriesImpl(this,
      driver)

  override val positionMarkerQueries: PositionMarkerQueriesImpl = PositionMarkerQueriesImpl(this,
      driver)

  override val userQueries: UserQueriesImpl = UserQueriesImpl(this, driver)

  public object Schema : SqlDriver.Schema {
    // Matches the highest migration step below. A file created by create is already at version 5,
    // so migrate never runs for it.
    public override val version: Int
      get() = 5

    // Builds the version-5 layout in one pass. Each execute call passes a null identifier, so no
    // statement is cached. It also passes 0 bound parameters, because the SQL is fixed text.
    // trimMargin strips the leading "|" so the driver gets clean SQL.
    public override fun create(driver: SqlDriver) {
      // circle references group_table before that table exists. SQLite accepts this because
      // foreign key targets are resolved when rows are written, not when the table is created.
      driver.execute(null, """
          |CREATE TABLE circle (
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  group_id INTEGER NOT NULL,
          |  creator_membership_id INTEGER,
          |  map_id INTEGER NOT NULL,
          |  name TEXT,
          |  style TEXT NOT NULL,
          |  lat REAL NOT NULL,
          |  lng REAL NOT NULL,
          |  radius REAL NOT NULL,
          |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // There is no primary key and every column is nullable. The table only holds rows carried
      // over from the old groups table during the version-5 migration.
      driver.execute(null, """
          |CREATE TABLE deprecated_group_table (
          |  name TEXT,
          |  password TEXT,
          |  color INTEGER,
          |  used INTEGER
          |)
          """.trimMargin(), 0)
      // Every map shape, membership and invite token points at this id. When SQLite foreign key
      // enforcement is on, deleting a group cascades and removes all of them.
      driver.execute(null, """
          |CREATE TABLE group_table (
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  name TEXT NOT NULL,
          |  password TEXT,
          |  legacy INTEGER NOT NULL,
          |  enabled INTEGER NOT NULL,
          |  color INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Tokens must be unique across all groups, but one group may hold several tokens. There is
      // no primary key, so rows are told apart only by token.
      driver.execute(null, """
          |CREATE TABLE group_invite_token (
          |  token TEXT NOT NULL UNIQUE,
          |  group_id INTEGER NOT NULL,
          |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // This table links user and group_table and has a cascade on both sides. Deleting either a
      // user or a group removes the matching memberships when foreign key enforcement is on.
      driver.execute(null, """
          |CREATE TABLE group_membership (
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  role INTEGER NOT NULL,
          |  group_id INTEGER NOT NULL,
          |  user_id INTEGER NOT NULL,
          |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE,
          |  FOREIGN KEY (user_id) REFERENCES user(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE polygon (
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  group_id INTEGER NOT NULL,
          |  creator_membership_id INTEGER,
          |  map_id INTEGER NOT NULL,
          |  name TEXT,
          |  style TEXT NOT NULL,
          |  coordinates TEXT NOT NULL,
          |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE polyline (
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  group_id INTEGER NOT NULL,
          |  creator_membership_id INTEGER,
          |  map_id INTEGER NOT NULL,
          |  name TEXT,
          |  style TEXT NOT NULL,
          |  coordinates TEXT NOT NULL,
          |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // position keeps point markers with a type and a skin, unlike circle, which stores a radius
      // and a style.
      driver.execute(null, """
          |CREATE TABLE position (
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  group_id INTEGER NOT NULL,
          |  creator_membership_id INTEGER,
          |  map_id INTEGER NOT NULL,
          |  name TEXT,
          |  lat REAL NOT NULL,
          |  lng REAL NOT NULL,
          |  type INTEGER NOT NULL,
          |  skin INTEGER NOT NULL,
          |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // This table is created after group_membership even though group_membership references it.
      // That is allowed for the same reason as circle's forward reference.
      driver.execute(null, """
          |CREATE TABLE user (
          |  id INTEGER NOT NULL PRIMARY KEY,
          |  name TEXT NOT NULL,
          |  tag TEXT NOT NULL
          |)
          """.trimMargin(), 0)
      // The view comes after every table it joins. The LEFT JOINs keep a group that has no members
      // or tokens, with nulls in those columns. They also multiply rows: a group with 2 members
      // and 3 tokens yields 6 rows.
      driver.execute(null, """
          |CREATE VIEW groupWithDetails AS
          |SELECT group_table.*, group_membership.id AS membership_id, group_membership.role AS membership_role, group_membership.user_id AS user_id, user.name AS user_name, user.tag AS user_tag, group_invite_token.token AS invite_token
          |FROM group_table
          |LEFT JOIN group_membership ON group_table.id = group_membership.group_id
          |LEFT JOIN user ON group_membership.user_id = user.id
          |LEFT JOIN group_invite_token ON group_table.id = group_invite_token.group_id
          """.trimMargin(), 0)
    }

    // Each block runs when oldVersion is at most its step and newVersion is above it. Blocks run
    // in ascending order, so steps chain. For example, going from 3 to 5 runs only the 3 and 4
    // blocks, while going from 1 to 5 runs all four.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Int,
      newVersion: Int
    ) {
      if (oldVersion <= 1 && newVersion > 1) {
        // This DELETE has no IF EXISTS guard, so this step expects an annotation table to be
        // present. Its rows are cleared before the table is dropped and rebuilt empty.
        driver.execute(null, "DELETE FROM annotation", 0)
        driver.execute(null, "DROP TABLE IF EXISTS annotation", 0)
        driver.execute(null, """
            |CREATE TABLE annotation (
            |  name TEXT,
            |  lat REAL,
            |  long REAL,
            |  type INTEGER,
            |  skin INTEGER,
            |  owner TEXT,
            |  groupx TEXT,
            |  map TEXT
            |)
            """.trimMargin(), 0)
      }
      // Rebuilds annotation with an integer primary key. Any rows saved after the first step are
      // discarded.
      if (oldVersion <= 2 && newVersion > 2) {
        driver.execute(null, "DROP TABLE IF EXISTS annotation", 0)
        driver.execute(null, """
            |CREATE TABLE annotation (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  name TEXT,
            |  lat REAL,
            |  long REAL,
            |  type INTEGER,
            |  skin INTEGER,
            |  owner TEXT,
            |  groupx TEXT,
            |  map TEXT
            |)
            """.trimMargin(), 0)
      }
      // These shape tables are keyed by text group and owner names. The next step drops and
      // replaces them, so their rows do not survive an upgrade to 5.
      if (oldVersion <= 3 && newVersion > 3) {
        driver.execute(null, """
            |CREATE TABLE polyline (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  group_name TEXT NOT NULL,
            |  owner TEXT NOT NULL,
            |  map TEXT NOT NULL,
            |  name TEXT,
            |  style TEXT NOT NULL,
            |  coordinates TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE polygon (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  group_name TEXT NOT NULL,
            |  owner TEXT NOT NULL,
            |  map TEXT NOT NULL,
            |  name TEXT,
            |  style TEXT NOT NULL,
            |  coordinates TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE circle (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  group_name TEXT NOT NULL,
            |  owner TEXT NOT NULL,
            |  map TEXT NOT NULL,
            |  name TEXT,
            |  style TEXT NOT NULL,
            |  lat REAL NOT NULL,
            |  lng REAL NOT NULL,
            |  radius REAL NOT NULL
            |)
            """.trimMargin(), 0)
      }
      // Brings an older file to the same layout that create builds. Here group_table is created
      // before the tables that reference it.
      if (oldVersion <= 4 && newVersion > 4) {
        driver.execute(null, "DROP TABLE IF EXISTS annotation", 0)
        driver.execute(null, "DROP TABLE IF EXISTS polyline", 0)
        driver.execute(null, "DROP TABLE IF EXISTS polygon", 0)
        driver.execute(null, "DROP TABLE IF EXISTS circle", 0)
        // The ALTER has no guard, so a table named groups must exist here. Its rows and columns
        // carry over unchanged into deprecated_group_table.
        driver.execute(null, """
            |ALTER TABLE groups
            |RENAME TO deprecated_group_table
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE group_table (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  name TEXT NOT NULL,
            |  password TEXT,
            |  legacy INTEGER NOT NULL,
            |  enabled INTEGER NOT NULL,
            |  color INTEGER NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE position (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  group_id INTEGER NOT NULL,
            |  creator_membership_id INTEGER,
            |  map_id INTEGER NOT NULL,
            |  name TEXT,
            |  lat REAL NOT NULL,
            |  lng REAL NOT NULL,
            |  type INTEGER NOT NULL,
            |  skin INTEGER NOT NULL,
            |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE polyline (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  group_id INTEGER NOT NULL,
            |  creator_membership_id INTEGER,
            |  map_id INTEGER NOT NULL,
            |  name TEXT,
            |  style TEXT NOT NULL,
            |  coordinates TEXT NOT NULL,
            |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE polygon (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  group_id INTEGER NOT NULL,
            |  creator_membership_id INTEGER,
            |  map_id INTEGER NOT NULL,
            |  name TEXT,
            |  style TEXT NOT NULL,
            |  coordinates TEXT NOT NULL,
            |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE circle (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  group_id INTEGER NOT NULL,
            |  creator_membership_id INTEGER,
            |  map_id INTEGER NOT NULL,
            |  name TEXT,
            |  style TEXT NOT NULL,
            |  lat REAL NOT NULL,
            |  lng REAL NOT NULL,
            |  radius REAL NOT NULL,
            |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE group_invite_token (
            |  token TEXT NOT NULL UNIQUE,
            |  group_id INTEGER NOT NULL,
            |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE user (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  name TEXT NOT NULL,
            |  tag TEXT NOT NULL
            |)
            """.trimMargin(), 0)
        driver.execute(null, """
            |CREATE TABLE group_membership (
            |  id INTEGER NOT NULL PRIMARY KEY,
            |  role INTEGER NOT NULL,
            |  group_id INTEGER NOT NULL,
            |  user_id INTEGER NOT NULL,
            |  FOREIGN KEY (group_id) REFERENCES group_table(id) ON DELETE CASCADE,
            |  FOREIGN KEY (user_id) REFERENCES user(id) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        // The view is built last so that every joined table already exists. Its text must stay
        // identical to the view in create, or fresh and upgraded files will differ.
        driver.execute(null, """
            |CREATE VIEW groupWithDetails AS
            |SELECT group_table.*, group_membership.id AS membership_id, group_membership.role AS membership_role, group_membership.user_id AS user_id, user.name AS user_name, user.tag AS user_tag, group_invite_token.token AS invite_token
            |FROM group_table
            |LEFT JOIN group_membership ON group_table.id = group_membership.group_id
            |LEFT JOIN user ON group_membership.user_id = user.id
            |LEFT JOIN group_invite_token ON group_table.id = group_invite_token.group_id
            """.trimMargin(), 0)
      }
    }
  }
}
