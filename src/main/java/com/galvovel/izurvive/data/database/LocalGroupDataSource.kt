/*
 * Stores groups with their members, users and invite tokens in SQLDelight tables and reads them
 * back as flows of model groups. Each multi-table write runs on the injected dispatcher inside one
 * transaction, so a group row and its related rows are written together or not at all. Reads take
 * joined GroupWithDetails rows from selectById or selectAll and fold them with groupsFromDetails
 * into one Group per id. The top-level build functions turn model objects into table rows, passing
 * columns by position.
 */
package com.galvovel.izurvive.data.database

import com.galvovel.izurvive.model.Group
import com.galvovel.izurvive.model.GroupColor
import com.galvovel.izurvive.model.GroupInvite
import com.galvovel.izurvive.model.MemberRole
import com.galvovel.izurvive.model.Membership
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

class LocalGroupDataSource(
    private val groupQueries: GroupQueries,
    private val membershipQueries: GroupMembershipQueries,
    private val userQueries: UserQueries,
    private val inviteTokenQueries: GroupInviteTokenQueries,
    private val positionMarkerQueries: PositionMarkerQueries,
    private val polylineMarkerQueries: PolylineMarkerQueries,
    private val polygonMarkerQueries: PolygonMarkerQueries,
    private val circleMarkerQueries: CircleMarkerQueries,
    private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Inserts the group row, then a membership and a user row for each member, then one token row
     * for each invite; if any insert throws, the transaction rolls back the earlier ones.
     */
    suspend fun addGroup(group: Group) = withContext(ioDispatcher) {
        groupQueries.transaction {
            groupQueries.insertGroup(buildGroupTable(group))
            group.members.forEach {
                membershipQueries.insertGroupMembership(buildGroupMembership(it, group.id))
                userQueries.insertUser(buildUserRow(it.user))
            }
            group.invites.forEach { inviteTokenQueries.insertGroupInviteToken(buildGroupInviteToken(it, group.id)) }
        }
    }

    /**
     * Each time the query is notified, the rows are re-read, skipped when equal to the last list,
     * and folded; an id with no stored rows folds to an empty list, so firstOrNull emits null.
     */
    fun getGroup(groupId: Long): Flow<Group?> = groupQueries.selectById(groupId)
        .asFlow()
        .flowOn(ioDispatcher)
        .mapToList()
        .distinctUntilChanged()
        .map { groupsFromDetails(it) }
        .map { it.firstOrNull() }

    /**
     * Same pipeline as getGroup, but over every stored group, with output order following the
     * query's row order.
     */
    fun getGroups(): Flow<List<Group>> = groupQueries.selectAll()
        .asFlow()
        .flowOn(ioDispatcher)
        .mapToList()
        .distinctUntilChanged()
        .map { groupsFromDetails(it) }

    /**
     * The group row and its position, polyline, polygon and circle markers go in one transaction,
     * so no markers of a removed group outlive it on success.
     */
    suspend fun removeGroup(groupId: Long) = withContext(ioDispatcher) {
        groupQueries.transaction {
            groupQueries.deleteGroup(groupId)
            positionMarkerQueries.deletePositionsForGroup(groupId)
            polylineMarkerQueries.deletePolylinesForGroup(groupId)
            polygonMarkerQueries.deletePolygonsForGroup(groupId)
            circleMarkerQueries.deleteCirclesForGroup(groupId)
        }
    }

    suspend fun replaceGroup(group: Group) = withContext(ioDispatcher) {
        groupQueries.transaction {
            // Only groups still stored are replaced, so a group removed meanwhile is not added
            // back. Enabled, colour and password stay the stored row's as they are at this write:
            // the caller's copy of the group may predate a change the user made meanwhile.
            groupQueries.selectById(group.id).executeAsList().firstOrNull()?.let { stored ->
                groupQueries.deleteGroup(group.id)
                groupQueries.insertGroup(buildGroupTable(group.copy(password = stored.password, enabled = stored.enabled, color = stored.color)))
                // Members and invites come from the caller's copy, unlike the three kept columns
                // above.
                group.members.forEach {
                    membershipQueries.insertGroupMembership(buildGroupMembership(it, group.id))
                    userQueries.insertUser(buildUserRow(it.user))
                }
                group.invites.forEach { inviteTokenQueries.insertGroupInviteToken(buildGroupInviteToken(it, group.id)) }
            }
        }
    }

    /**
     * With [expected], nothing is replaced and false comes back when the stored groups are no
     * longer those (changed while the caller's request was out).
     */
    suspend fun replaceNonLegacyGroups(groups: List<Group>, expected: List<Group>? = null) = withContext(ioDispatcher) {
        groupQueries.transactionWithResult {
            // The check compares folded lists, so order counts too: stored [A, B] against expected
            // [A, B'] where B' differs in any field returns false before anything is deleted.
            if (expected != null && groupsFromDetails(groupQueries.selectAll().executeAsList()) != expected) return@transactionWithResult false
            // Only non-legacy group rows are deleted, but memberships, users and invite tokens are
            // cleared for all groups, so afterwards only the rows rebuilt from groups exist in
            // those tables.
            groupQueries.deleteNonLegacyGroups()
            membershipQueries.deleteAll()
            userQueries.deleteAll()
            inviteTokenQueries.deleteAll()
            groups.forEach { group ->
                groupQueries.insertGroup(buildGroupTable(group))
                group.members.forEach {
                    membershipQueries.insertGroupMembership(buildGroupMembership(it, group.id))
                    userQueries.insertUser(buildUserRow(it.user))
                }
                group.invites.forEach { inviteTokenQueries.insertGroupInviteToken(buildGroupInviteToken(it, group.id)) }
            }
            true
        }
    }

    /**
     * Only group.id is read from the passed group; the update touches a single column and does
     * nothing if the id is not stored.
     */
    suspend fun updateGroupColor(group: Group, color: GroupColor) = withContext(ioDispatcher) {
        groupQueries.updateColor(color, group.id)
    }

    /**
     * Like updateGroupColor, keyed by group.id alone and outside any transaction.
     */
    suspend fun updateGroupEnabled(group: Group, enabled: Boolean) = withContext(ioDispatcher) {
        groupQueries.updateEnabled(enabled, group.id)
    }
}

/**
 * Arguments follow the generated table's column order; swapping two of the same type would compile
 * but store them in the wrong columns.
 */
private fun buildGroupTable(group: Group) =
    Group_table(group.id, group.name, group.password, group.isLegacy, group.enabled, group.color)

private fun buildGroupMembership(membership: Membership, groupId: Long) =
    Group_membership(membership.id, membership.role, groupId, membership.user.id)

private fun buildUserRow(user: com.galvovel.izurvive.model.User): User =
    User(user.id, user.username, user.tag)

private fun buildGroupInviteToken(invite: GroupInvite, groupId: Long) =
    Group_invite_token(invite.token, groupId)

/**
 * Folds the joined rows of each group into one [Group], dropping duplicate memberships and invites.
 */
private inline fun groupsFromDetails(list: List<GroupWithDetails>): List<Group> {
    // groupBy keeps ids in order of first appearance, so groups come out in query row order.
    return list
        .groupBy { it.id }
        .mapValues { groupWithDetails ->
            groupWithDetails.value.let { details ->
                val members = details
                    .map { detail ->
                        if (detail.membership_id != null && detail.membership_role != null && detail.user_id != null && detail.user_name != null && detail.user_tag != null) {
                            Membership(
                                id = detail.membership_id,
                                role = detail.membership_role,
                                user = com.galvovel.izurvive.model.User(
                                    id = detail.user_id,
                                    username = detail.user_name,
                                    tag = detail.user_tag
                                )
                            )
                        } else {
                            null
                        }
                    }
                    .filterNotNull()
                    .distinctBy { membership -> membership.id }
                val invites = details
                    .map { detail ->
                        detail.invite_token?.let {
                            // No role is read from the row, so every invite comes back with the
                            // MEMBER default role.
                            GroupInvite(token = it, defaultMembershipRole = MemberRole.MEMBER)
                        }
                    }
                    .filterNotNull()
                    .distinctBy { invite -> invite.token }
                // Group columns come from the first row of the id; groupBy never creates an empty
                // list, so first() cannot throw here.
                with(details.first()) {
                    Group(
                        id = id,
                        name = name,
                        password = password,
                        isLegacy = legacy,
                        members = members,
                        invites = invites,
                        enabled = enabled,
                        color = color
                    )
                }
            }
        }
        .values
        .toList()
}
