package app.database

/**
 * Pairs a GroupInviteDao with a driver and adds no behaviour of its own.
 */
class GroupQueriesHolder(val deprecatedGroupQueries: GroupInviteDao, val driver: to.v_2) {
}
