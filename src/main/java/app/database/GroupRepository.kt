/*
 * Stores groups, their memberships, users and invite tokens, and rebuilds Group models from flat
 * joined rows. Writes run on the injected dispatcher inside a single transaction started on
 * groupQueries. Reads return Flows that re-query when the tables change, drop repeated row lists,
 * and fold the rows into one Group per id through groupsFromRows.
 */
package app.database

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import app.map.LambdaDispatcher
import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupInvite
import com.galvovel.izurvive.model.Membership
import com.galvovel.izurvive.model.User
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class GroupRepository(
    private val groupQueries: GroupQueries,
    private val membershipQueries: MembershipQueries,
    private val userQueries: UserQueries,
    private val inviteTokenQueries: MembershipQueries,
    private val polygonQueries: GroupQueries,
    private val polylineQueries: GroupQueries,
    private val positionQueries: GroupQueries,
    private val legacyGroupQueries: GroupQueries,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Writes the group row, brings the stored memberships in line with group.members, and replaces
     * the stored tokens with group.inviteTokens.
     */
    suspend fun upsertGroup(group: Group) {
        withContext(dispatcher) {
            groupQueries.transaction {
                groupQueries.insertGroup(groupToRow(group))

                val existingMemberships = membershipQueries
                    .selectByGroup(group.id)
                    .executeAsList()
                    .toSet()
                // Stored rows that equal no desired row are deleted. For example, stored {A, B, C}
                // against desired {A, C} deletes only B.
                val desiredMemberships = group.members.map { membershipToRow(it, group.id) }
                (existingMemberships - desiredMemberships.toSet()).forEach { membershipQueries.deleteById(it.id) }
                // Each member's user is written before the membership rows that refer to it by
                // user id.
                group.members.forEach { userQueries.insertUser(userToRow(it.user)) }
                desiredMemberships.forEach { membershipQueries.insertMembership(it) }

                // Tokens are not diffed. All of the group's tokens are deleted and the current
                // list is inserted, so an empty list leaves the group with no tokens.
                inviteTokenQueries.deleteByGroup(group.id)
                group.inviteTokens.forEach { inviteTokenQueries.insertToken(it, group.id) }
            }
        }
    }



    // ------ UI LAYER DATA RETRIEVAL ------
    fun observeAllGroups(): Flow<List<Group>> =
        groupQueries
            .selectAllWithDetails(GroupRowMapper(0))
            .asFlow()
            .mapToList(dispatcher)
            .flowOn(dispatcher)
            .distinctUntilChanged()
            .map(::groupsFromRows)

    /**
     * flowOn moves only the query and list mapping onto dispatcher, so groupsFromRows and
     * firstOrNull run in the collector's context. firstOrNull yields null when no row matches id.
     */
    fun observeGroupById(id: Long): Flow<Group?> =
        GroupByIdQuery(groupQueries, id, LambdaDispatcher(18, GroupRowMapper(1), groupQueries), 1)
            .asFlow()
            .mapToList(dispatcher)
            .flowOn(dispatcher)
            .distinctUntilChanged()
            .map(::groupsFromRows)
            .map { it.firstOrNull() }



    // ------ CLEANUP FUNCTIONS ------
    suspend fun deleteGroup(id: Long) {
        // The group row and every polygon, polyline and position with this group id are removed
        // together, or none of them are.
        withContext(dispatcher) {
            groupQueries.transaction {
                groupQueries.removeGroup(id)
                polygonQueries.removePolygons(id)
                polylineQueries.removePolylines(id)
                positionQueries.removePositions(id)
            }
        }
    }



    // ------ MICRO DATA ENTITY FUNCTIONS ------
    private fun groupToRow(group: Group): GroupEntity = GroupEntity(
        group.id,
        group.name,
        group.password,
        group.isLegacy,
        group.enabled,
        group.color
    )

    /**
     * Returns null when any of the five membership or user columns is null, so mapNotNull drops
     * rows that carry no membership.
     */
    private fun GroupWithDetails.toMembership(): Membership? =
        if (
            membershipId != null
            && membershipRole != null
            && userId != null
            && userName != null
            && userTag != null
        ) {
            Membership(
                id = membershipId,
                role = membershipRole,
                user = User(
                    id = userId,
                    username = userName,
                    tag = userTag
                )
            )
        } else null

    /**
     * Returns null unless both token columns are set.
     */
    private fun GroupWithDetails.toInviteToken(): GroupInvite? =
        if (inviteToken != null && inviteDefaultMembershipRole != null) {
            GroupInvite(
                inviteToken,
                inviteDefaultMembershipRole
            )
        } else null

    /**
     * Groups rows by id in order of first appearance and takes the group's own fields from the
     * first row. Memberships and tokens can repeat across rows, so distinctBy keeps the first of
     * each. For example, six rows for group 5 carrying members 1 and 2 and tokens a, b and c give
     * 2 memberships and 3 invites.
     */
    private fun groupsFromRows(rows: List<GroupWithDetails>): List<Group> =
        rows.groupBy { it.id }.map { (_, group) ->
            val first = group.first()
            Group(
                first.id,
                first.name,
                first.password,
                first.legacy,
                group.mapNotNull { it.toMembership() }.distinctBy { it.id },
                group.mapNotNull { it.toInviteToken() }.distinctBy { it.token },
                first.enabled,
                first.color,
            )
        }

    private fun membershipToRow(membership: Membership, groupId: Long) = GroupMembership(
        membership.id,
        membership.role,
        groupId,
        membership.user.id
    )

    private fun userToRow(user: User) = UserEntity(
        user.id,
        user.username,
        user.tag,
    )
}
